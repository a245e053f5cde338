/*
 * Wraps a flow of scan results as a cold flow of DidGetIds events; each collect call subscribes
 * upstream anew through a filtering BbmDidGetIdsCollector.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BbmDidGetIdsFlow(private val upstream: Flow<BBMScanResult>) : Flow<BBMEvent.DidGetIds> {
    override suspend fun collect(collector: FlowCollector<BBMEvent.DidGetIds>) = upstream.collect(
        collector = BbmDidGetIdsCollector(collector)
    )
}
