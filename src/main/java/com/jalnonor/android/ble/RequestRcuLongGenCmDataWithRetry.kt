/*
 * Starts listening for a DidGetLongGenCmData event, runs the request, then returns the first such
 * event.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun BleBCMService.requestRcuLongGenCmDataWithRetry(
    request: suspend () -> Unit,
): BCMEvent.DidGetLongGenCmData = coroutineScope {
    // UNDISPATCHED starts collecting at once, so collection is under way before request() sends
    // anything.
    val responsePromise = async(start = CoroutineStart.UNDISPATCHED) {
        observeData().first { it is BCMEvent.DidGetLongGenCmData } as BCMEvent.DidGetLongGenCmData
    }
    // If this throws, coroutineScope cancels the pending listener.
    request()
    responsePromise.await()
}
