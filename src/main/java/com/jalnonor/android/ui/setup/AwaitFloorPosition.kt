/*
 * Suspends until the service's data flow emits its first FloorPosition event; it sends no request
 * to trigger one.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.first

suspend fun BleBCMService.awaitFloorPosition(): BCMEvent.DidGetGenCmData.FloorPosition =
    observeData()
        .first { it is BCMEvent.DidGetGenCmData.FloorPosition } as BCMEvent.DidGetGenCmData.FloorPosition
