/*
 * Passes PCBType events through unchanged and drops any other event; a value that is not an event
 * at all fails the cast.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.FlowCollector

class PcbTypeCmMapNotNullCollector<T>(
    private val collector: FlowCollector<BCMEvent.DidGetGenCmData.PCBType>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val bcmEvent = value as BCMEvent
        if (bcmEvent is BCMEvent.DidGetGenCmData.PCBType) collector.emit(bcmEvent)
    }
}
