/*
 * Sends the OWU start command and suspends until its acknowledgement arrives.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.startOwuAndAwaitStart(
    service: BleBCMService,
): BCMEvent.DidGetOwuAck.OwuStart {
    val ackDeferred = async { awaitOwuStart(service) }
    service.owuStart()
    // await rethrows the collector's failure, such as the flow ending with no start event.
    return ackDeferred.await()
}
