/*
 * Filters an upstream BCMEvent flow down to DidGetIds events on each collect, via
 * DidGetIdsEventCollector; the element type stays BCMEvent.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetIdsEventFlow(private val upstream: Flow<BCMEvent>) : Flow<BCMEvent> {

    override suspend fun collect(collector: FlowCollector<BCMEvent>) {
        upstream.collect(DidGetIdsEventCollector(collector))
    }
}
