/*
 * Exercises the BBM link end to end: BleBBMService advertises commands into the BbmAir stub
 * through the shadowed advertiser, the stub modules apply them or advertise answers, and
 * BleScanner parses those answers into BBMScanResult events. setUp resets the stub and the
 * DataStore, then builds the scanner, which returns only once scanning is live, and the service.
 * The collect helper subscribes to the scanner's events before any traffic is sent, so no early
 * result is lost. The last test checks PcStorage's packet counters directly.
 */
package com.jalnonor.android.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import com.jalnonor.android.ble.BleBBMService.BBMTarget
import com.jalnonor.android.ble.command.BBMCommand
import com.jalnonor.android.ble.command.PcStorage
import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.event.BBMEventParser
import com.jalnonor.android.ble.event.GenEventParser
import com.jalnonor.android.ble.scan.BBMScanResult
import com.jalnonor.android.ble.scan.BleScanner
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.dataStore
import androidx.datastore.preferences.core.edit
import com.jalnonor.android.TestParts
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.ui.BluetoothEnabledService
import com.jalnonor.android.ui.LocationEnabledService
import com.jalnonor.android.ui.PermissionGrantedService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class])
class BbmLinkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var scanner: BleScanner
    private lateinit var bbm: BleBBMService

    @Before
    fun setUp() = runBlocking {
        BbmAir.reset()
        app.dataStore.edit { it.clear() } // the store is one per process: no password set
        scanner = TestParts.scanner(app)
        bbm = TestParts.bbmService(app)
    }

    /**
     * Runs a collector on Dispatchers.Default that takes exactly count events, calls send only
     * after the collector has subscribed, and allows five seconds for all of them; fewer events
     * end in a timeout.
     */
    private suspend fun collect(count: Int, send: suspend () -> Unit): List<BBMScanResult> {
        val subscribed = CompletableDeferred<Unit>()
        val results = kotlinx.coroutines.GlobalScope.async(Dispatchers.Default) {
            // onSubscription completes the deferred once this collector is registered on the flow,
            // so events emitted by send cannot slip past it.
            scanner.events.onSubscription { subscribed.complete(Unit) }.take(count).toList()
        }
        subscribed.await()
        send()
        return withTimeout(5000) { results.await() }
    }

    @Test
    fun searchReachesTheModulesAndTheirAnswersArriveAsScanResults() = runBlocking {
        // Reported as a sync master with two slaves, which the ids assertions below expect back.
        val master = BbmModule("AA:BB:CC:00:12:34", devId = 7, groupId = 3, isSyncMaster = true, syncSlaveCount = 2)
        val other = BbmModule("AA:BB:CC:00:56:78", devId = 300)
        BbmAir.modules += listOf(master, other)
        // an answer whose encrypted second byte is 0, so its company id needs only one byte
        val encryption = Encryption()
        // Tries each value of byte 3 in an otherwise fixed 16-byte answer and keeps the first
        // whose encrypted byte 1 is zero; command 0xD2 with params 9, 9, 9 is a version answer,
        // read back as 09.09.09.
        val zeroHigh = (0..255).map { pc -> listOf<Byte>(0x00, 0x56, 0x78, pc.toByte(), 0xD2.toByte(), 9, 9, 9) + List(8) { 0.toByte() } }
            .first { encryption.encrypt(it)[1] == 0.toByte() }

        // Three results are expected: the version answer from the raw frame, then one ids answer
        // per module to the search; the frame under another name adds none.
        val results = collect(3) {
            BbmAir.advertise(master, List(16) { 1.toByte() }, name = "Other") // not a module's name: ignored
            BbmAir.advertise(other, zeroHigh)
            bbm.searchNearby()
        }

        assertEquals("09.09.09", (results[0].bbmEvent as BBMEvent.DidGetVersion).version)
        // Keyed by address, because the two ids answers may arrive in either order.
        val ids = results.drop(1).associate { it.deviceAddress to it.bbmEvent as BBMEvent.DidGetIds }
        assertEquals(setOf(master.address, other.address), ids.keys)
        ids.getValue(master.address).let {
            assertEquals(listOf(7, 3, 0, 2), listOf(it.devId, it.groupId, it.syncGroupId, it.syncSlaveCount))
            assertTrue(it.isSyncMaster)
        }
        assertEquals(300, ids.getValue(other.address).devId)
    }

    @Test
    fun commandsReachTheTargetedModulesOnly() = runBlocking {
        val first = BbmModule("AA:BB:CC:00:12:34", devId = 1, groupId = 5)
        val second = BbmModule("AA:BB:CC:00:56:78", devId = 2, groupId = 5)
        val third = BbmModule("AA:BB:CC:00:9A:BC", devId = 3)
        BbmAir.modules += listOf(first, second, third)

        // Targets the second module by the last three bytes of its address, 00:56:78, and gives it
        // new ids; the first module keeps its own.
        bbm.assignIDs("005678", 20, 6, 9, true, 1)
        assertEquals(listOf(20, 6, 9, 1), listOf(second.devId, second.groupId, second.syncGroupId, second.syncSlaveCount))
        assertTrue(second.isSyncMaster)
        assertEquals(1, first.devId)

        // After the reassignment only the second module has device id 20, so only its motor runs.
        bbm.motorControl(BBMTarget.DevId(20), BleBBMService.MotorDirection.UP)
        assertEquals("UP", second.motor)
        assertEquals(null, first.motor)

        bbm.lightControl(BBMTarget.GroupId(5), true)
        assertTrue(first.lightOn)
        assertFalse(second.lightOn) // now in group 6
        bbm.motorControl(BBMTarget.All, BleBBMService.MotorDirection.STOP)
        assertEquals(listOf("STOP", "STOP", "STOP"), listOf(first.motor, second.motor, third.motor))

        // every frame carries the app's password (default 000000) and a fresh packet counter
        assertTrue(BbmAir.heard.all { it.takeLast(3) == listOf<Byte>(0, 0, 0) || it[4] == 0xA2.toByte() })
        // The number of distinct byte-3 values equals the number of frames heard, so no packet
        // counter repeats across the test's frames.
        assertEquals(BbmAir.heard.size, BbmAir.heard.map { it[3] }.toSet().size)
    }

    @Test
    fun packetCountersRunToTwoHundredFiftyThenZeroPerModule() {
        val pcStorage = PcStorage(app)
        // the store is the app's one DataStore, so the BBM counter may start anywhere
        val bbmCounters = (1..252).map { pcStorage.getAndIncreaseBBMPacketCounter().toInt() and 0xFF }
        assertTrue(bbmCounters.zipWithNext().all { (a, b) -> b == if (a == 250) 0 else a + 1 })
        assertTrue(bbmCounters.containsAll(listOf(0, 1, 250)))
        // BCM counters are kept per address and start at 1 in the store cleared by setUp; the
        // second address does not share the first one's count.
        assertEquals(1, pcStorage.getAndIncreaseBCMPacketCounter("AA:BB:CC:00:00:01").toInt())
        assertEquals(2, pcStorage.getAndIncreaseBCMPacketCounter("AA:BB:CC:00:00:01").toInt())
        assertEquals(1, pcStorage.getAndIncreaseBCMPacketCounter("AA:BB:CC:00:00:02").toInt())
    }
}
