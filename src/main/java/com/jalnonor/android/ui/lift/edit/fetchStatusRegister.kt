package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

/**
 * Requests the status register; the answer is awaited from a listener started
 * before the request so that it cannot be missed.
 */
suspend fun CoroutineScope.fetchStatusRegister(
    bleBCMService: BleBCMService,
    didGetIds: LiftExpertEditViewModel.DidGetIds,
): BCMEvent.DidGetGenCmData {
    // Keep this before the request: a reply emitted before collecting starts would never reach
    // first().
    val statusRegisterValueJob = async(start = CoroutineStart.UNDISPATCHED) {
        statusRegisterValue(bleBCMService)
    }
    bleBCMService.requestStatusRegister(BCMCommand.BCMTarget.DevId(didGetIds.devId))
    // Suspends until a DidGetGenCmData arrives; failures of the listener surface here.
    return statusRegisterValueJob.await()
}
