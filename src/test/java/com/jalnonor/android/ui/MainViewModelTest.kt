/*
 * Builds MainViewModel over an in-memory Room database, a SettingsStore and the three system-state
 * services, then checks that its flows follow those sources. The first test changes the stored
 * network password and the database contents, and waits for the model's password flag and counts
 * to catch up. The second test flips permissions and the Bluetooth adapter state through
 * Robolectric shadows, and reads each prompt flag from a freshly built model.
 */
package com.jalnonor.android.ui

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.room.Room
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.NewLiftStorage
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val settings = SettingsStore(app)

    /**
     * Each call builds a new model on the shared database and settings, so each first() in the
     * second test sees the state at the moment that model was built.
     */
    private fun viewModel() = MainViewModel(
        LiftRepository(db.liftDao(), NewLiftStorage()), GroupRepository(db.groupDao()), SyncGroupRepository(db.syncGroupDao()),
        BluetoothEnabledService(app), PermissionGrantedService(app), LocationEnabledService(app), settings,
    )

    @Test
    fun countsAndPasswordFollowTheStore() = runBlocking {
        // An empty password must count as no password, so the flag is expected to go false.
        settings.setNetworkPassword("")
        val model = viewModel()
        waitFor { model.hasNetworkPassword.value == false }

        db.liftDao().insert(Lift("AA:BB:CC:00:00:01", 1, 0, 0, false, 0, 1f, 0.3f, 1, "Lift 1", null, null))
        db.groupDao().insert(Group(4, "Hall", null))
        // The expected 1, 1, 0 matches the one lift and one group just inserted and no sync group;
        // state is cast to MutableStateFlow only to read its current value.
        waitFor { (model.state as kotlinx.coroutines.flow.MutableStateFlow).value == MainViewModel.UIState(1, 1, 0) }

        settings.setNetworkPassword("12AB3C")
        waitFor { model.hasNetworkPassword.value == true }
    }

    @Test
    fun bluetoothIsAskedForOnlyWhenOffWithPermissionsGranted() = runBlocking {
        // With the adapter off but no permissions granted, the permission prompt shows and the
        // Bluetooth prompt stays hidden.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF)
        assertFalse(viewModel().showBluetoothRequired.first())
        assertTrue(viewModel().showPermissionsRequired.first())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        assertTrue(viewModel().showBluetoothRequired.first())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        assertFalse(viewModel().showBluetoothRequired.first())
    }
}
