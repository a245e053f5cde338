/*
 * Wraps an upstream BCMEvent flow; each collect starts a fresh upstream collection through
 * DidGetConnDevParCollector, so only DidGetConnDevPar events arrive.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetConnDevParFlow(private val upstream: Flow<BCMEvent>) :
    Flow<BCMEvent.DidGetConnDevPar> {
    override suspend fun collect(collector: FlowCollector<BCMEvent.DidGetConnDevPar>) {
        upstream.collect(DidGetConnDevParCollector(collector))
    }
}
