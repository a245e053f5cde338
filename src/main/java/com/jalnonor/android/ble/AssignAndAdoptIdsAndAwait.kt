package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/**
 * Sends the assign-IDs command via [BleBCMService.assignIDs] and suspends until the device
 * answers with a [BCMEvent.DidGetIds], which is returned.
 *
 * The `observeData()` collector is started inside `async { … }`, undispatched, so it subscribes
 * before the command is written and a fast reply is not missed. The trailing `await()` then
 * suspends until that event arrives.
 */
internal suspend fun CoroutineScope.assignAndAdoptIdsAndAwait(
    service: BleBCMService,
    bdAddress: String,
    devId: Int,
    groupId: Int,
    syncGroupId: Int,
    isSyncMaster: Boolean,
    syncSlaveCount: Int,
): BCMEvent.DidGetIds {
    val deferred = async(start = CoroutineStart.UNDISPATCHED) {
        // Other event types are skipped and collection stops at the first DidGetIds, so the cast
        // cannot fail.
        service.observeData()
            .first { it is BCMEvent.DidGetIds } as BCMEvent.DidGetIds
    }
    service.assignIDs(bdAddress, devId, groupId, syncGroupId, isSyncMaster, syncSlaveCount)
    // No timeout: this suspends until the reply arrives or the scope is cancelled.
    return deferred.await()
}
