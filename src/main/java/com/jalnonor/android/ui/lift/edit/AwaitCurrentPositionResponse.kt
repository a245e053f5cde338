/*
 * Sends a current-position request for the lift's device and suspends until the first
 * CurrentPosition event appears on the service's data stream.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

private suspend fun CoroutineScope.awaitCurrentPositionResponse(
  viewModel: LiftEditViewModel,
  service: BleBCMService,
): BCMEvent.DidGetGenCmData.CurrentPosition {
  // The listener starts in a child coroutine before the request is sent, so the reply is awaited
  // alongside it.
  val resp =
    async { service.observeData().first { it is BCMEvent.DidGetGenCmData.CurrentPosition } }
  service.requestCurrentPosition(BCMCommand.BCMTarget.DevId(viewModel.liftArg.deviceId))
  // The cast matches the predicate passed to first, and first throws if the stream ends without a
  // match.
  return resp.await() as BCMEvent.DidGetGenCmData.CurrentPosition
}
