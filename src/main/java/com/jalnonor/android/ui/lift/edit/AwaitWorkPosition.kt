/*
 * Suspends until the service's data stream emits a WorkPosition event and returns it; this helper
 * sends no request itself.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

private suspend fun BleBCMService.awaitWorkPosition(): BCMEvent.DidGetGenCmData.WorkPosition =
  (observeData().first { it is BCMEvent.DidGetGenCmData.WorkPosition })
    as BCMEvent.DidGetGenCmData.WorkPosition
