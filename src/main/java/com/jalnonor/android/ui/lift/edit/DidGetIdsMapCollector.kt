/*
 * Converts BCM events one for one into the view model's DidGetIds.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetIdsMapCollector<T : BCMEvent>(
    private val collector: FlowCollector<LiftExpertEditViewModel.DidGetIds>,
    private val model : LiftExpertEditViewModel
) : FlowCollector<T> {
    override suspend fun emit(event: T) {
        // Upstream must carry only DidGetIds events, because any other BCMEvent fails this cast
        // and aborts the collection.
        collector.emit(model.toDidGetIds(event as BCMEvent.DidGetIds))
    }
}
