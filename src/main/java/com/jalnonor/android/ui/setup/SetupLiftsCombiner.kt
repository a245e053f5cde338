/*
 * Builds the setup list with one entry per scanned device, linked by address to a stored lift. It
 * then either appends stored lifts missing from the scan or, in new-only mode, keeps only scanned
 * devices that have no stored match.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.model.ScannedLift
import com.jalnonor.android.ui.setup.SetupViewModel.SetupLift

/**
 * Kombiniert gescannte Lifte mit den gespeicherten Liften, Gruppen und Sync-Gruppen.
 */
class SetupLiftsCombiner(
    private val viewModel: SetupViewModel,
    private val currentLifts: List<Lift>,
    private val currentGroups: List<Group>,
    private val currentSyncGroups: List<SyncGroup>,
) {
    fun combine(lifts: List<ScannedLift>, shouldBeSavedLifts: Map<String, Boolean>): List<SetupLift> {
        var returnLifts = lifts.map {
            // firstOrNull takes the first stored lift when several share an address; null marks
            // the device as unknown.
            val existingDBLift = currentLifts.firstOrNull { storedLift -> storedLift.deviceAddress == it.address }
            // Group and sync group are looked up by id and are null when none is stored; an
            // address missing from shouldBeSavedLifts defaults to being saved.
            SetupLift(
                group = currentGroups.firstOrNull { group -> group.groupId == it.groupId },
                syncGroup = currentSyncGroups.firstOrNull { syncGroup -> syncGroup.syncGroupId == it.syncGroupId },
                scannedLift = it,
                lift = existingDBLift,
                shouldBeSaved = shouldBeSavedLifts[it.address] ?: true
            )
        }
        // Example: the scan finds A and B, and the database holds B and C. Normal mode yields A,
        // B, C, with C having no scannedLift; new-only mode yields only A.
        if (!viewModel.newLiftsOnly)
            returnLifts = returnLifts +
                    currentLifts.filter { storedLift ->
                        lifts.none { scannedLift -> scannedLift.address == storedLift.deviceAddress }
                    }.map {
                        SetupLift(
                            group = currentGroups.firstOrNull { group -> group.groupId == it.groupId },
                            syncGroup = currentSyncGroups.firstOrNull { syncGroup -> syncGroup.syncGroupId == it.syncGroupId },
                            scannedLift = null,
                            lift = it,
                            shouldBeSaved = shouldBeSavedLifts[it.deviceAddress] ?: true
                        )
                    }
        else  // show only unknown scannedLift devices
            returnLifts = returnLifts.filter { setupLift -> setupLift.lift == null }
        return returnLifts
    }
}
