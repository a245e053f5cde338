/*
 * Sends a sync-group-mode request to one BLE device and suspends until a SyncGroupMode reply event
 * arrives.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

suspend fun CoroutineScope.requestSyncGroupMode(
    bleBCMService: BleBCMService,
    didGetIds: LiftExpertEditViewModel.DidGetIds,
): BCMEvent.DidGetGenCmData.SyncGroupMode {
    // Start waiting for the response before the request is sent
    val deferred = async(start = CoroutineStart.UNDISPATCHED) {
        // Other event types are dropped; first() stops collecting at the first SyncGroupMode
        // reply, which is not checked against devId, and waits until one arrives.
        bleBCMService.observeData()
            .mapNotNull { it as? BCMEvent.DidGetGenCmData.SyncGroupMode }
            .first()
    }
    bleBCMService.requestSyncGroupMode(BCMCommand.BCMTarget.DevId(didGetIds.devId))
    // The async job belongs to the caller's scope.
    return deferred.await()
}
