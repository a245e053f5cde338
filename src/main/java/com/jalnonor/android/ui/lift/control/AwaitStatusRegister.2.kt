package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.first

private suspend fun awaitStatusRegister(
    service: BleBCMService,
): BCMEvent.DidGetGenCmData.StatusRegister {
    // No request is sent here; it suspends, with no timeout, until the flow emits a status
    // register.
    return service.observeData()
        .first { it is BCMEvent.DidGetGenCmData.StatusRegister } as BCMEvent.DidGetGenCmData.StatusRegister
}
