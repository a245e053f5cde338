/*
 * Type test passed to Flow.first to pick finish acknowledgements out of the service's events.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.event.BCMEvent

class OwuFinishPredicate : suspend (BCMEvent) -> Boolean {
    override suspend operator fun invoke(event: BCMEvent) = event is BCMEvent.DidGetOwuAck.OwuFinish
}
