/*
 * Returns true only for operating-hours-light data events and false for every other BCM event.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.ble.event.BCMEvent

suspend fun isOperatingHoursLight(event: BCMEvent): Boolean =
    event is BCMEvent.DidGetGenCmData.OperatingHoursLight
