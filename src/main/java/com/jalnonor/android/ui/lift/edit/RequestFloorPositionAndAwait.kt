package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

// Start waiting for the FLOOR position event, then send the request
suspend fun CoroutineScope.requestFloorPositionAndAwait(
    service: BleBCMService,
    target: BCMCommand.BCMTarget.DevId
): BCMEvent.DidGetGenCmData.FloorPosition {
    // Start waiting BEFORE calling requestFloorPosition (ordering)
    val floorDeferred = async {
        // Other event types are skipped, and collection ends at the first FloorPosition, so the
        // cast always holds.
        service.observeData().first { it is BCMEvent.DidGetGenCmData.FloorPosition }
            as BCMEvent.DidGetGenCmData.FloorPosition
    }

    service.requestFloorPosition(target)

    // Throws NoSuchElementException if the stream completes with no FloorPosition.
    return floorDeferred.await()
}
