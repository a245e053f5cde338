package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

// Starts listening for the response before the request is sent, so it cannot be missed.
suspend fun CoroutineScope.lampOnRequest(
    viewModel: LiftBCMControlViewModel,
    bleBCMService: BleBCMService,
) = async {
    // Any LampOn event is accepted; it is not matched against viewModel.target.
    bleBCMService.observeData().first { it is BCMEvent.DidGetGenCmData.LampOn } as BCMEvent.DidGetGenCmData.LampOn
}.run {
    bleBCMService.requestLight(viewModel.target)
    // Rethrows if the flow ends without a match.
    await()
}
