/*
 * Suspends until the service's event flow emits a finish acknowledgement, skips all other events,
 * and returns that acknowledgement.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

class AwaitOwuFinish(
    private val service: BleBCMService
) {
    suspend operator fun invoke(): BCMEvent.DidGetOwuAck.OwuFinish {
        return service.observeData().first(OwuFinishPredicate()) as BCMEvent.DidGetOwuAck.OwuFinish
    }
}
