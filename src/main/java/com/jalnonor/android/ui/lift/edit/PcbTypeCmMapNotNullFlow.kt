/*
 * Narrows an event flow to its PCBType events by collecting the source through
 * PcbTypeCmMapNotNullCollector; the result matches the input type of PcbTypeCmMapFlow.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PcbTypeCmMapNotNullFlow(
    private val flow: Flow<BCMEvent>
) : Flow<BCMEvent.DidGetGenCmData.PCBType> {

    override suspend fun collect(collector: FlowCollector<BCMEvent.DidGetGenCmData.PCBType>) {
        flow.collect(
            PcbTypeCmMapNotNullCollector(
                collector
            )
        )
    }
}
