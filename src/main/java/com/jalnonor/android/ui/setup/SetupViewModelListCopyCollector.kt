package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that copies each scan result list into a new list.
 */
class SetupViewModelListCopyCollector(
    private val downstream: FlowCollector<List<BBMScanResult>>
) : FlowCollector<List<BBMScanResult>> {

    /**
     * Passes on a copy of the received scan result list.
     * @param value the scan result list to copy
     */
    override suspend fun emit(value: List<BBMScanResult>) {
        // toList builds a new list, so later changes to the upstream list never reach downstream.
        downstream.emit(value.toList())
    }
}
