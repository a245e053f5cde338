/*
 * STAND-IN for the BCM lift modules (devices, not rebuilt): simulated modules that the app reaches
 * through BluetoothDevice.connectGatt as Robolectric runs it. A shadow of BluetoothGatt hands each
 * written frame to the module with that address, which decrypts it, acts on it and notifies its
 * answers. A BcmModule holds the one state of its module, which its BbmModule (the same module
 * reached by advertising) reads and writes too. Used by tests and the start only.
 */
package com.jalnonor.android.stubs

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import com.jalnonor.android.ble.encryption.Encryption
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothGatt

/**
 * One simulated BCM module. Its generic parameters live in [values] by protocol index (floats as
 * their bits); [hear] takes one decrypted 20-byte frame and returns the plain answers.
 */
class BcmModule(
    val address: String,
    var devId: Int,
    var groupId: Int = 0,
    var syncGroupId: Int = 0,
    var isSyncMaster: Boolean = false,
    var syncSlaveCount: Int = 0,
    var friendlyName: String = "BCM",
    var networkPassword: List<Byte> = listOf(0, 0, 0),
) {
    val values = mutableMapOf(
        0x04 to 0, 0x09 to 0, 0x0C to 1.2f.toBits(), 0x0D to 0.3f.toBits(), 0x0E to 6000, 0x27 to 2.0f.toBits(),
        0x40 to 12, 0x41 to 100, 0x42 to 98, 0x43 to 340f.toBits(), 0x80 to 0x0004, 0x81 to 0, 0x82 to 0x0005,
        0x85 to 3, 0x86 to 0x00010002, 0x87 to 0.3f.toBits(), 0x8E to 0, 0x8F to 1,
    )
    /** Generic indexes this module never answers. */
    val silent = mutableSetOf<Int>()
    var motor: String? = null
    var lastServiceModeCommand: Int? = null
    var controlWrites = mutableListOf<Int>()
    var bcm2Mode = false
    val image = ByteArray(64 * 1024)
    private var imageOffset = 0
    private var longDataOut: List<List<Byte>> = emptyList()
    private val longDataIn = mutableListOf<Byte>()
    private var pc = 0

    val shortAddress: List<Byte> = address.split(":").takeLast(3).map { it.toInt(16).toByte() }

    private fun u(b: Byte) = b.toInt() and 0xFF
    private fun le(value: Int) = (0 until 4).map { (value shr (8 * it)).toByte() }
    private fun be(bytes: List<Byte>) = bytes.fold(0) { acc, b -> (acc shl 8) or u(b) }

    private fun targets(hi: Byte, lo: Byte): Boolean {
        val id = ((u(hi) and 0x3F) shl 8) or u(lo)
        return when {
            id == 0x3FFF -> true
            u(hi) and 0x80 != 0 -> id == syncGroupId
            else -> id == devId
        }
    }

    fun hear(frame: List<Byte>): List<List<Byte>> {
        if (u(frame[0]) != 0xFF) return owu(frame)
        val op = u(frame[4])
        return when (op) {
            0x32 -> { if (targets(frame[5], frame[6])) values[0x09] = u(frame[8]); listOf(ack(op)) }
            0x33 -> {
                if (targets(frame[5], frame[6])) motor = when (u(frame[9])) { 2 -> "UP"; 3 -> "DOWN"; else -> "STOP" }
                listOf(ack(op))
            }
            0x35 -> if (targets(frame[5], frame[6])) generic(u(frame[8]), u(frame[9]), frame.subList(10, 14)) else emptyList()
            0x36 -> listOf(answer(0x43, ids(), password = networkPassword))
            0x37 -> {
                val next = u(frame[5]) + 1
                if (next < longDataOut.size) listOf(longDataOut[next]) else emptyList()
            }
            0x38 -> {
                if (u(frame[5]) == 0) longDataIn.clear()
                longDataIn += frame.subList(6, 16)
                if (u(frame[5]) == u(frame[19]) - 1 && u(longDataIn[0]) == 0x1B && u(longDataIn[1]) == 0x02) {
                    friendlyName = String(longDataIn.subList(2, 29).toByteArray(), Charsets.US_ASCII).substringBefore('\u0000')
                }
                listOf(ack(op))
            }
            0x39 -> {
                if (frame.subList(5, 7) != shortAddress.subList(1, 3)) return emptyList()
                if (u(frame[14]) == 1) {
                    devId = be(frame.subList(7, 9)); groupId = be(frame.subList(9, 11)); syncGroupId = be(frame.subList(11, 13))
                    isSyncMaster = u(frame[13]) and 0x80 != 0; syncSlaveCount = u(frame[13]) and 0x7F
                }
                listOf(answer(0x45, ids()))
            }
            0xFF -> {
                if (u(frame[5]) == 1) bcm2Mode = u(frame[6]) == 1
                listOf(owuAck(0xFF, listOf(if (bcm2Mode) 1 else 0)))
            }
            else -> emptyList()
        }
    }

    private fun generic(type: Int, index: Int, value: List<Byte>): List<List<Byte>> {
        if (index in silent) return emptyList()
        if (type == 0x13) {
            if (index != 0x02) return emptyList()
            val data = listOf(0x93.toByte(), 0x02, 0) + friendlyName.toByteArray(Charsets.US_ASCII).take(27).let { it + List(27 - it.size) { 0.toByte() } }
            longDataOut = data.chunked(10).mapIndexed { i, chunk -> answer(0x44, listOf(i.toByte()) + chunk, last = 3) }
            return listOf(longDataOut[0])
        }
        return listOfNotNull(genericParams(type, index, value)?.let { answer(0x42, it) })
    }

    /**
     * A generic read (0x10-0x12) or write (0x18-0x1A) of this module's values, over GATT or by
     * advertising: the answer's parameters, or null when the module does not answer.
     */
    fun genericParams(type: Int, index: Int, value: List<Byte>): List<Byte>? {
        val written = ByteBuffer.wrap(value.reversed().toByteArray()).int
        when (type) {
            0x10, 0x11, 0x12 -> {
                val v = if (index == 0x07) syncGroupMode() else values[index] ?: return null
                return listOf((type or 0x80).toByte(), index.toByte(), 0) + le(v)
            }
            0x18, 0x19, 0x1A -> {
                when (index) {
                    0x84 -> controlWrites += written
                    0x8C -> lastServiceModeCommand = written
                    else -> if (index in values) values[index] = written else return null
                }
                return listOf((type or 0x80).toByte(), index.toByte(), 0)
            }
        }
        return null
    }

    private fun syncGroupMode() = syncSlaveCount or (if (isSyncMaster) 0x80 else 0) or (syncGroupId shl 16)

    private fun owu(frame: List<Byte>): List<List<Byte>> {
        val cmd = u(frame[0])
        var error = 0
        when (cmd) {
            0x5A -> { image.fill(0); imageOffset = 0 }
            0x5B -> imageOffset = be(frame.subList(4, 8))
            0x5C -> frame.subList(4, 20).forEachIndexed { i, b -> image[imageOffset + u(frame[1]) * 16 + i] = b }
            0x5D -> if (be(frame.subList(4, 8)) == 0x11111111) {
                val size = be(frame.subList(8, 12))
                val crc = CRC32().apply { update(image, 0, size) }.value.toInt()
                if (crc == be(frame.subList(12, 16))) values[0x86] = be(frame.subList(16, 20)) else error = 1
            }
            else -> return emptyList()
        }
        return listOf(owuAck(cmd, emptyList(), packet = u(frame[1]), total = u(frame[2]), error = error))
    }

    /** The ids as both sides report them: device, group, sync group, master flag with slave count. */
    fun ids() = listOf((devId shr 8).toByte(), devId.toByte(), (groupId shr 8).toByte(), groupId.toByte(),
        (syncGroupId shr 8).toByte(), syncGroupId.toByte(), ((if (isSyncMaster) 0x80 else 0) or syncSlaveCount).toByte())

    private fun ack(cmd: Int) = answer(0x41, listOf(0, cmd.toByte()))

    private fun answer(cmdId: Int, params: List<Byte>, password: List<Byte> = listOf(0, 0, 0), last: Int = 0): List<Byte> {
        pc = (pc + 1) % 251
        return shortAddress + pc.toByte() + cmdId.toByte() + params + List(11 - params.size) { 0.toByte() } + password + last.toByte()
    }

    private fun owuAck(owuCmd: Int, params: List<Byte>, packet: Int = 0, total: Int = 0, error: Int = 0): List<Byte> {
        pc = (pc + 1) % 251
        return listOf(0x70.toByte(), packet.toByte(), total.toByte(), pc.toByte(), error.toByte(), owuCmd.toByte()) +
            params + List(14 - params.size) { 0.toByte() }
    }
}

/** The modules in reach, by address; frames and answers are ciphered as the app does (first 16 bytes). */
object BcmAir {
    val modules = mutableMapOf<String, BcmModule>()
    private val encryption = Encryption()
    val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "bcm-stand-in").apply { isDaemon = true } }

    fun add(module: BcmModule) { modules[module.address] = module }
    fun reset() = modules.clear()

    fun decrypt(bytes: List<Byte>) = encryption.decrypt(bytes.take(16)) + bytes.drop(16)
    fun encrypt(bytes: List<Byte>) = encryption.encrypt(bytes.take(16)) + bytes.drop(16)

    fun later(delayMillis: Long = 5, run: () -> Unit) { executor.schedule(run, delayMillis, TimeUnit.MILLISECONDS) }

    const val ANSWER_DELAY_MILLIS = 40L

    /** The stand-in's own GATT layout: one writable and one notifying characteristic. */
    val SERVICE: UUID = UUID.nameUUIDFromBytes("bcm stand-in service".toByteArray())
    val WRITE: UUID = UUID.nameUUIDFromBytes("bcm stand-in write".toByteArray())
    val NOTIFY: UUID = UUID.nameUUIDFromBytes("bcm stand-in notify".toByteArray())
    val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}

/** Robolectric shadow of BluetoothGatt that links the app's GATT client to the [BcmAir] modules. */
@Implements(BluetoothGatt::class)
class ShadowBcmBluetoothGatt : ShadowBluetoothGatt() {
    @RealObject
    private lateinit var gatt: BluetoothGatt
    private var callback: BluetoothGattCallback? = null
    private val service = BluetoothGattService(BcmAir.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(BluetoothGattCharacteristic(BcmAir.WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE))
        addCharacteristic(BluetoothGattCharacteristic(BcmAir.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
            addDescriptor(BluetoothGattDescriptor(BcmAir.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }
    private val module get() = BcmAir.modules[gatt.device.address]

    override fun setGattCallback(bluetoothGattCallback: BluetoothGattCallback) {
        super.setGattCallback(bluetoothGattCallback)
        callback = bluetoothGattCallback
        BcmAir.later {
            if (module != null) bluetoothGattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            else bluetoothGattCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED)
        }
    }

    @Implementation
    override fun discoverServices(): Boolean {
        BcmAir.later { callback?.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS) }
        return true
    }

    /**
     * Gives this one fixed service at any time, even before discoverServices. Android's
     * BluetoothGatt, by contrast, returns an empty list until service discovery has completed.
     */
    @Implementation
    override fun getServices(): List<BluetoothGattService> = listOf(service)

    @Implementation
    override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enable: Boolean) = true

    @Implementation
    override fun writeDescriptor(descriptor: BluetoothGattDescriptor, value: ByteArray): Int {
        BcmAir.later { callback?.onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS) }
        return 0
    }

    @Implementation
    override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int): Int {
        val frame = BcmAir.decrypt(value.toList())
        BcmAir.later {
            val cb = callback ?: return@later
            if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) cb.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS)
        }
        // the module acts on the frame at once and answers a little after it confirmed the write
        val answers = module?.hear(frame).orEmpty()
        BcmAir.later(BcmAir.ANSWER_DELAY_MILLIS) {
            val cb = callback ?: return@later
            val notify = service.getCharacteristic(BcmAir.NOTIFY)
            answers.forEach { cb.onCharacteristicChanged(gatt, notify, BcmAir.encrypt(it).toByteArray()) }
        }
        return 0
    }

    /**
     * Only drops the callback, so the app never hears that the link went down. On Android,
     * disconnect is followed by onConnectionStateChange reporting STATE_DISCONNECTED.
     */
    @Implementation
    override fun disconnect() {
        callback = null
    }

    @Implementation
    override fun close() {
        callback = null
    }
}
