package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * Returns the PCB type reported first, either by the BCM data stream or by the
 * BBM scan results of the device with [shortDeviceAddress].
 */
@Suppress("LongParameterList")
suspend fun pcbTypeValue(
    bleBCMService: BleBCMService,
    viewModel: LiftExpertEditViewModel,
    shortDeviceAddress: String,
): Int {
    // Whichever source reports first wins, and first() then cancels both collections. Scan results
    // from other devices are filtered out. If both streams complete without a match, first()
    // throws NoSuchElementException.
    return merge(
        bleBCMService.observeData()
            .mapNotNull { it as? BCMEvent.DidGetGenCmData.PCBType }
            .map { it.type },
        PcbTypeBmScanMapNotNullFlow(viewModel.bleScanner.events)
            .filter { it.format.bdAddr.toHexString() == shortDeviceAddress }
            .map { it.type },
    ).first()
}
