/*
 * Reports whether a received BCM event is the Driveway data reply.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.event.BCMEvent

fun isDriveway(event: BCMEvent): Boolean = event is BCMEvent.DidGetGenCmData.Driveway
