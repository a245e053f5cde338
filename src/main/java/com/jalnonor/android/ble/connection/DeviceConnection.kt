package com.jalnonor.android.ble.connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build

import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * GATT client for one device address. [connect] connects, discovers the services and enables
 * notifications; [sendData] writes one frame; [notifications] delivers what the device notifies.
 * No service or characteristic UUID is known: the frames go to the first writable characteristic,
 * and the answers come from the first notifying one, enabled through the standard client
 * configuration descriptor.
 */
@SuppressLint("MissingPermission")
class DeviceConnection(private val context: Context, private val deviceAddress: String) {

    private val _notifications = MutableSharedFlow<List<Byte>>(extraBufferCapacity = 64)
    val notifications: Flow<List<Byte>> = _notifications

    private var gatt: BluetoothGatt? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var ready = CompletableDeferred<Unit>()
    private var written = CompletableDeferred<Int>()
    private val writeMutex = Mutex()

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Timber.d("onConnectionStateChange $deviceAddress status $status state $newState")
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                ready.completeExceptionally(IOException("disconnected from $deviceAddress ($status)"))
                written.completeExceptionally(IOException("disconnected from $deviceAddress ($status)"))
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val characteristics = gatt.services.flatMap { it.characteristics }
            writeCharacteristic = characteristics.firstOrNull { it.isWritable || it.isWritableWithoutResponse }
            val notifying = characteristics.firstOrNull { it.containsProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY) }
            val descriptor = notifying?.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION)
            if (writeCharacteristic == null || descriptor == null) {
                ready.completeExceptionally(IOException("$deviceAddress has no writable and notifying characteristics"))
                return
            }
            gatt.setCharacteristicNotification(notifying, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            } else {
                @Suppress("DEPRECATION")
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                @Suppress("DEPRECATION")
                gatt.writeDescriptor(descriptor)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) ready.complete(Unit)
            else ready.completeExceptionally(IOException("notifications of $deviceAddress not enabled ($status)"))
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            written.complete(status)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            _notifications.tryEmit(value.toList())
        }

        @Deprecated("Used below API 33")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            @Suppress("DEPRECATION")
            _notifications.tryEmit(characteristic.value.toList())
        }
    }

    /** Connects and returns once notifications are enabled; throws IOException when that fails. */
    suspend fun connect() {
        disconnect()
        ready = CompletableDeferred()
        val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress)
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        ready.await()
    }

    /**
     * Writes one frame. A characteristic that supports writes with response is written with one,
     * and the call returns when the device has confirmed it; otherwise it is written without.
     * While the link is closed (or not yet up) the frame is dropped.
     */
    suspend fun sendData(data: List<Byte>) = writeMutex.withLock {
        val gatt = gatt ?: return@withLock Timber.d("$deviceAddress is not connected, frame dropped")
        val characteristic = writeCharacteristic ?: return@withLock Timber.d("$deviceAddress is not connected, frame dropped")
        val withResponse = characteristic.isWritable
        val writeType = if (withResponse) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        written = CompletableDeferred()
        val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(characteristic, data.toByteArray(), writeType) == BluetoothGatt.GATT_SUCCESS
        } else {
            @Suppress("DEPRECATION")
            characteristic.value = data.toByteArray()
            characteristic.writeType = writeType
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(characteristic)
        }
        if (!started) throw IOException("write to $deviceAddress failed")
        if (withResponse && written.await() != BluetoothGatt.GATT_SUCCESS) throw IOException("write to $deviceAddress not confirmed")
    }

    fun disconnect() {
        gatt?.let {
            it.disconnect()
            it.close()
        }
        gatt = null
        writeCharacteristic = null
    }

    companion object {
        /** The standard Client Characteristic Configuration descriptor. */
        val CLIENT_CHARACTERISTIC_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}

private fun BluetoothGattCharacteristic.containsProperty(property: Int): Boolean {
    return properties and property != 0
}

/**
 * Shallow check whether the characteristic can be written. Only these properties are used to determine
 * the write type.
 *
 * Note:
 *
 * - [BluetoothGattCharacteristic.PROPERTY_WRITE] supports [BluetoothGatt.WRITE_TYPE_DEFAULT]
 * with "requires response" acknowledgement
 *
 * - [BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE] supports [BluetoothGatt.WRITE_TYPE_NO_RESPONSE].
 * In this mode you should use [BluetoothGatt.requestConnectionPriority] to improve latency and [BluetoothGatt.requestMtu]
 * to increase data rate.
 *
 * - [BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE] supports [BluetoothGatt.WRITE_TYPE_SIGNED] where cryptographic binding is provided between ATT layer and
 * link layer authentication when no encryption was applied (low security level).
 */
internal val BluetoothGattCharacteristic.isWritable: Boolean
    get() = containsProperty(BluetoothGattCharacteristic.PROPERTY_WRITE)

internal val BluetoothGattCharacteristic.isWritableWithoutResponse: Boolean
    get() = containsProperty(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)

/**
 * Returns a Bytearray representation of the UUID instance.
 */
internal fun UUID.toBytes(): ByteArray {
    val byteArray = ByteArray(16)
    ByteBuffer.wrap(byteArray).run {
        putLong(mostSignificantBits)
        putLong(leastSignificantBits)
    }
    return byteArray
}
