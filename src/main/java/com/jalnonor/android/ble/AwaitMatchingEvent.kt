package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/** Suspends until a [BCMEvent] notification arrives, and returns it. */
internal suspend fun BleBCMService.awaitMatchingEvent(): BCMEvent =
    observeData().first { it is BCMEvent }
