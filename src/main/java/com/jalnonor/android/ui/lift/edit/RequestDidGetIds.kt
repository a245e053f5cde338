package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge

// Starts listening for the first IDs answer on the BCM data and the BBM scan events, then requests the IDs.
internal suspend fun CoroutineScope.requestDidGetIds(
    service: BleBCMService,
    shortDeviceAddress: String,
    model: LiftExpertEditViewModel
) : LiftExpertEditViewModel.DidGetIds= async(Dispatchers.Unconfined) {

    // Both sources are collected together, and first() takes whichever answer arrives first, then
    // cancels both. Unconfined, both are subscribed before async returns and the request goes out.
    merge(
        DidGetIdsMapFlow(
            DidGetIdsEventFlow(service.observeData()),
            model
        ),
        BbmDidGetIdsMapFlow(
            DidGetIdsAddressFlow(BbmDidGetIdsFlow(model.bleScanner.events), shortDeviceAddress),
            model
        )
    )
        .first()

}.also {
    // The request is sent after the listener is launched and before waiting on it.
    service.requestAssignIDs(shortDeviceAddress)
}.await()
