/*
 * Sends one firmware block packet and suspends until the service reports a block-packet
 * acknowledgement, which is returned to the caller.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AsyncOwuBlockPacket(
    private val service: BleBCMService,
    private val packet: List<Byte>,
    private val packetIndex: Int,
    private val packetCount: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): BCMEvent.DidGetOwuAck.OwuBlockPacket {
        // Start listening for the ack before sending so it cannot be missed
        val awaitEvent = scope.async { AwaitOwuBlockPacket(service)() }
        service.owuBlockPacket(packet, packetIndex, packetCount)
        // If the event flow ends without that ack, first throws NoSuchElementException, and the
        // exception surfaces from this await.
        return awaitEvent.await()
    }
}
