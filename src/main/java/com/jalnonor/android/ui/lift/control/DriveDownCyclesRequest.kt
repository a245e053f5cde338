/*
 * Sends a drive-down-cycles request for the model's target and suspends until the service's data
 * stream emits a DriveDownCycles event, which is returned.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.requestDriveDownCyclesAndAwait(
  service: BleBCMService,
  model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.DriveDownCycles {
  // Start listening before sending so the response cannot be missed.
  val response = async {
    // The cast cannot fail, because the predicate accepts only DriveDownCycles events.
    service.observeData().first { it is BCMEvent.DidGetGenCmData.DriveDownCycles } as BCMEvent.DidGetGenCmData.DriveDownCycles
  }
  service.requestDriveDownCycles(model.target)
  return response.await()
}
