package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

internal class FloorPositionBmMapNotNullCollector<T>(
    private val collector: FlowCollector<BBMEvent.DidGetGenBmData.FloorPosition> // Collector for the transformed value
) : FlowCollector<T> { // This collector accepts objects of type T
    override suspend fun emit(value: T) {
        // A value that is not a BBMScanResult throws; results whose event is not a FloorPosition
        // are dropped.
        val scanResult = value as BBMScanResult
        (scanResult.bbmEvent as? BBMEvent.DidGetGenBmData.FloorPosition)?.let { // Only floor position events pass
            collector.emit(it) // Emit the transformed value
        }
    }
}
