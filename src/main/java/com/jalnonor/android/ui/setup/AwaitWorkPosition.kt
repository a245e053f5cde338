/*
 * Starts a child coroutine that waits for the next WorkPosition event, then sends the request for
 * target, then suspends until that event arrives. Only the event type is checked, so any
 * WorkPosition event completes the wait.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.awaitWorkPosition(
    service: BleBCMService,
    target: BCMCommand.BCMTarget.DevId
) : BCMEvent.DidGetGenCmData.WorkPosition {
    // Warte auf Antwort
    val deferred = async {
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.WorkPosition } as BCMEvent.DidGetGenCmData.WorkPosition
    }
    // Trigger Command
    service.requestWorkPosition(target)

    // If the flow ends with no WorkPosition event, first throws and await rethrows that exception.
    return deferred.await()
}
