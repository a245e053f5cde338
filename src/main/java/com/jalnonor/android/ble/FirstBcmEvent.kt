/*
 * Suspends for the first BCMEvent emitted, throwing if the flow ends first.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

internal suspend fun BleBCMService.firstBcmEvent(): BCMEvent =
    observeData().first { it is BCMEvent }
