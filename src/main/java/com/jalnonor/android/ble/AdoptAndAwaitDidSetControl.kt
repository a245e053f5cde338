package com.jalnonor.android.ble

import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/**
 * Adopts the BT parameters for the device with [devId] and suspends until the device answers
 * with a [BCMEvent.DidGetGenCmData.DidSetControl], which is returned.
 *
 * Same [async] pattern as [assignAndAdoptIdsAndAwait]: the collector coroutine is started first,
 * before [BleBCMService.adoptBTParameters] writes, then the result is awaited.
 */
internal suspend fun CoroutineScope.adoptAndAwaitDidSetControl(
    service: BleBCMService,
    devId: Int,
): BCMEvent.DidGetGenCmData.DidSetControl {
    val deferred = async(start = CoroutineStart.UNDISPATCHED) {
        // The cast cannot fail because first returns only an element matching the predicate, and
        // earlier events are dropped.
        service.observeData()
            .first { it is BCMEvent.DidGetGenCmData.DidSetControl }
                as BCMEvent.DidGetGenCmData.DidSetControl
    }
    service.adoptBTParameters(BCMCommand.BCMTarget.DevId(devId))
    // If the flow ends without a match, first throws NoSuchElementException, which await rethrows
    // here.
    return deferred.await()
}
