/*
 * Sends a driveway request over BLE and suspends until the first driveway data event arrives, then
 * returns that event.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/**
 * Sends [BleBCMService.requestDriveway] for the view model's target and waits for the matching
 * [BCMEvent.DidGetGenCmData.Driveway] notification.
 */
suspend fun CoroutineScope.requestDriveway(
    service: BleBCMService,
    model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.Driveway {
    val deferred = async {
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.Driveway }
            as BCMEvent.DidGetGenCmData.Driveway
    }
    // Nothing here bounds the wait, so if no driveway event is ever emitted, the await below
    // suspends until the enclosing coroutine is cancelled.
    service.requestDriveway(model.target)
    return deferred.await()
}
