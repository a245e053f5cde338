/*
 * Drives the four control view models against stub modules registered with BbmAir and BcmAir, with
 * the advertiser and GATT replaced by Robolectric shadows. Single lifts and groups are commanded
 * through the BBM service and checked on the stub's motor and light. A single lift and a sync
 * group master are connected over GATT through the BCM factory, read into state and then moved.
 * Each test waits on the stub or on the model's state, because commands and reads complete
 * asynchronously.
 */
package com.jalnonor.android.ui.control

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.jalnonor.android.TestParts
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.NewLiftStorage
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.model.MotorDirection
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.BcmModule
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.ui.group.control.GroupControlViewModel
import com.jalnonor.android.ui.lift.control.LiftBBMControlViewModel
import com.jalnonor.android.ui.lift.control.LiftBCMControlViewModel
import com.jalnonor.android.ui.syncgroup.control.SyncGroupControlViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class, ShadowBcmBluetoothGatt::class])
class ControlScreensTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val settings = SettingsStore(app)
    /**
     * Builds a database Lift for a module; group, sync group and master default to none, and only
     * the sync group test overrides them.
     */
    private fun lift(address: String, devId: Int, groupId: Int = 0, syncGroupId: Int = 0, master: Boolean = false) =
        Lift(address, devId, groupId, syncGroupId, master, 0, 1f, 0.3f, 1, "Lift $devId", null, null)

    @Before
    fun reset() {
        // Stub modules and the data store are global to the process, so they are cleared before
        // each test to keep one test's modules and settings out of the next.
        BbmAir.reset()
        BcmAir.reset()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun liftByAdvertisingMovesWhileHeldAndSwitchesItsLight() {
        val module = BbmModule("AA:BB:CC:00:00:07", devId = 7).also { BbmAir.modules += it }
        val model = LiftBBMControlViewModel(SavedStateHandle(mapOf("args" to lift(module.address, 7))), TestParts.bbmService(app), settings)

        model.motorDirectionAction(MotorDirection.UP)
        // the command goes out again while the button is held
        waitFor { module.motor == "UP" && BbmAir.heard.count { it[4] == 0xB1.toByte() } >= 2 }
        model.motorDirectionAction(MotorDirection.STOP)
        waitFor { module.motor == "STOP" }
        model.setLightEnabled(true)
        waitFor { module.lightOn }
    }

    @Test
    fun groupIsDrivenByItsGroupTarget() {
        val member = BbmModule("AA:BB:CC:00:00:01", devId = 1, groupId = 4).also { BbmAir.modules += it }
        val other = BbmModule("AA:BB:CC:00:00:02", devId = 2, groupId = 5).also { BbmAir.modules += it }
        val model = GroupControlViewModel(SavedStateHandle(mapOf("args" to Group(4, "Hall", null))), TestParts.bbmService(app), settings)

        model.motorDirectionAction(MotorDirection.DOWN)
        waitFor { member.motor == "DOWN" }
        // The module in group 5 hears the same air as the member but must receive no command, so
        // its motor stays null.
        assertEquals(null, other.motor)
        model.motorDirectionAction(MotorDirection.STOP)
        waitFor { member.motor == "STOP" }
    }

    @Test
    fun liftOverGattFillsItsPanelAndMoves() {
        val module = BcmModule("AA:BB:CC:00:00:09", devId = 9).also { BcmAir.add(it) }
        module.values[0x81] = 0x2 // eeprom data corruption
        val model = LiftBCMControlViewModel(SavedStateHandle(mapOf("args" to lift(module.address, 9))), TestParts.bcmFactory(app), settings)

        model.connect()
        // Requiring lampOn to be set as well as CONNECTED shows that the panel values have
        // arrived, not only that the link is up.
        waitFor { model.state.value.connectionState == LiftBCMControlViewModel.ConnectionState.CONNECTED && model.state.value.lampOn != null }
        model.state.value.let {
            assertEquals(198L, it.driveCycles)
            assertEquals(340f, it.driveway)
            assertEquals(12, it.operatingHoursLight)
            // The value put into register 0x81 above is expected to yield exactly one entry in
            // errors.
            assertEquals(1, it.errors.size)
        }

        model.resetOperatingHoursLight()
        waitFor { model.state.value.operatingHoursLight == 0 }
        model.motorDirectionAction(MotorDirection.UP)
        waitFor { module.motor == "UP" && module.values[0x09] == 1 } // UP also switches the light on
        model.motorDirectionAction(MotorDirection.STOP)
        waitFor { module.motor == "STOP" }
        model.disconnect()
    }

    @Test
    fun syncGroupConnectsToItsMasterAndDrivesTheGroup() = runBlocking {
        // The sync group and its master lift must both be in the database, since the model is
        // given only the SyncGroup and finds the master through the repositories.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val master = BcmModule("AA:BB:CC:00:00:05", devId = 5, syncGroupId = 3, isSyncMaster = true).also { BcmAir.add(it) }
        db.liftDao().insert(lift(master.address, 5, syncGroupId = 3, master = true))
        db.syncGroupDao().insert(SyncGroup(3, "Pair", null))
        val model = SyncGroupControlViewModel(SavedStateHandle(mapOf("args" to SyncGroup(3, "Pair", null))),
            SyncGroupRepository(db.syncGroupDao()), LiftRepository(db.liftDao(), NewLiftStorage()), TestParts.bcmFactory(app), settings)

        // The master lift is loaded asynchronously from the repository, so connect is called only
        // once it is known.
        waitFor { model.state.value.masterLift != null }
        model.connect()
        waitFor { model.state.value.connectionState == SyncGroupControlViewModel.ConnectionState.CONNECTED }
        model.motorDirectionAction(MotorDirection.UP)
        waitFor { master.motor == "UP" }
        model.motorDirectionAction(MotorDirection.STOP)
        waitFor { master.motor == "STOP" }
        model.disconnect()
    }
}
