/*
 * Tests SettingsViewModel against a real SettingsStore and a BackupService over an in-memory Room
 * database. It covers password, sound and permanent-mode storage, export followed by import, and
 * the copying and removal of a brand logo. It also runs a communication test against simulated BBM
 * modules that answer through the advertiser shadow. JUnit builds a new instance per test, so each
 * test gets a fresh database and model. BbmAir and the DataStore are process-wide, so they are
 * cleared before each test.
 */
package com.jalnonor.android.ui.settings

import android.app.Application
import android.net.Uri
import androidx.core.net.toFile
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import com.jalnonor.android.TestParts
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.BackupService
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.repository.DatabaseRepository
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.ui.common.BrandLogoHelper
import com.jalnonor.android.ui.communicationtest.CommunicationTestViewModel
import java.io.File
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class])
class SettingsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the test call the DAOs directly on its own thread, which Room
     * otherwise refuses.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val settings = SettingsStore(app)
    private val model = SettingsViewModel(
        BackupService(app, DatabaseRepository(db, db.liftDao(), db.groupDao(), db.syncGroupDao())), settings
    )

    @Before
    fun reset() {
        BbmAir.reset()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun passwordSoundAndPermanentModeAreStored() {
        model.setNetworkPassword("12ab")
        model.setNetworkPassword("12ab3z")
        // Running the main looper's pending work first means the null below shows that both values
        // were refused, not merely that they were not yet stored. The refused values are a
        // four-character one and one containing 'z'.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull(settings.getNetworkPassword()) // both refused
        model.setNetworkPassword("12ab3c")
        // Six characters are accepted and expected back upper-cased.
        waitFor { settings.getNetworkPassword() == "12AB3C" }
        model.setLiftSound(LiftSound.SOUND_2)
        model.setPermanentMode(true)
        waitFor { settings.getLiftSound() == LiftSound.SOUND_2 && settings.getLiftPermanentMode() }
    }

    @Test
    fun exportThenImportRestoresTheDatabase() = runBlocking {
        db.groupDao().insert(Group(3, "Hall", null))
        val file = Uri.fromFile(File(app.cacheDir, "config.json"))
        model.export(file)
        waitFor { file.toFile().length() > 0 }
        // Emptying the table makes the check after import prove that the group came from the
        // exported file.
        db.groupDao().deleteAll()
        model.import(file)
        waitFor { runBlocking { db.groupDao().getAll().first() } == listOf(Group(3, "Hall", null)) }
    }

    @Test
    fun brandLogoIsCopiedAndRemoved() {
        val picked = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val copy = BrandLogoHelper.saveLogo(app, Uri.fromFile(picked))!!
        model.setBrandLogoUri(copy.toString())
        waitFor { (model.brandLogoUri as StateFlow).value == copy.toString() }
        assertTrue(copy.toFile().readBytes().contentEquals(byteArrayOf(1, 2, 3)))

        BrandLogoHelper.deleteLogo(copy)
        model.setBrandLogoUri(null)
        waitFor { model.brandLogoUri.value == null }
        assertFalse(copy.toFile().exists())
    }

    @Test
    fun communicationTestCountsTheAnswersWhileEnabled() {
        // Each BbmModule built this way also registers its BcmModule in BcmAir; ids 1 and 2 make
        // two distinct responders.
        BbmAir.modules += listOf(BbmModule("AA:BB:CC:00:00:61", 1), BbmModule("AA:BB:CC:00:00:62", 2))
        val test = CommunicationTestViewModel(TestParts.bbmService(app), TestParts.scanner(app))
        val count = test.responseCount as StateFlow
        test.setTestEnabled(true)
        // A module answers each heard frame at most once, so four answers need more than one
        // advertised frame to have been answered.
        waitFor { count.value >= 4 }
        test.setTestEnabled(false)
    }
}
