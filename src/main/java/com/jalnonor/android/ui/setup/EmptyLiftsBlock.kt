/*
 * Emits a single empty list of scanned lifts into the collector it is given.
 */
package com.jalnonor.android.ui.setup

import com.jalnonor.android.model.ScannedLift

import kotlinx.coroutines.flow.FlowCollector

private class EmptyLiftsBlock {

    suspend operator fun invoke(collector: FlowCollector<List<ScannedLift>>) =
        collector.emit(emptyList())

}
