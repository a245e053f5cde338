/*
 * Holds the five fields of one 16-byte BBM frame as BBMEventParser splits it.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.util.toHexString

data class BBMEventFormat(
    val bdAddr: List<Byte>,
    val pc: Byte,
    val cmdId: Byte,
    val params: List<Byte>,
    val netPwd: List<Byte>
) {

    /**
     * raw joins the fields back in frame order, so the log shows the whole frame as hex before
     * each single field.
     */
    override fun toString(): String =
        "BBMEventFormat(" +
                "raw=${(bdAddr + pc + cmdId + params + netPwd).toHexString()}, " +
                "bdAddr=${bdAddr.toHexString()}, " +
                "pc=${pc.toHexString()}, " +
                "cmdId=${cmdId.toHexString()}, " +
                "params=${params.toHexString()}, " +
                "netPwd=${netPwd.toHexString()})"
}
