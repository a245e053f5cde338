package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/** Suspends until a [BCMEvent.DidGetAck] arrives, and returns it. */
internal suspend fun BleBCMService.awaitDidGetAck(): BCMEvent.DidGetAck =
    observeData().first { it is BCMEvent.DidGetAck } as BCMEvent.DidGetAck
