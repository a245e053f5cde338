/*
 * Suspends on the service's event flow until a block-packet acknowledgement appears, skipping
 * every other event.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

class AwaitOwuBlockPacket(
    private val service: BleBCMService
) {
    suspend operator fun invoke(): BCMEvent.DidGetOwuAck.OwuBlockPacket {
        // The cast cannot fail, because the predicate accepts only this subtype.
        return service.observeData().first(OwuBlockPacketPredicate()) as BCMEvent.DidGetOwuAck.OwuBlockPacket
    }
}
