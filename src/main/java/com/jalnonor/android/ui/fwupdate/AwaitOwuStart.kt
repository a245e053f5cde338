/*
 * Suspends until the service's event flow emits an OWU start acknowledgement and returns it, cast
 * to that type.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

internal suspend fun awaitOwuStart(service: BleBCMService): BCMEvent.DidGetOwuAck.OwuStart {
    return service.observeData()
        .first { event -> isOwuStartEvent(event) } as BCMEvent.DidGetOwuAck.OwuStart
}
