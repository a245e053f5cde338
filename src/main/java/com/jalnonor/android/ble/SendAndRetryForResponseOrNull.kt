/*
 * Runs the caller's send step and returns the first BCMEvent that follows, or null.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun BleBCMService.sendAndRetryForResponseOrNull(
    send: suspend (CoroutineScope, BleBCMService) -> Unit
): BCMEvent? = coroutineScope {
    // UNDISPATCHED begins listening before send runs, so an early reply is caught.
    val deferred = async(start = CoroutineStart.UNDISPATCHED) { firstBcmEventOrNull() }
    send(this, this@sendAndRetryForResponseOrNull)
    deferred.await()
}
