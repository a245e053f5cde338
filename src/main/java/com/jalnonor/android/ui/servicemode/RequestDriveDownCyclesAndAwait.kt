package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.requestDriveDownCyclesAndAwait(
    service: BleBCMService,
    model: ServiceModeCommandViewModel,
): BCMEvent.DidGetGenCmData.DriveDownCycles {
    // Start listening before sending the request so the reply cannot be missed.
    val deferred = async { awaitDriveDownCycles(service) }
    service.requestDriveDownCycles(model.target)
    // Suspends until DriveDownCycles arrives or the scope is cancelled.
    return deferred.await()
}
