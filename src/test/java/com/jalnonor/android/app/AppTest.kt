/*
 * Drives MainActivity end to end under Robolectric, with the BLE radio replaced by the BbmAir and
 * BcmAir stubs through the two shadows in @Config. Each test starts from reset stubs and an empty
 * DataStore, optionally stores a network password, launches the activity and then polls with
 * waitFor for destinations, views or stub module state, because screens, view-model coroutines and
 * BLE replies settle asynchronously on the main looper. The tests cover first launch without a
 * password, the menu and lift control over both links, a camera result surviving activity
 * recreation, and a refused service password.
 */
package com.jalnonor.android.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.jalnonor.android.App
import com.jalnonor.android.R
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.DatabaseModule
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.ui.MainActivity
import com.jalnonor.android.ui.base.EntityControlFragment
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class, ShadowBcmBluetoothGatt::class])
class AppTest {

    /**
     * The test application is the app's own App class, so its injected members, such as
     * bleScanner, are the real ones.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun reset() {
        // Modules and recorded frames in the air stubs would otherwise carry over from one test
        // into the next.
        BbmAir.reset()
        BcmAir.reset()
        // the host decodes the raw sounds
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // Clearing the DataStore removes any stored network password; with none, launch lands on
        // settings, and with one, on the lift overview.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    /**
     * Writes the password under the preference key the settings use, so launch skips the settings
     * screen.
     */
    private fun setNetworkPassword() =
        runBlocking { app.dataStore.edit { it[androidx.datastore.preferences.core.stringPreferencesKey("settings_network_password")] = "000000" } }

    /**
     * setup() runs create, start and resume, so the returned activity already has its views and
     * nav controller.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Null while the nav controller has no current destination.
     */
    private fun MainActivity.destination() = navController.currentDestination?.id

    @Test
    fun withoutPasswordSettingsAndPermissionsAreAskedFor() {
        assertTrue(app.bleScanner.events != null) // injected when the process starts
        val activity = start()
        waitFor { activity.destination() == R.id.settingsFragment }
        // Back on this screen is expected to keep the user on settings while no password is
        // stored.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.settingsFragment, activity.destination())
        // the permissions the scanner needs are requested
        assertTrue(shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true)
    }

    @Test
    fun menuOpensEachScreenAndTheLiftIsDrivenFromItsControlScreen() {
        setNetworkPassword()
        // The stub module answers at this address with device id 3, matching the lift row stored
        // below.
        val module = BbmModule("AA:BB:CC:00:00:71", devId = 3).also { BbmAir.modules += it }
        // into the app's database file, before the app opens it
        DatabaseModule().provideAppDatabase(app).apply {
            runBlocking { liftDao().insert(Lift(module.address, 3, 0, 0, false, 0, 1f, 0.3f, 1, "Gate", null, null)) }
            // Closed so that the app opens the database file with its own instance on launch.
            close()
        }

        val activity = start()
        waitFor { activity.destination() == R.id.liftOverviewFragment }
        // The lifts menu badge shows the number of stored lifts; reaching 1 means the inserted row
        // was loaded.
        waitFor { activity.binding.liftsMenuItemView.findViewById<TextView>(R.id.circle_text_tv).text == "1" }
        // Visits each other menu screen and ends back on lifts, so the lift list is showing for
        // the control steps below.
        for ((item, destination) in listOf(
            activity.binding.groupsMenuItemView to R.id.groupOverviewFragment,
            activity.binding.syncGroupsMenuItemView to R.id.syncGroupOverviewFragment,
            activity.binding.settingsMenuItemView to R.id.settingsFragment,
            activity.binding.liftsMenuItemView to R.id.liftOverviewFragment,
        )) {
            item.performClick()
            waitFor { activity.destination() == destination }
        }

        // by advertising (tap) and over GATT (long press): the motor runs while held, and stops when Back leaves the screen
        val item = { activity.findViewById<RecyclerView>(R.id.rv)?.findViewHolderForAdapterPosition(0)?.itemView }
        // The first pair opens the BBM control screen with a click, the second the BCM control
        // screen with a long click; both must drive the same stub module.
        for ((open, control) in listOf<Pair<(View) -> Boolean, Int>>(
            Pair({ it.performClick() }, R.id.liftBBMControlFragment), Pair({ it.performLongClick() }, R.id.liftBCMControlFragment))) {
            waitFor { item() != null }
            open(item()!!)
            // Waits until the up button is enabled, not just present, before touching it.
            waitFor { activity.destination() == control && activity.findViewById<View>(R.id.motor_up_btn)?.isEnabled == true }
            // Only ACTION_DOWN is sent, never ACTION_UP, so the button stays held until the screen
            // is left.
            activity.findViewById<View>(R.id.motor_up_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            waitFor { module.motor == "UP" }
            // The fragment on top of the nav host's child fragment manager is the control screen
            // now shown.
            val screen = activity.supportFragmentManager.findFragmentById(R.id.navigation_content_container)!!.childFragmentManager.primaryNavigationFragment
            // Reads the MediaPlayer fields declared on EntityControlFragment by reflection so
            // their release can be checked after leaving; the check below expects exactly two.
            val players = EntityControlFragment::class.java.declaredFields.filter { it.type == MediaPlayer::class.java }
                .map { it.isAccessible = true; shadowOf(it.get(screen) as MediaPlayer) }
            activity.onBackPressedDispatcher.onBackPressed()
            // Leaving the screen must both return to the overview and send STOP while the button
            // is still held down.
            waitFor { activity.destination() == R.id.liftOverviewFragment && module.motor == "STOP" }
            waitFor { players.size == 2 && players.all { it.state == ShadowMediaPlayer.State.END } } // the sounds are released
        }
    }

    @Test
    fun aPhotoTakenWhileTheScreenIsRecreatedReachesTheSyncGroup() {
        setNetworkPassword()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { controller.get().destination() == R.id.liftOverviewFragment }
        // Opens the sync group editor for a new group directly, passing SyncGroupEditArguments.New
        // under the "args" key.
        controller.get().navController.navigate(R.id.syncGroupEditGraph, android.os.Bundle().apply { putParcelable("args", SyncGroupEditArguments.New) })
        waitFor { controller.get().findViewById<View>(R.id.select_image_iv) != null }
        controller.get().findViewById<View>(R.id.select_image_iv).performClick()
        // The camera intent the click started; its request code is needed to deliver the result
        // after recreation.
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        controller.recreate() // while the camera app is open
        // The result is delivered through the new activity's registry, so the editor must have
        // registered again after recreation to receive it.
        controller.get().activityResultRegistry.dispatchResult(camera.requestCode, Activity.RESULT_OK, Intent())
        waitFor { controller.get().findViewById<View>(R.id.select_image_iv)?.background == null } // the photo is the sync group's image
    }

    @Test
    fun aWrongServicePasswordIsRefused() {
        setNetworkPassword()
        val activity = start()
        waitFor { activity.destination() == R.id.liftOverviewFragment }
        // This lift exists only in the bundle, not in the database.
        val lift = Lift("AA:BB:CC:00:00:72", 4, 0, 0, false, 0, 1f, 0.3f, 5, "Turn", null, null)
        activity.navController.navigate(R.id.serviceModePasswordFragment, android.os.Bundle().apply { putParcelable("lift", lift) })
        waitFor { activity.findViewById<android.view.View>(R.id.submit_btn) != null }
        // Submitting this entry must set an error on the input layout and leave the password
        // screen in place.
        activity.findViewById<TextView>(R.id.password_et).text = "123456"
        activity.findViewById<android.view.View>(R.id.submit_btn).performClick()
        waitFor { activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.password_til).error != null }
        assertEquals(R.id.serviceModePasswordFragment, activity.destination())
    }
}
