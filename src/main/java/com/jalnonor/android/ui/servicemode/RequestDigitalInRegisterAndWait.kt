/*
 * Sends a digital-in register request through the BCM service and suspends until the matching
 * reply event arrives, then returns it already typed.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun requestDigitalInRegisterAndWait(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.DigitalInRegister = coroutineScope {
    // Start listening before sending the request so the response cannot be missed.
    val resultDeferred = async {
        // Other events on the stream are skipped, and the cast only restates the type the
        // predicate has already checked.
        service.observeData().first { it is BCMEvent.DidGetGenCmData.DigitalInRegister } as BCMEvent.DidGetGenCmData.DigitalInRegister
    }
    service.requestDigitalInRegister(model.target)
    // Waits with no time limit, and cancelling the caller also cancels the listening child.
    resultDeferred.await()
}
