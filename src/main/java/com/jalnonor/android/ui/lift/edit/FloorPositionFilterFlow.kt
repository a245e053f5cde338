/*
 * Wraps a BBMEvent flow so collectors receive only FloorPosition events for one device, whose hex
 * address is shortDeviceAddress.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloorPositionFilterFlow(
    private val source: Flow<BBMEvent>,
    private val shortDeviceAddress: String
) : Flow<BBMEvent.DidGetGenBmData.FloorPosition> {

    /**
     * Each collection builds a new FloorPositionFilterCollector, so the upstream is collected
     * again from the start.
     */
    override suspend fun collect(
        collector: FlowCollector<BBMEvent.DidGetGenBmData.FloorPosition>
    ) {
        source.collect(
            FloorPositionFilterCollector(
                collector,
                shortDeviceAddress
            )
        )
    }
}
