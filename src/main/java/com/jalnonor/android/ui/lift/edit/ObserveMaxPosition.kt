/*
 * Waits for the first maximum-position report on the service's event stream.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.first

internal suspend fun observeMaxPosition(
    service: BleBCMService,
): BCMEvent.DidGetGenCmData.MaxPosition =
    service.observeData().first { isMaxPositionEvent(it) }
        as BCMEvent.DidGetGenCmData.MaxPosition
