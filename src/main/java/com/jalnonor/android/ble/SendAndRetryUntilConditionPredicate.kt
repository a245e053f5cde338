/*
 * Accepts every event, because any BCMEvent passes the type check.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.event.BCMEvent

internal fun isBcmEventForUntilCondition(event: BCMEvent): Boolean = event is BCMEvent
