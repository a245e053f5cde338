/*
 * Acknowledges packet lastPacketNr with rcuAck and returns the next DidGetLongGenCmData event that
 * the service emits.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

internal suspend fun BleBCMService.requestRcuLongGenCmData(
    scope: CoroutineScope,
    lastPacketNr: Int,
): BCMEvent.DidGetLongGenCmData {
    // UNDISPATCHED runs the collector at once until it first suspends, so it is listening before
    // rcuAck goes out.
    val deferred = scope.async(start = CoroutineStart.UNDISPATCHED) {
        observeData().first { it is BCMEvent.DidGetLongGenCmData } as BCMEvent.DidGetLongGenCmData
    }
    rcuAck(lastPacketNr)
    return deferred.await()
}
