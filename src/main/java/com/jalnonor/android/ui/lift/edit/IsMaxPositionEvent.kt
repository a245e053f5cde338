/*
 * Tells whether a BCM event is a maximum-position report.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

internal fun isMaxPositionEvent(event: BCMEvent): Boolean =
    event is BCMEvent.DidGetGenCmData.MaxPosition
