package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that filters the BBM scan results, keeping only the event type that setup needs.
 */
class SetupViewModelFilterFlow(
    private val source: Flow<BBMScanResult>
) : Flow<BBMScanResult> {

    /**
     * Collects and filters the BBM scan results.
     * @param collector downstream collector that receives the filtered results
     */
    override suspend fun collect(collector: FlowCollector<BBMScanResult>) {
        // Each collect call wraps its own collector and collects source again, so separate
        // collections share no state.
        source.collect(SetupViewModelFilterCollector(collector))
    }
}
