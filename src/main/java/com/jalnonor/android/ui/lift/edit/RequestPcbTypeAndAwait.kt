/*
 * Sends a PCB type request to the target and suspends until the service's data flow yields a
 * PCBType event, which it returns.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.requestPcbTypeAndAwait(
    service: BleBCMService,
    target: BCMCommand.BCMTarget.DevId
): BCMEvent.DidGetGenCmData.PCBType {
    // Start waiting BEFORE sending request (ordering)
    val deferred = async {
        // Only the event type is matched, so any PCBType event is accepted; the cast is needed
        // because first returns the flow's general event type.
        service.observeData().first { it is BCMEvent.DidGetGenCmData.PCBType }
            as BCMEvent.DidGetGenCmData.PCBType
    }

    service.requestPCBType(target)

    return deferred.await()
}
