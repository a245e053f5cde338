package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only the cast links T to FloorPosition, so any other value fails at runtime instead of being
 * filtered out.
 */
internal class FloorPositionFloatMapCollector<T>(
    private val collector: FlowCollector<Float> // Collector for the transformed Float value
) : FlowCollector<T> { // This collector accepts objects of type T
    override suspend fun emit(value: T) {
        // Throws ClassCastException for any value that is not a FloorPosition; no value is
        // skipped.
        collector.emit((value as BBMEvent.DidGetGenBmData.FloorPosition).position)
    }
}
