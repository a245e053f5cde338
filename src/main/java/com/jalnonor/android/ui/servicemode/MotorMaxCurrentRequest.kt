/*
 * Asks the BLE service for the motor maximum current and suspends until the matching
 * MotorMaxCurrent event comes back on its data stream.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class MotorMaxCurrentRequest(
    private val service: BleBCMService,
    private val model: ServiceModeCommandViewModel,
) {
    /**
     * Sends once and returns the first MotorMaxCurrent event seen after collection starts.
     * Cancelling the receiver scope also cancels the async wait.
     */
    suspend fun CoroutineScope.sendAndRetry(): BCMEvent.DidGetGenCmData.MotorMaxCurrent {
        // Start listening before sending so the response cannot be missed.
        val response = async {
            service.observeData().first { it is BCMEvent.DidGetGenCmData.MotorMaxCurrent } as BCMEvent.DidGetGenCmData.MotorMaxCurrent
        }
        // model.target is read only at send time, after the collector is already running.
        service.requestMotorMaxCurrent(model.target)
        return response.await()
    }
}
