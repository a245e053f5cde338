/*
 * Turns BCM mode off and suspends until the device acknowledges it.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.disableBcmModeAndAwaitAck(
    service: BleBCMService,
): BCMEvent.DidGetOwuAck.BcmMode {
    // UNDISPATCHED starts collecting at once, before setBcmMode sends the command below.
    val ackDeferred = async(start = CoroutineStart.UNDISPATCHED) { awaitBcmModeAck(service) }
    service.setBcmMode(false)
    return ackDeferred.await()
}
