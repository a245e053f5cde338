/*
 * Asks the BCM service for the drive-down cycle data and suspends until the matching reply event
 * arrives, then returns that reply already typed.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun requestDriveDownCyclesAndWait(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.DriveDownCycles = coroutineScope {
    // Start listening before sending the request so the response cannot be missed.
    val resultDeferred = async {
        // Collection stops at the first matching event, and any earlier events of other types are
        // dropped.
        service.observeData().first { it is BCMEvent.DidGetGenCmData.DriveDownCycles } as BCMEvent.DidGetGenCmData.DriveDownCycles
    }
    service.requestDriveDownCycles(model.target)
    // If the data stream fails, the error is rethrown here, and there is no timeout.
    resultDeferred.await()
}
