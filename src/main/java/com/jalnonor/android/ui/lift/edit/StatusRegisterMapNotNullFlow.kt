package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [BCMEvent.DidGetGenCmData] events of the BCM data stream.
 */
class StatusRegisterMapNotNullFlow(
    private val upstream: Flow<BCMEvent>,
) : Flow<BCMEvent.DidGetGenCmData> {
    override suspend fun collect(
        collector: FlowCollector<BCMEvent.DidGetGenCmData>,
    ) {
        // Wraps the collector so that only DidGetGenCmData events reach it; each collect starts
        // its own collection of upstream.
        upstream.collect(
            StatusRegisterMapNotNullCollector(collector),
        )
    }
}
