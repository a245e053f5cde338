/*
 * Holds one 20-byte BLE event frame split into fixed fields by BCMEventParser, with a string form
 * for logs.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.util.toHexString

data class BCMEventFormat(
    val bdAddr: List<Byte>,
    val pc: Byte,
    val cmdId: Byte,
    val params: List<Byte>,
    val netPwd: List<Byte>,
    val lastByte: Byte
) {
    /**
     * raw rejoins the fields in frame order; lastByte prints as a signed decimal, so 0xFF shows
     * -1.
     */
    override fun toString(): String {
        return "BCMEventFormat(" +
                "raw=${(bdAddr + pc + cmdId + params + netPwd + lastByte).toHexString()}, " +
                "bdAddr=${bdAddr.toHexString()}, " +
                "pc=${pc.toHexString()}, " +
                "cmdId=${cmdId.toHexString()}, " +
                "params=${params.toHexString()}, " +
                "netPwd=${netPwd.toHexString()}, " +
                "lastByte=${lastByte.toInt()}" +
                ")"
    }
}
