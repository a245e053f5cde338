/*
 * Exercises BleBCMService over a GATT link to one BcmModule held in the BcmAir stub and reached
 * through ShadowBcmBluetoothGatt. Before each test the stub is reset to hold only this module, and
 * a service built with TestParts.bcmFactory connects within five seconds; after each test it
 * disconnects. The tests read and write module values by register, rename the module, assign ids,
 * send after disconnecting, and check both the response timeout and how often retryWithTimeout
 * runs a step.
 */
package com.jalnonor.android.ble

import android.app.Application
import com.jalnonor.android.ble.command.BCM2Command_Factory
import com.jalnonor.android.ble.command.BCM2Command_Factory_Impl
import com.jalnonor.android.ble.command.BCMCommand.BCMTarget
import com.jalnonor.android.ble.command.BCMCommand_Factory
import com.jalnonor.android.ble.command.BCMCommand_Factory_Impl
import com.jalnonor.android.ble.command.PcStorage
import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.ble.event.BCMEvent.DidGetGenCmData
import com.jalnonor.android.ble.event.BCMEventParser
import com.jalnonor.android.ble.event.GenEventParser
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.TestParts
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.BcmModule
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.utils.retryWithTimeout
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowBcmBluetoothGatt::class])
class BcmLinkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The ids and the name given here are what the reads below expect back.
     */
    private val module = BcmModule("AA:BB:CC:00:12:34", devId = 5, groupId = 2, friendlyName = "Factory")
    private lateinit var service: BleBCMService
    private val target = BCMTarget.DevId(5)

    @Before
    fun connect() = runBlocking {
        BcmAir.reset()
        BcmAir.add(module)
        val factory = TestParts.bcmFactory(app)
        service = factory.create(module.address)
        // Bounded by five seconds, so a link that never completes fails setup instead of stalling
        // the run.
        withTimeout(5000) { service.connectUntilFinished(5) }
    }

    @After
    fun disconnect() = service.disconnect()

    @Test
    fun requestsGetTheModulesValues() = runBlocking {
        assertEquals(1.2f, service.sendAndRetryForResponse<DidGetGenCmData.WorkPosition>(target).position)
        assertEquals(1, service.sendAndRetryForResponse<DidGetGenCmData.PCBType>(target).type)
        val status = service.sendAndRetryForResponse<DidGetGenCmData.StatusRegister> { requestStatusRegister(target) }
        assertTrue(status.liftReferenced && !status.error)
        val ids = service.sendAndRetryForResponse<BCMEvent.DidGetIds>()
        assertEquals(listOf(5, 2), listOf(ids.devId, ids.groupId))
        // Changing the stub's register 0x87 between requests shows the current-position read
        // fetches a fresh value.
        module.values[0x87] = 0.9f.toBits()
        assertEquals(0.9f, service.sendAndWaitForResponse<DidGetGenCmData.CurrentPosition>().position)
    }

    @Test
    fun writesAreHeldByTheModule() = runBlocking {
        val lift = Lift(module.address, 5, 2, 0, false, 0, 1.7f, 0.4f, 1, "Hall 3", null, null)
        service.sendAndRetryForResponse<DidGetGenCmData.DidSetWorkPosition>(target, lift)
        service.sendAndRetryForResponse<DidGetGenCmData.DidSetFloorPosition>(target, lift)
        // The two writes land in registers 0x0C and 0x0D as float bits, decoded back here for
        // comparison.
        assertEquals(listOf(1.7f, 0.4f), listOf(Float.fromBits(module.values[0x0C]!!), Float.fromBits(module.values[0x0D]!!)))

        withTimeout(5000) {
            assertEquals("Factory", service.requestFriendlyName(target))
            service.setFriendlyName("Hall 3")
            assertEquals("Hall 3", module.friendlyName)
            assertEquals("Hall 3", service.requestFriendlyName(target))
        }
    }

    @Test
    fun assignAndAdoptIds() = runBlocking {
        // Targets the module by the last three bytes of its address, 00:12:34.
        withTimeout(5000) { service.assignAndAdoptIds("001234", 9, 4, 7, true, 1) }
        assertEquals(listOf(9, 4, 7, 1), listOf(module.devId, module.groupId, module.syncGroupId, module.syncSlaveCount))
        assertTrue(module.isSyncMaster)
        assertEquals(listOf(32), module.controlWrites) // adopt BT parameters
    }

    @Test
    fun aFrameSentAfterDisconnectIsDropped() = runBlocking {
        // The link is closed first; the send that follows must return without throwing.
        service.disconnect()
        service.softReset(target) // a screen left: its last frame goes out on the closed link
    }

    @Test
    fun aRequestTheModuleNeverAnswersTimesOut() = runBlocking {
        // The stub ignores requests for register 0x87, which the current-position request reads.
        module.silent += 0x87
        val started = System.currentTimeMillis()
        try {
            service.sendAndWaitForResponse<DidGetGenCmData.CurrentPosition>()
            fail("no answer expected")
        } catch (e: TimeoutCancellationException) {
            // The failure must come no earlier than the service's wait timeout.
            assertTrue(System.currentTimeMillis() - started >= BleBCMService.WAIT_TIMEOUT_MILLIS)
        }
    }

    @Test
    fun aStepThatTimesOutIsRetriedTheGivenNumberOfTimes() = runBlocking {
        var runs = 0
        // Each run sleeps 100 ms against a 10 ms limit, so every run times out; one retry gives
        // two runs, and null is returned.
        assertEquals(null, retryWithTimeout(10, 1) { runs++; delay(100) })
        assertEquals(2, runs) // the first run and one retry
    }
}
