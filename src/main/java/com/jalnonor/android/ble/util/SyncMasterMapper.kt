/*
 * Packs a master flag into the top bit of one byte and a slave count into its low seven bits, and
 * splits such a byte back into a pair.
 */
package com.jalnonor.android.ble.util

import com.jalnonor.android.ble.BleConstants

private const val bitMaskMaster: Int = 0b1000_0000

private const val bitMaskSlaveCount: Int = 0b0111_1111

/**
 * Encodes master and slave count byte
 */
fun encodeMasterAndSlaveCountByte(isMaster: Boolean, slaveCount: Int): Byte {
    if (slaveCount !in BleConstants.SLAVE_COUNT_MINIMUM..BleConstants.SLAVE_COUNT_MAXIMUM) {
        throw IllegalArgumentException("SlaveCount has to be between 0 and 127 but was $slaveCount")
    }
    return (
        slaveCount and bitMaskSlaveCount
            or if (isMaster) bitMaskMaster else 0
        ).toByte()
}

/**
 * Decodes master and slave count byte
 */
fun decodeMasterAndSlaveCountByte(byte: Byte): Pair<Boolean, Int> {
    // For example, byte 0x83 is sign-extended by toInt(), but bit 7 stays set and the low seven
    // bits give 3, so the result is (true, 3).
    return (byte.toInt() and bitMaskMaster > 0) to (byte.toInt() and bitMaskSlaveCount)
}
