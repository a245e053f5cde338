/*
 * Sends the lift's stored work position to a device and suspends until a confirmation arrives,
 * returning that event.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.data.database.entity.Lift

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun setWorkPositionAndAwait(
    service: BleBCMService,
    target: BCMCommand.BCMTarget.DevId,
    lift: Lift,
): BCMEvent.DidGetGenCmData.DidSetWorkPosition = coroutineScope {
    // Start listening before sending so the response cannot be missed.
    val eventDeferred = async { observeDidSetWorkPosition(service) }
    // If this call throws, coroutineScope cancels the pending listener before rethrowing.
    service.setWorkPosition(target, lift.workPosition)
    eventDeferred.await()
}
