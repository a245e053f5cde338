package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

// Starts listening for the response before the request is sent, so it cannot be missed.
suspend fun CoroutineScope.retractedStatusRegisterRequest(
    viewModel: LiftBCMControlViewModel,
    bleBCMService: BleBCMService,
) = async {
    // The cast always succeeds, because first returns only an event that passed this type check.
    bleBCMService.observeData().first { it is BCMEvent.DidGetGenCmData.StatusRegister } as BCMEvent.DidGetGenCmData.StatusRegister
}.run {
    bleBCMService.requestStatusRegister(viewModel.target)
    // Suspends with no timeout until a match arrives.
    await()
}
