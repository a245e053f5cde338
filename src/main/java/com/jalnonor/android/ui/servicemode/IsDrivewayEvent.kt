/*
 * Type check that awaitDrivewayEvent passes to first as its predicate.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.event.BCMEvent

internal fun isDrivewayEvent(event: BCMEvent): Boolean = event is BCMEvent.DidGetGenCmData.Driveway
