/*
 * Sends the OWU finish command carrying size, CRC32 and version bytes, then suspends until its
 * acknowledgement arrives.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun sendOwuFinishAndWait(
    service: BleBCMService,
    sizeBytes: List<UByte>,
    crc32: List<UByte>,
    versionBytes: List<UByte>,
): BCMEvent.DidGetOwuAck.OwuFinish =
    coroutineScope {
        // Start listening before we send the command
        val ack = async { waitOwuFinishAck(service) }
        // Each field is reversed before sending, so size [0x01, 0x02] goes out as [0x02, 0x01];
        // toByte keeps the bits, so 0xFF is sent as -1.
        service.owuFinish(
            size = sizeBytes.reversed().map(UByte::toByte),
            crc32 = crc32.reversed().map(UByte::toByte),
            version = versionBytes.reversed().map(UByte::toByte),
        )
        ack.await()
    }
