package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * No device-address check here, so FloorPosition events from every scanned device pass through.
 */
internal class FloorPositionBmMapNotNullFlow(
    private val flow: Flow<BBMScanResult>, // The Flow BEFORE this transformation
) : Flow<BBMEvent.DidGetGenBmData.FloorPosition> { // This class itself is a Flow

    override suspend fun collect(collector: FlowCollector<BBMEvent.DidGetGenBmData.FloorPosition>) {
        // It creates its own FlowCollector (FloorPositionBmMapNotNullCollector)
        // and collects the UPSTREAM 'flow' (e.g., the BLE scanner events)
        // passing the downstream 'collector' to the FloorPositionBmMapNotNullCollector.
        flow.collect(FloorPositionBmMapNotNullCollector(collector))
    }
}
