package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult
import com.jalnonor.android.model.ScannedLift

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that turns the BBM scan results into ScannedLift objects.
 */
class SetupViewModelLiftCollector(
    private val downstream: FlowCollector<List<ScannedLift>>
) : FlowCollector<List<BBMScanResult>> {

    /**
     * Turns the received scan result list into a lift list; only identity events (DidGetIds)
     * are used, all other events are ignored.
     * @param value the scan result list to convert
     */
    override suspend fun emit(value: List<BBMScanResult>) {
        val lifts = value
            .mapNotNull { scanResult ->
                // Only DidGetIds events become a ScannedLift
                val event = scanResult.bbmEvent
                // Results with any other event become null and mapNotNull drops them, so a list of
                // only other events yields an empty list.
                if (event is BBMEvent.DidGetIds) {
                    ScannedLift(
                        address = scanResult.deviceAddress,
                        deviceId = event.devId,
                        groupId = event.groupId,
                        syncGroupId = event.syncGroupId,
                        isSyncMaster = event.isSyncMaster,
                        syncSlaveCount = event.syncSlaveCount
                    )
                } else null
            }
        // The list is emitted even when empty, in input order, with one lift for each DidGetIds
        // result.
        downstream.emit(lifts)
    }
}
