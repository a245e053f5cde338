/*
 * Requests the work position from the target device and suspends until the next WorkPosition event
 * appears on the service's data flow.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

// Start waiting for the WORK position event, then send the request
suspend fun CoroutineScope.requestWorkPositionAndAwait(
    service: BleBCMService,
    target: BCMCommand.BCMTarget.DevId
): BCMEvent.DidGetGenCmData.WorkPosition {
    val workDeferred = async {
        service.observeData().first { it is BCMEvent.DidGetGenCmData.WorkPosition }
            as BCMEvent.DidGetGenCmData.WorkPosition
    }

    service.requestWorkPosition(target)

    // Any failure in the collector is rethrown here, including the exception first throws if the
    // flow ends without a match.
    return workDeferred.await()
}
