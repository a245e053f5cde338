/*
 * Asks the service for driveway data on the model's target and returns the first Driveway event it
 * emits.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun sendDrivewayRequest(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.Driveway = coroutineScope {
    // Start listening before sending so the response cannot be missed
    val observe = async {
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.Driveway }
            as BCMEvent.DidGetGenCmData.Driveway
    }

    service.requestDriveway(model.target)

    // Without a timeout, this waits until a Driveway event arrives or the enclosing scope is
    // cancelled.
    observe.await()
}
