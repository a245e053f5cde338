/*
 * Sends a drive-up-cycles request over BLE and suspends until the first matching data event
 * arrives, then returns that event.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/**
 * Sends [BleBCMService.requestDriveUpCycles] for the view model's target and waits for the
 * matching [BCMEvent.DidGetGenCmData.DriveUpCycles] notification.
 */
suspend fun CoroutineScope.requestDriveUpCycles(
    service: BleBCMService,
    model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.DriveUpCycles {
    // The listener is started before the request is sent, and it takes the first event of this
    // type whichever target produced it.
    val deferred = async {
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.DriveUpCycles }
            as BCMEvent.DidGetGenCmData.DriveUpCycles
    }
    service.requestDriveUpCycles(model.target)
    return deferred.await()
}
