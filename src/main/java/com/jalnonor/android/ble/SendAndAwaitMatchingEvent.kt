package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Sends a command via [send] and suspends until a [BCMEvent] arrives,
 * returning it. The listener is started before sending.
 */
internal suspend fun BleBCMService.sendAndAwaitMatchingEvent(
    send: suspend (CoroutineScope, BleBCMService) -> Unit,
): BCMEvent = coroutineScope {
    // Launched before send so collection can already be underway when a fast reply arrives; a
    // throwing send cancels this wait.
    val deferred = async { awaitMatchingEvent() }
    send(this@coroutineScope, this@sendAndAwaitMatchingEvent)
    deferred.await()
}
