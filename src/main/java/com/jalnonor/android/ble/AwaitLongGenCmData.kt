/*
 * Suspends until observeData emits a DidGetLongGenCmData event and returns it; throws
 * NoSuchElementException if the flow ends first.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

suspend fun BleBCMService.awaitLongGenCmData(): BCMEvent.DidGetLongGenCmData {
    return observeData()
        .first { it is BCMEvent.DidGetLongGenCmData } as BCMEvent.DidGetLongGenCmData
}
