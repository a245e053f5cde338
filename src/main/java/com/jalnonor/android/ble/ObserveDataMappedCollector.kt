package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The last link of [BleBCMService.observeData]: logs each parsed event and hands it on unchanged.
 */
class ObserveDataMappedCollector(
    private val collector: FlowCollector<BCMEvent>,
    private val service: BleBCMService,
) : FlowCollector<BCMEvent> {
    override suspend fun emit(value: BCMEvent) {
        logBcmEvent(value)
        collector.emit(value)
    }
}
