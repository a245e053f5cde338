/*
 * Receives UI states and passes only their motorDirection downstream, one emission per state, with
 * repeats not filtered out.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.model.MotorDirection
import kotlinx.coroutines.flow.FlowCollector

internal class MotorDirectionMapCollector(
    private val downstream: FlowCollector<MotorDirection>
) : FlowCollector<LiftBCMControlViewModel.UIState> {

    override suspend fun emit(value: LiftBCMControlViewModel.UIState) {
        downstream.emit(value.motorDirection)
    }
}
