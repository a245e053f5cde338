package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.firstOrNull

/**
 * Suspends until the first BCMEvent that the service emits; null when the data ends without one.
 */
internal suspend fun BleBCMService.firstBcmEventOrNull(): BCMEvent? =
    observeData().firstOrNull { it is BCMEvent }
