package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

// Starts listening for the response before the request is sent, so it cannot be missed.
suspend fun CoroutineScope.operatingHoursLightRequest(
    viewModel: LiftBCMControlViewModel,
    bleBCMService: BleBCMService,
) = async(start = CoroutineStart.UNDISPATCHED) {
    // Other event types that arrive first are skipped, not treated as errors.
    bleBCMService.observeData().first { it is BCMEvent.DidGetGenCmData.OperatingHoursLight } as BCMEvent.DidGetGenCmData.OperatingHoursLight
}.run {
    bleBCMService.requestOperatingHoursLight(viewModel.target)
    // Cancelling the calling scope also cancels this listener.
    await()
}
