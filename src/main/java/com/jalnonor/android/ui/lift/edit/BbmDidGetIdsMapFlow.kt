/*
 * Turns a flow of BBM DidGetIds events into the view model's DidGetIds type;
 * BbmDidGetIdsMapCollector converts each element, and every collect call restarts the upstream
 * collection.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BbmDidGetIdsMapFlow(
    private val upstream: Flow<BBMEvent.DidGetIds>,
    private val model : LiftExpertEditViewModel
) : Flow<LiftExpertEditViewModel.DidGetIds> {
    override suspend fun collect(collector: FlowCollector<LiftExpertEditViewModel.DidGetIds>) = upstream
        .collect(BbmDidGetIdsMapCollector(collector, model))
}
