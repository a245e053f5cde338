/*
 * Requests drive-up-cycles data for the model's target and returns the first DriveUpCycles event
 * from the service's data stream.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun sendDriveUpCyclesRequest(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.DriveUpCycles = coroutineScope {
    // Start listening before sending so the response cannot be missed
    val observe = async {
        // Unrelated events are skipped; if the stream ends without a match, first throws
        // NoSuchElementException.
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.DriveUpCycles }
            as BCMEvent.DidGetGenCmData.DriveUpCycles
    }
    service.requestDriveUpCycles(model.target)
    observe.await()
}
