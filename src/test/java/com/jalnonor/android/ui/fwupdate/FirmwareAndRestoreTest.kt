/*
 * Covers the firmware update and the factory-settings restore against stub modules. The update
 * goes over GATT through the BCM factory; the restore goes through the BBM service, with the lift
 * kept in an in-memory repository. Each test starts from empty BbmAir and BcmAir and a cleared
 * data store.
 */
package com.jalnonor.android.ui.fwupdate

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.jalnonor.android.TestParts
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.NewLiftStorage
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.BcmModule
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.ui.lift.restore.LiftRestoreFactorySettingsViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class, ShadowBcmBluetoothGatt::class])
class FirmwareAndRestoreTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val lift = Lift("AA:BB:CC:00:00:31", 6, 0, 0, false, 0, 1f, 0.3f, 1, "Gate", null, null)

    @Before
    fun reset() {
        BbmAir.reset()
        BcmAir.reset()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun updateWritesTheFileAndTheNewVersion() {
        val module = BcmModule(lift.deviceAddress, devId = 6).also { BcmAir.add(it) }
        val model = LiftFWUpdateViewModel(SavedStateHandle(mapOf("args" to lift)), TestParts.bcmFactory(app), TestParts.bbmService(app))
        // state and currentVersion are cast to StateFlow so their current value can be read
        // without collecting.
        val state = model.state as StateFlow
        val version = model.currentVersion as StateFlow
        waitFor { state.value == LiftFWUpdateViewModel.UIState.Connected && version.value == "1.2" }

        val file = List(40) { (it * 7 + 3).toByte() } // two and a half packets
        model.setByteList(file, "firmware.bin")
        // The same bytes are refused as firmware.bin and accepted under the Slider name, so the
        // decision rests on the file name.
        assertTrue(state.value is LiftFWUpdateViewModel.UIState.FileInvalid)
        model.setByteList(file, "Slider_v3-4_29-03-2021__08-23.bin")
        assertTrue(state.value is LiftFWUpdateViewModel.UIState.FileValid)

        model.startUpdate()
        waitFor { state.value is LiftFWUpdateViewModel.UIState.UpdateFinished }
        // The written image must start with the whole file and hold 0 at index 40, just past its
        // end.
        assertEquals(file, module.image.take(40))
        assertEquals(0.toByte(), module.image[40])
        // The new version 3.4 comes from the v3-4 part of the accepted file name.
        assertEquals("3.4", version.value)
        assertFalse(module.bcm2Mode)
    }

    @Test
    fun restoreRemovesTheLiftOnceTheModuleAnswersWithTheEmptyPassword() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val lifts = LiftRepository(db.liftDao(), NewLiftStorage())
        lifts.insert(lift)
        val module = BbmModule(lift.deviceAddress, devId = 6, networkPassword = listOf(0x12, 0x34, 0x56)).also { BbmAir.modules += it }
        val model = LiftRestoreFactorySettingsViewModel(SavedStateHandle(mapOf("args" to lift)), lifts, TestParts.bbmService(app),
            TestParts.scanner(app))

        // Restoring is allowed straight after construction, before any connection is made.
        assertTrue(model.state.value.restoreFactorySettingsAllowed)
        model.restoreFactorySettings()
        // getAll is read afresh on each check through runBlocking inside the condition.
        waitFor { runBlocking { lifts.getAll().first() }.isEmpty() }
        // The module's password, 0x12 0x34 0x56 before, ends as three zero bytes.
        assertEquals(listOf<Byte>(0, 0, 0), module.networkPassword)
    }
}
