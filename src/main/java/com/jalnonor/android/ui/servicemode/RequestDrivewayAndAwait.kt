package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.requestDrivewayAndAwait(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.Driveway {
    // Start listening before sending the request so the reply cannot be missed.
    val deferred = async { awaitDrivewayEvent(service) }
    service.requestDriveway(model.target)
    // Suspends until a Driveway event arrives or the scope is cancelled.
    return deferred.await()
}
