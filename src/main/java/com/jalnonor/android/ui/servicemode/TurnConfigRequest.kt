/*
 * Asks the BLE service for the turn configuration and suspends until a TurnConfig event comes back
 * on its data stream.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class TurnConfigRequest(
    private val service: BleBCMService,
    private val model: ServiceModeCommandViewModel,
) {
    /**
     * Sends once and returns the first TurnConfig event seen after collection starts. Cancelling
     * the receiver scope also cancels the async wait.
     */
    suspend fun CoroutineScope.sendAndRetry(): BCMEvent.DidGetGenCmData.TurnConfig {
        // Start listening before sending so the response cannot be missed.
        val response = async {
            service.observeData().first { it is BCMEvent.DidGetGenCmData.TurnConfig } as BCMEvent.DidGetGenCmData.TurnConfig
        }
        // model.target is read only at send time, after the collector is already running.
        service.requestTurnConfig(model.target)
        return response.await()
    }
}
