/*
 * Wraps an upstream BCMEvent flow so each collection passes its events through an
 * ObserveDataMappedCollector built from the downstream collector and service.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDataMappedFlow(
    private val upstream: Flow<BCMEvent>,
    private val service: BleBCMService,
) : Flow<BCMEvent> {
    override suspend fun collect(collector: FlowCollector<BCMEvent>) {
        // A new wrapper is made per collect call.
        upstream.collect(ObserveDataMappedCollector(collector, service))
    }
}
