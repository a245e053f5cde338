/*
 * Asks one device for its maximum position and suspends until a report arrives, returning that
 * report.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun requestMaxPositionAndAwait(
    service: BleBCMService,
    target: BCMCommand.BCMTarget.DevId,
): BCMEvent.DidGetGenCmData.MaxPosition = coroutineScope {
    // Start listening before sending so the response cannot be missed.
    val eventDeferred = async { observeMaxPosition(service) }
    // The awaited report is the first MaxPosition event seen, not filtered by target.
    service.requestMaxPosition(target)
    eventDeferred.await()
}
