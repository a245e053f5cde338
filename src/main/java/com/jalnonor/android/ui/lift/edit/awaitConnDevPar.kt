package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.awaitConnDevPar(service: BleBCMService): BCMEvent.DidGetConnDevPar {
    // Start listening before the request so the reply cannot be missed
    val deferred = async(start = CoroutineStart.UNDISPATCHED) { firstConnDevPar(service) }
    service.getConnDevPar()
    // Waits for the reply; if the event stream ends without one, first() throws
    // NoSuchElementException.
    return deferred.await()
}
