/*
 * Filters a stream of BCMEvent values, passing only DidGetConnDevPar ones to the wrapped
 * collector, already narrowed to that type.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetConnDevParCollector(
    private val collector: FlowCollector<BCMEvent.DidGetConnDevPar>,
) : FlowCollector<BCMEvent> {

    override suspend fun emit(value: BCMEvent) {
        if (value is BCMEvent.DidGetConnDevPar) {
            collector.emit(value)
        }
    }
}
