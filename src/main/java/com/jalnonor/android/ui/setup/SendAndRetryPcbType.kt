package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Send the PCBType query and wait for a single reply. One request per call.
 */
suspend fun BleBCMService.sendAndRetryPCBType(
    target: BCMCommand.BCMTarget.DevId
): BCMEvent.DidGetGenCmData.PCBType = coroutineScope {
    // Listen first, then send. If requestPCBType throws, coroutineScope cancels this pending wait.
    val deferred = async { awaitPCBType(this@sendAndRetryPCBType) }
    requestPCBType(target)
    deferred.await()
}
