package com.jalnonor.android.ble.connection

import android.bluetooth.BluetoothGattCharacteristic

import java.nio.ByteBuffer
import java.util.UUID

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
