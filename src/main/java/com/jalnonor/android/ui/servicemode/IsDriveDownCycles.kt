/*
 * Type check that awaitDriveDownCycles passes to first as its predicate.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.event.BCMEvent

internal fun isDriveDownCycles(event: BCMEvent): Boolean = event is BCMEvent.DidGetGenCmData.DriveDownCycles
