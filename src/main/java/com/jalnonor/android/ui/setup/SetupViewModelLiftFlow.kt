package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import com.jalnonor.android.model.ScannedLift
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that turns the BBM scan results into ScannedLift objects.
 */
class SetupViewModelLiftFlow(
    private val source: Flow<List<BBMScanResult>>
) : Flow<List<ScannedLift>> {

    /**
     * Collects the scan results and turns each list into a list of lifts.
     * @param collector downstream collector that receives the lift lists
     */
    override suspend fun collect(collector: FlowCollector<List<ScannedLift>>) {
        // Each upstream list produces exactly one lift list, even when nothing in it converts.
        source.collect(SetupViewModelLiftCollector(collector))
    }
}
