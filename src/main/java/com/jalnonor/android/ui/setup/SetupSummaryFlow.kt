/*
 * Wraps a flow of setup lift lists so that each emitted list becomes a summary, built against the
 * group and sync group lists fixed at construction.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.SyncGroup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * @see SetupSummaryCollector
 **/
class SetupSummaryFlow(
    private val source: Flow<List<SetupViewModel.SetupLift>>,
    private val currentGroups: List<Group>,
    private val currentSyncGroups: List<SyncGroup>
) : Flow<SetupViewModel.SetupSummary> {

    /**
     * Nothing runs until collected, and each collect subscribes to the source anew.
     */
    override suspend fun collect(collector: FlowCollector<SetupViewModel.SetupSummary>) = source.collect(SetupSummaryCollector(
        downstream = collector,
        currentGroups = currentGroups,
        currentSyncGroups = currentSyncGroups
    ))

}
