/*
 * Suspends until the service's data stream emits a status-register event, then returns that event.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/**
 * first stops collecting after the match and throws if the stream ends without one.
 */
internal suspend fun BleBCMService.awaitStatusRegister(): BCMEvent.DidGetGenCmData.StatusRegister =
    observeData().first { event: BCMEvent -> isStatusRegister(event) }
        as BCMEvent.DidGetGenCmData.StatusRegister
