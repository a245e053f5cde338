/*
 * Forwards to the downstream collector only values that are BCMEvent.DidGetGenCmData and drops all
 * others.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BCMEvent

import kotlinx.coroutines.flow.FlowCollector

class StatusRegisterMapNotNullCollector<in T>(
    private val downstream: FlowCollector<BCMEvent.DidGetGenCmData>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null or any other type fails the safe cast, so emit returns without emitting anything.
        val genCmData = value as? BCMEvent.DidGetGenCmData ?: return
        downstream.emit(genCmData)
    }
}
