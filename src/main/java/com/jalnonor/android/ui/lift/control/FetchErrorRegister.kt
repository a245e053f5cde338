/*
 * Requests the target's error register and suspends until the service emits the matching reply,
 * which it returns.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

private suspend fun CoroutineScope.fetchErrorRegister(
    service: BleBCMService,
    model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.ErrorRegister {
    val deferred = async {
        // The cast always succeeds, since first returns only an event that passes this check.
        service.observeData().first { it is BCMEvent.DidGetGenCmData.ErrorRegister
        } as BCMEvent.DidGetGenCmData.ErrorRegister
    }
    service.requestErrorRegister(model.target)
    return deferred.await()
}
