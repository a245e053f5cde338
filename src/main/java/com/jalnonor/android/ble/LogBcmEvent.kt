/*
 * Writes the given BCMEvent to Timber's debug log, prefixed with bcmResult.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent
import timber.log.Timber

suspend fun logBcmEvent(event: BCMEvent) {
    Timber.d("bcmResult $event")
}
