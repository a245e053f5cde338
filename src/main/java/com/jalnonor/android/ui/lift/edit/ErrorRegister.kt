/*
 * Sends an error-register request to the device identified by didGetIds.devId and suspends until a
 * DidGetGenCmData event arrives, which it returns.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.errorRegister(
    bleBCMService: BleBCMService,
    didGetIds: LiftExpertEditViewModel.DidGetIds
): BCMEvent.DidGetGenCmData {
    // Start listening before the request so the reply is not missed
    val deferredErrorRegister = async(start = CoroutineStart.UNDISPATCHED) {
        errorRegisterValue(bleBCMService)
    }
    bleBCMService.requestErrorRegister(BCMCommand.BCMTarget.DevId(didGetIds.devId))
    // Returns the first DidGetGenCmData seen after listening began, whichever device sent it,
    // since the event is not checked against devId.
    return deferredErrorRegister.await()
}
