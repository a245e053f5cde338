/*
 * Merges one scan result into a running list, mutating and returning that same list.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

private class ScanResultMerger {
    suspend operator fun invoke(
        currentlyScannedBBMScanResults: MutableList<BBMScanResult>,
        bbmScanResult: BBMScanResult
    ): MutableList<BBMScanResult> = currentlyScannedBBMScanResults.apply {
        // Removing earlier results for this address first keeps one entry per device, newest last.
        removeAll { currentlyScannedBBMScanResult ->
            currentlyScannedBBMScanResult.deviceAddress == bbmScanResult.deviceAddress
        }
        add(bbmScanResult)
    }

}
