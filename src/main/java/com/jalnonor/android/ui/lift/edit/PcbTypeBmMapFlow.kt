/*
 * Presents a flow of PCBType events as a flow of their integer types, mapping each one as it is
 * collected through PcbTypeBmMapCollector.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PcbTypeBmMapFlow(
    private val flow: Flow<BBMEvent.DidGetGenBmData.PCBType>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            PcbTypeBmMapCollector(
                collector
            )
        )
    }
}
