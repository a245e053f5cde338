package com.jalnonor.android.ble.command

import com.jalnonor.android.ble.util.byteListOfInt
import com.jalnonor.android.ble.util.byteListOf
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList

/**
 * The result is two address bytes followed by an optional mode byte, which is 0x00 for a device
 * and 0x02 for a sync group.
 */
fun BCMCommand.BCMTarget.byteList(includeModeByte: Boolean = true): List<Byte> {
    val command = when (this) {
        BCMCommand.BCMTarget.All -> byteListOfInt(0x3F, 0xFF, 0x00)
        is BCMCommand.BCMTarget.DevId -> {
            val devIdBytes = this.devId.toByteList().takeLast(2)

            val paddedDevIdBytes = padToSize(devIdBytes, 2, true)

            // The top two bits are cleared so they can carry the target kind, leaving 14 bits of
            // id. For example, devId 0x1234 gives 0x12, 0x34, and sync group 0x1234 gives 0x92,
            // 0x34.
            val byte1 = (paddedDevIdBytes.get(0).toInt() and 0b00111111) or 0x00
            val byte2 = paddedDevIdBytes.get(1).toInt()

            byteListOf(byte1.toByte(), byte2.toByte(), 0x00)
        }

        is BCMCommand.BCMTarget.SyncGroupId -> {
            val syncGroupIdBytes = this.syncGroupId.toByteList().takeLast(2)

            val paddedSyncGroupIdBytes =
                padToSize(syncGroupIdBytes, 2, true)

            val byte1 = (paddedSyncGroupIdBytes.get(0)
                .toInt() and 0b00111111) or 0x80
            val byte2 = paddedSyncGroupIdBytes.get(1).toInt()

            byteListOf(byte1.toByte(), byte2.toByte(), 0x02)
        }
    }

    // With includeModeByte false, only the two address bytes are kept.
    return command.take(if (includeModeByte) 3 else 2)
}
