/*
 * Requests the light for the model's target and suspends until the service's data stream emits a
 * LampOn event, which is returned.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.requestLampOnAndAwait(
  service: BleBCMService,
  model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.LampOn {
  // Start listening before sending so the response cannot be missed.
  val response = async(start = CoroutineStart.UNDISPATCHED) {
    service.observeData().first { it is BCMEvent.DidGetGenCmData.LampOn } as BCMEvent.DidGetGenCmData.LampOn
  }
  service.requestLight(model.target)
  return response.await()
}
