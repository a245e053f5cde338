/*
 * Exposes the motor direction of each UI state from the source flow; every collect starts a fresh
 * collection of the source, with each state mapped through MotorDirectionMapCollector.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.model.MotorDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MotorDirectionFlow(
    private val source: Flow<LiftBCMControlViewModel.UIState>
) : Flow<MotorDirection> {

    override suspend fun collect(collector: FlowCollector<MotorDirection>) {
        source.collect(MotorDirectionMapCollector(collector))
    }
}
