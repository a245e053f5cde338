/*
 * Forwards only DidGetIds events to the wrapped collector; unlike a narrowing filter, the declared
 * element type stays BCMEvent.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetIdsEventCollector(private val collector: FlowCollector<BCMEvent>) :
    FlowCollector<BCMEvent> {
    override suspend fun emit(value: BCMEvent) {
        if (value is BCMEvent.DidGetIds) {
            collector.emit(value)
        }
    }
}
