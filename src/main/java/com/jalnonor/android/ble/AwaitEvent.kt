package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/** Suspends until any [BCMEvent] notification arrives, and returns it. */
internal suspend fun BleBCMService.awaitEvent(): BCMEvent =
    observeData().first { it is BCMEvent }
