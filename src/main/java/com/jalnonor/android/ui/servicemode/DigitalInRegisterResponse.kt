/*
 * Waits for the next digital-input register event from the BLE service's data stream. It sends no
 * request of its own.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class DigitalInRegisterResponse(
    private val service: BleBCMService,
) {
    suspend fun CoroutineScope.await(): BCMEvent.DidGetGenCmData.DigitalInRegister {
        // first suspends until a DigitalInRegister event arrives, then stops collecting. The cast
        // cannot fail because the predicate already checked the type.
        return service.observeData().first { it is BCMEvent.DidGetGenCmData.DigitalInRegister } as BCMEvent.DidGetGenCmData.DigitalInRegister
    }
}
