/*
 * Forwards floor-position events from a BBMEvent stream only when the event's device address, as
 * hex, equals shortDeviceAddress.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.util.toHexString
import kotlinx.coroutines.flow.FlowCollector

class FloorPositionFilterCollector(
    private val downstream: FlowCollector<BBMEvent.DidGetGenBmData.FloorPosition>,
    private val shortDeviceAddress: String
) : FlowCollector<BBMEvent> {
    override suspend fun emit(value: BBMEvent) {
        // Precondition: the source must carry only FloorPosition events, because any other
        // BBMEvent throws ClassCastException here.
        value as BBMEvent.DidGetGenBmData.FloorPosition
        // Exact string match, so shortDeviceAddress must use the same case and format that
        // toHexString produces.
        if (value.format.bdAddr.toHexString() == shortDeviceAddress) {
            downstream.emit(value)
        }
    }
}
