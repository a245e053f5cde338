/*
 * Tells whether a BLE event is a status-register data event.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.event.BCMEvent

internal fun isStatusRegister(event: BCMEvent): Boolean =
    event is BCMEvent.DidGetGenCmData.StatusRegister
