package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Requests the PCB type; the answer is awaited from a listener started before the
 * request so that it cannot be missed.
 */
@Suppress("LongParameterList")
suspend fun CoroutineScope.fetchPcbType(
    bleBCMService: BleBCMService,
    didGetIds: LiftExpertEditViewModel.DidGetIds,
    viewModel: LiftExpertEditViewModel,
    shortDeviceAddress: String,
): Int {
    // Listening starts before the request is sent, so a quick reply does not pass unseen:
    // unconfined, both sources are subscribed before async returns.
    val pcbTypeValue = async(Dispatchers.Unconfined) {
        pcbTypeValue(bleBCMService, viewModel, shortDeviceAddress)
    }
    bleBCMService.requestPCBType(BCMCommand.BCMTarget.DevId(didGetIds.devId))
    // Suspends until either source reports; an exception from the listener is rethrown here.
    return pcbTypeValue.await()
}
