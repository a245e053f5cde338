package com.jalnonor.android.ui.setup

import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.SyncGroup

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that turns each list of [SetupViewModel.SetupLift] into a
 * [SetupViewModel.SetupSummary] and emits it to [downstream].
 *
 * @param downstream collector receiving the summaries.
 * @param currentGroups groups looked up by id for the summary's groups.
 * @param currentSyncGroups sync groups looked up by id for the summary's sync groups.
 **/
class SetupSummaryCollector(
    private val downstream: FlowCollector<SetupViewModel.SetupSummary>,
    private val currentGroups: List<Group>,
    private val currentSyncGroups: List<SyncGroup>
) : FlowCollector<List<SetupViewModel.SetupLift>> {

    /**
     * sortedBy is stable, so the last sort is the primary key. Lifts order new first, then
     * not-found, then by name, then deviceId. Groups and sync groups with a null name sort first,
     * and ties fall back to id. Only lifts marked shouldBeSaved count towards the group totals.
     */
    override suspend fun emit(value: List<SetupViewModel.SetupLift>) = downstream.emit(SetupViewModel.SetupSummary(
        lifts = value
            .sortedBy { it.deviceId }
            .sortedBy { it.name }
            .sortedBy { !it.isNotFound }
            .sortedBy { !it.isNew },
        groups = value
            .filter { it.shouldBeSaved }
            .groupBy { it.groupId }
            // id 0 means the lift has no group
            .filterKeys { id -> id != 0 }
            .map { (id, scannedLifts) -> SetupViewModel.SetupGroup(
                groupId = id,
                liftCount = scannedLifts.size,
                group = currentGroups.firstOrNull { currentGroup ->
                    currentGroup.groupId == id
                }
            ) }
            .sortedBy { it.groupId }
            .sortedBy { it.group?.name },
        syncGroups = value
            .filter { it.shouldBeSaved }
            .groupBy { it.syncGroupId }
            // id 0 means the lift has no sync group
            .filterKeys { id -> id != 0 }
            .map { (id, scannedLifts) -> SetupViewModel.SetupSyncGroup(
                syncGroupId = id,
                liftCount = scannedLifts.size,
                syncGroup = currentSyncGroups.firstOrNull { currentSyncGroup ->
                    currentSyncGroup.syncGroupId == id
                }
            ) }
            .sortedBy { it.syncGroupId }
            .sortedBy { it.syncGroup?.name }
    ))

}
