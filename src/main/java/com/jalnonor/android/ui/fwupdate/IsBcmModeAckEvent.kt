/*
 * Tells whether an event is a BCM-mode acknowledgement, by type alone.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.event.BCMEvent

internal fun isBcmModeAckEvent(event: BCMEvent): Boolean {
    return event is BCMEvent.DidGetOwuAck.BcmMode
}
