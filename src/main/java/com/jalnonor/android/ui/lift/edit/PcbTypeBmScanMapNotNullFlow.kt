package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns BBM scan results into the PCB type events they carry and drops the rest.
 */
class PcbTypeBmScanMapNotNullFlow(
    private val upstream: Flow<BBMScanResult>,
) : Flow<BBMEvent.DidGetGenBmData.PCBType> {
    /**
     * Each call to collect starts a fresh collection of upstream, so several collectors each get
     * their own pass over the scan results.
     */
    override suspend fun collect(
        collector: FlowCollector<BBMEvent.DidGetGenBmData.PCBType>,
    ) {
        upstream.collect(
            PcbTypeBmScanMapNotNullCollector(collector),
        )
    }
}
