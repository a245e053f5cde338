/*
 * Converts each BBM DidGetIds event with the model's toDidGetIds and hands the result straight
 * downstream, one output for every input, with nothing filtered.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import kotlinx.coroutines.flow.FlowCollector

internal class BbmDidGetIdsMapCollector<T : BBMEvent.DidGetIds>(
    private val collector: FlowCollector<LiftExpertEditViewModel.DidGetIds>,
    private val model : LiftExpertEditViewModel
) : FlowCollector<T> {
    override suspend fun emit(event: T) {
        collector.emit(model.toDidGetIds(event))
    }
}
