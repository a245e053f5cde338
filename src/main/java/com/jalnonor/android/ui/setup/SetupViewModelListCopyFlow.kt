package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that copies each scan result list into a new list.
 */
class SetupViewModelListCopyFlow(
    private val source: Flow<List<BBMScanResult>>
) : Flow<List<BBMScanResult>> {

    /**
     * Collects the scan result lists and copies each one.
     * @param collector downstream collector that receives the copies
     */
    override suspend fun collect(collector: FlowCollector<List<BBMScanResult>>) {
        // The collector is wrapped once per collect call, and every upstream list is copied before
        // it is passed on.
        source.collect(SetupViewModelListCopyCollector(collector))
    }
}
