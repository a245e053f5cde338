/*
 * Asks one device for its floor position and returns the first reported value, taken either from
 * the BCM service's data stream or from scanner broadcasts whose address matches
 * shortDeviceAddress. Each invoke call subscribes to both sources, sends one request, then
 * suspends until a position arrives.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

internal class FloorPositionRequestLambda(
    private val bleBCMService: BleBCMService,
    private val viewModel: LiftExpertEditViewModel,
    private val didGetIds: LiftExpertEditViewModel.DidGetIds,
    private val shortDeviceAddress: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Float {
        // Start listening before the request is sent so the answer is not missed: unconfined, both
        // sources are subscribed before async returns.
        val deferredFloorPosition = scope.async(Dispatchers.Unconfined) {
            // Whichever source delivers a floor position first wins; first() then cancels both
            // subscriptions. If both flows end without one, first throws NoSuchElementException.
            merge(
                bleBCMService.observeData()
                    .mapNotNull { event ->
                        (event as? BCMEvent.DidGetGenCmData.FloorPosition)
                    }
                    .map { event ->
                        event.position
                    },
                viewModel.bleScanner.events
                    .mapNotNull { scanResult ->
                        scanResult.bbmEvent as? BBMEvent.DidGetGenBmData.FloorPosition
                    }.filter { event ->
                        // Pick the one for this buddy
                        event.format.bdAddr.toHexString() == shortDeviceAddress
                    }.map { event ->
                        event.position
                    }
            ).first()
        }
        // The device is addressed by its devId, while scanner answers are matched by address, so
        // either channel can answer this request.
        bleBCMService.requestFloorPosition(BCMCommand.BCMTarget.DevId(didGetIds.devId))
        // await rethrows any failure from the async block.
        return deferredFloorPosition.await()
    }
}
