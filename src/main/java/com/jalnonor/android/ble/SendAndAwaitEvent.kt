package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Sends a command via [send] and suspends until a [BCMEvent] arrives,
 * returning it.
 */
internal suspend fun BleBCMService.sendAndAwaitEvent(
    send: suspend (CoroutineScope, BleBCMService) -> Unit,
): BCMEvent = coroutineScope {
    // Waiting starts before send; if send throws, the scope cancels this wait and rethrows.
    val deferred = async { awaitEvent() }
    send(this@coroutineScope, this@sendAndAwaitEvent)
    deferred.await()
}
