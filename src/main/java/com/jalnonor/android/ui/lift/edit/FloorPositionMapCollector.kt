/*
 * Turns each incoming BCMEvent into its floor position as a Float and passes that value
 * downstream.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

class FloorPositionMapCollector(
    private val downstream: FlowCollector<Float>
) : FlowCollector<BCMEvent> {
    override suspend fun emit(value: BCMEvent) {
        // Any event that is not FloorPosition throws ClassCastException and ends the collection.
        downstream.emit((value as BCMEvent.DidGetGenCmData.FloorPosition).position)
    }
}
