package com.jalnonor.android.ui.setup

import com.jalnonor.android.model.ScannedLift
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that sorts the lift list.
 */
class SetupViewModelSortFlow(
    private val source: Flow<List<ScannedLift>>
) : Flow<List<ScannedLift>> {

    /**
     * Collects the lift lists and sorts each one.
     * @param collector downstream collector that receives the sorted lists
     */
    override suspend fun collect(collector: FlowCollector<List<ScannedLift>>) {
        // Every upstream list is sorted in full, and the source list is never modified.
        source.collect(SetupViewModelSortCollector(collector))
    }
}
