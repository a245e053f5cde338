/*
 * Sends one floor-position request to the target device and suspends until awaitFloorPosition
 * yields the reply, which becomes the result.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first


suspend fun BleBCMService.sendAndRetryFloorPosition(
    target: BCMCommand.BCMTarget.DevId
): BCMEvent.DidGetGenCmData.FloorPosition = coroutineScope {
    // Started before the request is sent, so the wait is already running when a reply comes back.
    val deferred = async { awaitFloorPosition() }
    requestFloorPosition(target)
    deferred.await()
}
