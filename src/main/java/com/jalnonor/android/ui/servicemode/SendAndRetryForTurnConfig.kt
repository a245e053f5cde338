/*
 * Sends newTurnConfig's three flags to viewModel.target and suspends until the device answers with
 * DidSetTurnConfig, which is returned. A child coroutine waits for that event on observeData.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

suspend fun CoroutineScope.sendAndRetryForTurnConfig(
    bleService: BleBCMService,
    viewModel: ServiceModeCommandViewModel,
    newTurnConfig: BCMEvent.DidGetGenCmData.TurnConfig,
) : BCMEvent.DidGetGenCmData.DidSetTurnConfig {
    // Start listening before sending so the confirmation cannot be missed
    val sendJob = async {
        // Collection stops at the first matching event, so the cast that follows cannot fail.
        bleService.observeData().first {
            it is BCMEvent.DidGetGenCmData.DidSetTurnConfig
        } as BCMEvent.DidGetGenCmData.DidSetTurnConfig
    }

    bleService.setTurnConfig(
        viewModel.target,
        newTurnConfig.turnInputsSoftwareSwapped,
        newTurnConfig.turnMotorDirectionSwapped,
        newTurnConfig.cableControlInputFilterActivated,
    )

    // Throws NoSuchElementException if observeData completes before a matching event arrives.
    return sendJob.await()
}
