package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Acts as a filter on type: other BCMEvent kinds are skipped, and collection ends only when the
 * upstream ends.
 */
internal class FloorPositionCmMapNotNullFlow(
    private val flow: Flow<BCMEvent>, // The Flow BEFORE this transformation
) : Flow<BCMEvent.DidGetGenCmData.FloorPosition> { // This class itself is a Flow

    override suspend fun collect(collector: FlowCollector<BCMEvent.DidGetGenCmData.FloorPosition>) {
        // It creates its own FlowCollector (FloorPositionCmMapNotNullCollector)
        // and collects the UPSTREAM 'flow' (e.g., bleBCMService.observeData())
        // passing the downstream 'collector' to the FloorPositionCmMapNotNullCollector.
        flow.collect(FloorPositionCmMapNotNullCollector(collector))
    }
}
