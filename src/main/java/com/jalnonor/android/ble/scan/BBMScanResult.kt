package com.jalnonor.android.ble.scan

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.model.ScannedLift

/**
 * A BBM scan result
 *
 * @param deviceAddress is a unique BLE identifier of a BBM device
 * @param bbmEvent holds relevant sync master information
 */
data class BBMScanResult(
    val deviceAddress: String,
    val bbmEvent: BBMEvent
) {
    /** The lift that answered with its ids, or null for any other answer. */
    val scannedLift: ScannedLift?
        get() = (bbmEvent as? BBMEvent.DidGetIds)?.let {
            ScannedLift(deviceAddress, it.devId, it.groupId, it.syncGroupId, it.isSyncMaster, it.syncSlaveCount)
        }
}
