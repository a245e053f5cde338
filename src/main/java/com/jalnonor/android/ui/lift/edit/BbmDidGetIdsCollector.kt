/*
 * Filters BBM scan results down to their DidGetIds events: emit passes a result's bbmEvent
 * downstream only when it is that type and drops every other result.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult
import kotlinx.coroutines.flow.FlowCollector

internal class BbmDidGetIdsCollector<T : BBMScanResult>(
    private val collector: FlowCollector<BBMEvent.DidGetIds>
) : FlowCollector<T> {
    override suspend fun emit(result: T) {
        (result.bbmEvent as? BBMEvent.DidGetIds)?.run {
            collector.emit(this)
        }
    }
}
