/*
 * Narrows an untyped flow to BCMEvent, forwarding only elements that are BCMEvent instances.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveEventMappedFlow(
    private val upstream: Flow<Any>,
) : Flow<BCMEvent> {
    override suspend fun collect(collector: FlowCollector<BCMEvent>) {
        upstream.collect {
            (it as? BCMEvent)?.let { event ->
                collector.emit(event)
            }
        }
    }
}
