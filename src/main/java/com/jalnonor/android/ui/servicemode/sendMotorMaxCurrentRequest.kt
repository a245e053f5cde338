/*
 * Requests motor max current for the model's target and returns the first MotorMaxCurrent event
 * the service emits.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun sendMotorMaxCurrentRequest(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.MotorMaxCurrent = coroutineScope {
    // Start listening before sending so the response cannot be missed
    val observe = async {
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.MotorMaxCurrent }
            as BCMEvent.DidGetGenCmData.MotorMaxCurrent
    }

    // If this call throws, coroutineScope cancels the pending observer and rethrows, so no
    // collector is left running.
    service.requestMotorMaxCurrent(model.target)

    observe.await()
}
