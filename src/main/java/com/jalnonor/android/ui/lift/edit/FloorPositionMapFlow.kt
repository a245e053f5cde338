/*
 * Exposes a BCMEvent flow as a flow of Float floor positions, converting each event through
 * FloorPositionMapCollector.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloorPositionMapFlow(
    private val source: Flow<BCMEvent>
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(
            FloorPositionMapCollector(
                collector
            )
        )
    }
}
