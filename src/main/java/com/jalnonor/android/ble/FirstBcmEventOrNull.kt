package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/**
 * Suspends until the first BCMEvent that the service emits.
 */
internal suspend fun BleBCMService.firstBcmEventOrNull(): BCMEvent =
    observeData().first { it is BCMEvent }
