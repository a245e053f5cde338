/*
 * Adapts a flow of BCM events into the view model's DidGetIds; every collect call re-collects
 * upstream, and DidGetIdsMapCollector casts and converts each event on the way.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetIdsMapFlow(
    private val upstream: Flow<BCMEvent>,
    private val model : LiftExpertEditViewModel
) : Flow<LiftExpertEditViewModel.DidGetIds> {
    override suspend fun collect(collector: FlowCollector<LiftExpertEditViewModel.DidGetIds>) = upstream
        .collect(DidGetIdsMapCollector(collector, model))
}
