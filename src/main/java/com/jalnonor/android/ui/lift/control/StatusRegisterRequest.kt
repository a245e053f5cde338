/*
 * Asks for the status register of the model's target and suspends until the service's data stream
 * emits a StatusRegister event, which is returned.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.requestStatusRegisterAndAwait(
  service: BleBCMService,
  model: LiftBCMControlViewModel,
): BCMEvent.DidGetGenCmData.StatusRegister {
  // Start listening before sending so the response cannot be missed.
  val response = async(start = CoroutineStart.UNDISPATCHED) {
    service.observeData().first { it is BCMEvent.DidGetGenCmData.StatusRegister } as BCMEvent.DidGetGenCmData.StatusRegister
  }
  service.requestStatusRegister(model.target)
  // If the stream completes before a StatusRegister event arrives, first throws and the exception
  // surfaces here.
  return response.await()
}
