package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that parses each byte list via [service]'s parser and passes the resulting
 * [BCMEvent] on to [collector].
 */
internal class ObserveDataParsingCollector(
    private val collector: FlowCollector<BCMEvent>,
    private val service: BleBCMService,
) : FlowCollector<List<Byte>> {
    override suspend fun emit(value: List<Byte>) {
        // Each value is parsed once, and a parse exception propagates out of emit into the
        // upstream collect.
        collector.emit(service.bcmEventParser.parse(value))
    }
}
