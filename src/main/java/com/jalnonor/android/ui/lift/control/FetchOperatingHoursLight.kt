/*
 * Requests the operating-hours-light reading for the model's target and returns the first reply
 * event of that type.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

private suspend fun CoroutineScope.fetchOperatingHoursLight(
    service: BleBCMService,
    model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.OperatingHoursLight {
    // The reply wait runs as a child coroutine, created before the request goes out.
    val deferred = async {
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.OperatingHoursLight } as BCMEvent.DidGetGenCmData.OperatingHoursLight
    }
    service.requestOperatingHoursLight(model.target)
    return deferred.await()
}
