/*
 * Tells whether a BCM event is the floor-position set confirmation.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

internal fun isDidSetFloorPositionEvent(event: BCMEvent): Boolean =
    event is BCMEvent.DidGetGenCmData.DidSetFloorPosition
