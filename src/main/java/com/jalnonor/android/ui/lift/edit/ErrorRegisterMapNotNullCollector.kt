/*
 * Narrows a BCMEvent stream by forwarding only DidGetGenCmData values downstream and silently
 * dropping every other event.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorRegisterMapNotNullCollector(
    private val downstream: FlowCollector<BCMEvent.DidGetGenCmData>
) : FlowCollector<BCMEvent> {
    /**
     * A safe cast yields null for other types, so nothing is emitted.
     */
    override suspend fun emit(value: BCMEvent) {
        (value as? BCMEvent.DidGetGenCmData)?.let { downstream.emit(it) }
    }
}
