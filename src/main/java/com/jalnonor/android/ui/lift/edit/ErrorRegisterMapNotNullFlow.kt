/*
 * Exposes a BCMEvent flow as a flow holding only DidGetGenCmData events, by filtering through
 * ErrorRegisterMapNotNullCollector.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorRegisterMapNotNullFlow(
    private val source: Flow<BCMEvent>
) : Flow<BCMEvent.DidGetGenCmData> {

    /**
     * Each collection collects the source anew.
     */
    override suspend fun collect(collector: FlowCollector<BCMEvent.DidGetGenCmData>) {
        source.collect(ErrorRegisterMapNotNullCollector(collector))
    }
}
