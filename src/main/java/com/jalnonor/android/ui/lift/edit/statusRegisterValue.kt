package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.first

/**
 * Returns the first [BCMEvent.DidGetGenCmData] reported by the BCM data stream.
 */
suspend fun statusRegisterValue(
    bleBCMService: BleBCMService,
): BCMEvent.DidGetGenCmData {
    // The first DidGetGenCmData of any kind ends the collection; throws NoSuchElementException if
    // the stream completes first.
    return StatusRegisterMapNotNullFlow(
        bleBCMService.observeData(),
    ).first()
}
