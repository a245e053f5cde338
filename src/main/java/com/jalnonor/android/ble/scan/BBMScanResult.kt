package com.jalnonor.android.ble.scan

import com.jalnonor.android.ble.event.BBMEvent

/**
 * A BBM scan result
 *
 * @param deviceAddress is a unique BLE identifier of a BBM device
 * @param bbmEvent holds relevant sync master information
 */
data class BBMScanResult(
    val deviceAddress: String,
    val bbmEvent: BBMEvent
)
