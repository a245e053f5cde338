package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.FlowCollector

internal class FloorPositionCmMapNotNullCollector<T>(
    private val collector: FlowCollector<BCMEvent.DidGetGenCmData.FloorPosition> // Collector for the transformed value
) : FlowCollector<T> { // This collector accepts objects of type T
    override suspend fun emit(value: T) {
        // A non-BCMEvent value throws; BCMEvents of other kinds are dropped without error.
        val event = value as BCMEvent
        (event as? BCMEvent.DidGetGenCmData.FloorPosition)?.let { // Only floor position events pass
            collector.emit(it) // Emit the transformed value
        }
    }
}
