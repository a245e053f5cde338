/*
 * Tells whether an event is an OWU start acknowledgement, by type alone.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.event.BCMEvent

internal fun isOwuStartEvent(event: BCMEvent): Boolean {
    return event is BCMEvent.DidGetOwuAck.OwuStart
}
