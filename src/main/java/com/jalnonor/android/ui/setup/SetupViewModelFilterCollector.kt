package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that filters the BBM scan results, keeping only the event type that setup needs.
 */
class SetupViewModelFilterCollector(
    private val downstream: FlowCollector<BBMScanResult>
) : FlowCollector<BBMScanResult> {

    /**
     * Passes only results with an identity event (DidGetIds) downstream; all others are dropped.
     * @param value the BBM scan result to filter
     */
    override suspend fun emit(value: BBMScanResult) {
        // Only identity events (DidGetIds) pass; all others are dropped
        if (value.bbmEvent is BBMEvent.DidGetIds) {
            // The same result is forwarded unchanged, and this emit suspends until the downstream
            // collector has finished with it.
            downstream.emit(value)
        }
    }
}
