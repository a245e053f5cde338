/*
 * Tells whether an event is an OWU set-address acknowledgement, by type alone.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.event.BCMEvent

internal fun isOwuSetAddressEvent(event: BCMEvent): Boolean {
    return event is BCMEvent.DidGetOwuAck.OwuSetAddress
}
