package com.jalnonor.android.ui.setup

import com.jalnonor.android.model.ScannedLift
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that sorts the lift list.
 */
class SetupViewModelSortCollector(
    private val downstream: FlowCollector<List<ScannedLift>>
) : FlowCollector<List<ScannedLift>> {

    /**
     * Sorts the received lift list by device id.
     * @param value the lift list to sort
     */
    override suspend fun emit(value: List<ScannedLift>) {
        // sortedBy returns a new stable list, so lifts sharing a devId keep their input order.
        downstream.emit(value.sortedBy { it.deviceId })
    }
}
