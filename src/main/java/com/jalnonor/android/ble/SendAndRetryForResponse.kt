package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun BleBCMService.sendAndRetryForResponse(
    send: suspend (CoroutineScope, BleBCMService) -> Unit
): BCMEvent = coroutineScope {
    // Start listening before sending so the response cannot be missed.
    val deferred = async { firstBcmEvent() }
    // If send throws, coroutineScope cancels the waiting listener and rethrows that failure.
    send(this, this@sendAndRetryForResponse)
    deferred.await()
}
