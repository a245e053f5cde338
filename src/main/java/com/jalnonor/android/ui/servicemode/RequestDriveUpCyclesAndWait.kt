/*
 * Asks the BCM service for the drive-up cycle data and suspends until the matching reply event
 * arrives, then returns that reply already typed.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun requestDriveUpCyclesAndWait(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.DriveUpCycles = coroutineScope {
    // Start listening before sending the request so the response cannot be missed.
    val resultDeferred = async {
        // The first matching event ends collection, and non-matching events before it are ignored.
        service.observeData().first { it is BCMEvent.DidGetGenCmData.DriveUpCycles } as BCMEvent.DidGetGenCmData.DriveUpCycles
    }
    // The request is addressed with the view model's target.
    service.requestDriveUpCycles(model.target)
    // Suspends with no timeout until the listener completes, and any failure in it is rethrown
    // here.
    resultDeferred.await()
}
