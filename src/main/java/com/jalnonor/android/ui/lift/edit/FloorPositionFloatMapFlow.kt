package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold mapping flow: every collect starts a new collection of the upstream flow. Because the
 * upstream is typed FloorPosition, the collector's unchecked cast always succeeds here.
 */
internal class FloorPositionFloatMapFlow(
    private val flow: Flow<BBMEvent.DidGetGenBmData.FloorPosition>, // The Flow BEFORE this transformation
) : Flow<Float> { // This class itself is a Flow emitting Float

    // The 'collect' method here effectively defines the mapped flow.
    // When something external collects this FloorPositionFloatMapFlow,
    // this 'collect' method will be invoked.
    override suspend fun collect(collector: FlowCollector<Float>) {
        // 'collector' is the downstream collector that will receive the final Float values.

        // Collect from the upstream flow ('flow').
        // 'flow' itself is a Flow<BBMEvent.DidGetGenBmData.FloorPosition>.
        // So, its 'collect' method expects a FlowCollector<BBMEvent.DidGetGenBmData.FloorPosition>.
        // We pass our FloorPositionFloatMapCollector instance to it.
        flow.collect(FloorPositionFloatMapCollector(collector)) // Cast & map to the position
    }
}
