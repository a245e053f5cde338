/*
 * Forwards the integer type of each PCBType event downstream; any other value fails the cast with
 * ClassCastException.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.FlowCollector

class PcbTypeCmMapCollector<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val bcmEvent = value as BCMEvent.DidGetGenCmData.PCBType
        collector.emit(bcmEvent.type)
    }
}
