/*
 * Presents a flow of PCBType events as a flow of their integer types; each collection goes to the
 * source through PcbTypeCmMapCollector.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PcbTypeCmMapFlow(
    private val flow: Flow<BCMEvent.DidGetGenCmData.PCBType>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            PcbTypeCmMapCollector(
                collector
            )
        )
    }
}
