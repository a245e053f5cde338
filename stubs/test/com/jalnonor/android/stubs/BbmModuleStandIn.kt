/*
 * STAND-IN for the BBM lift modules (devices, not rebuilt): simulated modules that hear what the
 * app advertises and answer with advertisements of their own, at the Android Bluetooth API as
 * Robolectric runs it. Used by tests and the start only.
 */
package com.jalnonor.android.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.SystemClock
import com.jalnonor.android.ble.encryption.Encryption
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser

/**
 * The advertising side of one simulated module: it keeps its module's state in [state], the
 * module's GATT side, so what is set one way is seen the other. [hear] takes a decrypted 16-byte
 * command frame and returns the plain 16-byte answer, or null when it does not answer.
 */
class BbmModule(val state: BcmModule, val version: List<Byte> = listOf(1, 2, 3)) {
    /** A new module, reachable over GATT too: its state is added to [BcmAir]. */
    constructor(
        address: String,
        devId: Int,
        groupId: Int = 0,
        syncGroupId: Int = 0,
        isSyncMaster: Boolean = false,
        syncSlaveCount: Int = 0,
        networkPassword: List<Byte> = listOf(0, 0, 0),
    ) : this(BcmModule(address, devId, groupId, syncGroupId, isSyncMaster, syncSlaveCount, networkPassword = networkPassword)
        .also { BcmAir.add(it) })

    val address get() = state.address
    var devId by state::devId
    var groupId by state::groupId
    var syncGroupId by state::syncGroupId
    var isSyncMaster by state::isSyncMaster
    var syncSlaveCount by state::syncSlaveCount
    var networkPassword by state::networkPassword
    /** Last motor command: "UP", "DOWN", "STOP", or null before any. */
    var motor by state::motor
    var lightOn: Boolean
        get() = state.values[0x09] == 1
        set(on) { state.values[0x09] = if (on) 1 else 0 }
    var resets = 0
    private var pc = 0

    /** The last three bytes of the MAC address, as the module reports them. */
    val shortAddress: List<Byte> get() = state.shortAddress

    private fun u(b: Byte) = b.toInt() and 0xFF

    /** Device, group or all: the 14-bit address, with bit 0x40 of the high byte marking a group. */
    private fun targets(hi: Byte, lo: Byte): Boolean {
        val id = ((u(hi) and 0x3F) shl 8) or u(lo)
        return when {
            id == 0x3FFF -> true
            u(hi) and 0x40 != 0 -> id == groupId
            else -> id == devId
        }
    }

    fun hear(frame: List<Byte>): List<Byte>? {
        val op = u(frame[4])
        return when (op) {
            0xA0 -> {
                val id = (u(frame[5]) shl 8) or u(frame[6])
                if (id == 0x3FFF || id == devId) ids(0xD0) else null
            }
            0xA2 -> {
                if (frame.subList(5, 7) != shortAddress.subList(1, 3)) return null
                devId = (u(frame[7]) shl 8) or u(frame[8])
                groupId = (u(frame[9]) shl 8) or u(frame[10])
                syncGroupId = (u(frame[11]) shl 8) or u(frame[12])
                isSyncMaster = u(frame[13]) and 0x80 != 0
                syncSlaveCount = u(frame[13]) and 0x7F
                ids(0xD0)
            }
            else -> {
                if (!targets(frame[5], frame[6])) return null
                when (op) {
                    0xA4 -> answer(0xD2, version)
                    0xB1 -> { motor = when (u(frame[9])) { 2 -> "UP"; 3 -> "DOWN"; else -> "STOP" }; null }
                    0xB2 -> { lightOn = u(frame[8]) == 1; null }
                    0xB9 -> { resets++; null }
                    // the password travels rotated: [b, c, a]
                    0xBA -> { networkPassword = listOf(frame[9], frame[7], frame[8]); null }
                    0xBE -> { devId = 0; groupId = 0; syncGroupId = 0; isSyncMaster = false; syncSlaveCount = 0; networkPassword = listOf(0, 0, 0); null }
                    0xBF -> state.genericParams(u(frame[7]), u(frame[8]), frame.subList(9, 13))?.let { answer(0xE1, it) }
                    else -> null
                }
            }
        }
    }

    private fun ids(cmd: Int): List<Byte> = answer(cmd, state.ids())

    private fun answer(cmd: Int, params: List<Byte>): List<Byte> {
        pc = (pc + 1) % 251
        return shortAddress + pc.toByte() + cmd.toByte() + params + List(8 - params.size) { 0.toByte() } + networkPassword
    }
}

/**
 * The air between the app and the simulated modules: every frame the app advertises reaches each
 * module; each answer is advertised back to the app's running LE scans, as a module does.
 */
object BbmAir {
    val modules = mutableListOf<BbmModule>()
    private val encryption = Encryption()

    /** What the modules heard, decrypted, in order. */
    val heard = mutableListOf<List<Byte>>()

    fun reset() {
        modules.clear()
        heard.clear()
    }

    fun hear(data: AdvertiseData) {
        val entry = data.manufacturerSpecificData
        for (i in 0 until entry.size()) {
            val companyId = entry.keyAt(i)
            val block = listOf(companyId.toByte(), (companyId shr 8).toByte()) + entry.valueAt(i).toList()
            if (block.size != 16) continue
            val frame = encryption.decrypt(block)
            heard.add(frame)
            modules.toList().forEach { module -> module.hear(frame)?.let { advertise(module, it) } }
        }
    }

    /** Sends one plain 16-byte answer of [module], encrypted, to the app's scan callbacks. */
    fun advertise(module: BbmModule, answer: List<Byte>, name: String = "LuxL") {
        val block = encryption.encrypt(answer)
        val record = listOf((name.length + 1).toByte(), 0x09) + name.toByteArray().toList() +
            listOf(17.toByte(), 0xFF.toByte()) + block
        val result = ScanResult(
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(module.address),
            ScanRecord.parseFromBytes(record.toByteArray()), -50, SystemClock.elapsedRealtimeNanos()
        )
        scanCallbacks().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    private fun scanCallbacks(): Set<ScanCallback> =
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks
}

/** Robolectric shadow that hands every started advertisement to [BbmAir]. */
@Implements(BluetoothLeAdvertiser::class)
class ShadowAirBluetoothLeAdvertiser : ShadowBluetoothLeAdvertiser() {
    @Implementation
    override fun startAdvertising(settings: AdvertiseSettings, data: AdvertiseData, callback: AdvertiseCallback) {
        super.startAdvertising(settings, data, callback)
        BbmAir.hear(data)
    }
}
