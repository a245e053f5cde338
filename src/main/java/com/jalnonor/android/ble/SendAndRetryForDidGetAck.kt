package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Sets up the DidGetAck listener, executes [executeCommand] once,
 * and returns the first [BCMEvent.DidGetAck] received.
 */
internal suspend fun BleBCMService.sendAndRetryForDidGetAck(
    executeCommand: suspend () -> Unit,
): BCMEvent.DidGetAck = coroutineScope {
    // Launched before executeCommand; events other than DidGetAck are skipped, and a throwing
    // executeCommand cancels this wait.
    val deferred = async(start = CoroutineStart.UNDISPATCHED) { awaitDidGetAck() }
    executeCommand()
    deferred.await()
}
