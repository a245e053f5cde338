/*
 * Holds the fields of an OWU acknowledgement frame, each one byte except the trailing params list.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.util.toHexString

data class BCMEventDidGetOwuAckFormat(
    val cmd: Byte,
    val packetNumber: Byte,
    val totalPackets: Byte,
    val pc: Byte,
    val errorCode: Byte,
    val owuCmd: Byte,
    val params: List<Byte>
) {
    /**
     * Prints every field, and each byte of params, through the toHexString helpers instead of the
     * default data-class text.
     */
    override fun toString(): String {
        return "BCMEventDidGetOwuAckFormat(" +
                "cmd=${cmd.toHexString()}, " +
                "packetNumber=${packetNumber.toHexString()}, " +
                "totalPackets=${totalPackets.toHexString()}, " +
                "pc=${pc.toHexString()}, " +
                "errorCode=${errorCode.toHexString()}, " +
                "owuCmd=${owuCmd.toHexString()}, " +
                "params=${params.toHexString()})"
    }
}
