/*
 * Forwards the integer type of each PCBType event downstream; any other value fails the cast with
 * ClassCastException.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent

import kotlinx.coroutines.flow.FlowCollector

class PcbTypeBmMapCollector<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val bbmEvent = value as BBMEvent.DidGetGenBmData.PCBType
        collector.emit(bbmEvent.type)
    }
}
