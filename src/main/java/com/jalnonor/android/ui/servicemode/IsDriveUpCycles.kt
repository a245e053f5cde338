/*
 * Type check that awaitDriveUpCycles passes to first as its predicate.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.event.BCMEvent

internal fun isDriveUpCycles(event: BCMEvent): Boolean = event is BCMEvent.DidGetGenCmData.DriveUpCycles
