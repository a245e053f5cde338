package com.jalnonor.android.ui.servicemode

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import com.jalnonor.android.TestParts
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.ble.command.ServiceModeCommand
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.BcmModule
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBcmBluetoothGatt::class])
class ServiceModeTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val lift = Lift("AA:BB:CC:00:00:41", 8, 0, 0, false, 0, 1f, 0.3f, 5, "Turn", null, null)
    /**
     * The module must carry the lift's address because the GATT shadow finds modules by the
     * connecting device's address. With devId 8 it accepts frames addressed to device 8 and
     * ignores other device ids.
     */
    private val module = BcmModule(lift.deviceAddress, devId = 8)

    @Before
    fun reset() {
        BcmAir.reset()
        BcmAir.add(module)
        // Clearing the DataStore keeps preferences left by an earlier test from changing what
        // these view models load.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun readScreenHoldsTheModulesValues() {
        val model = ServiceModeReadViewModel(SavedStateHandle(mapOf("lift" to lift)), TestParts.bcmFactory(app))
        model.connect()
        waitFor { model.state.value.connectionState == ServiceModeReadViewModel.ConnectionState.CONNECTED }
        model.state.value.let {
            assertEquals(198L, it.driveCycles)
            assertEquals(340f, it.driveway)
            assertTrue(it.digitalInRegister!!.topPositionNo && it.digitalInRegister!!.homePositionNo)
        }
        model.disconnect()
        // Exactly one control write is expected, so any other write to index 0x84 during the
        // session keeps this wait from passing.
        waitFor { module.controlWrites == listOf(1) } // leaving soft-resets the module
        waitFor { model.state.value.connectionState == ServiceModeReadViewModel.ConnectionState.IDLE }
    }

    @Test
    fun commandScreenSendsCommandsAndSettings() {
        module.values[0x04] = 0b001 // turn inputs swapped
        val model = ServiceModeCommandViewModel(SavedStateHandle(mapOf("lift" to lift)), TestParts.bcmFactory(app))
        model.connect()
        waitFor { model.state.value.connectionState == ServiceModeCommandViewModel.ConnectionState.CONNECTED }
        assertEquals(6000, model.state.value.motorMaxCurrent)
        assertTrue(model.state.value.turnConfig!!.turnInputsSoftwareSwapped)

        model.setTurnDirectionSwapped(true) // what the switch reports for the loaded setting: nothing sent
        model.setTurnDirectionSwapped(false)
        // The wait needs both sides: the module's index 0x04 written back to 0, and the screen's
        // turn config updated.
        waitFor { module.values[0x04] == 0 && model.state.value.turnConfig?.turnInputsSoftwareSwapped == false }

        model.sendCommand(ServiceModeCommand.MOTOR_UP_SLOW)
        // Named infix calls bind tighter than ==, so this compares against ((1 shl 31) or 1),
        // which is -2147483647 as an Int. After the stop, only 1 is expected.
        waitFor { module.lastServiceModeCommand == (1 shl 31) or 1 }
        model.sendCommandStop()
        waitFor { module.lastServiceModeCommand == 1 }

        model.setMotorMaxCurrent("12001")
        waitFor { model.state.value.motorMaxCurrentValidationError }
        model.setMotorMaxCurrent("8000")
        waitFor { model.state.value.motorMaxCurrent == 8000 && module.values[0x0E] == 8000 }

        model.resetDrivewayAndCycles()
        waitFor { model.state.value.driveCycles == 0L }
        assertEquals(listOf(0, 0, 0), listOf(module.values[0x41], module.values[0x42], module.values[0x43]))

        model.disconnect()
        waitFor { model.state.value.connectionState == ServiceModeCommandViewModel.ConnectionState.IDLE }
    }
}
