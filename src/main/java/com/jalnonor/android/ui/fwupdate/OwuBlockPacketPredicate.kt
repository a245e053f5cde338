/*
 * Type test passed to Flow.first to pick block-packet acknowledgements out of the service's
 * events.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.event.BCMEvent

class OwuBlockPacketPredicate : suspend (BCMEvent) -> Boolean {
    override suspend operator fun invoke(event: BCMEvent) = event is BCMEvent.DidGetOwuAck.OwuBlockPacket
}
