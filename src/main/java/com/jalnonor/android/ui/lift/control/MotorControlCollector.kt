/*
 * Hands each direction it receives to the view model's motorControl, so it acts as the sink for
 * motor-command flows.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.model.MotorDirection
import kotlinx.coroutines.flow.FlowCollector

private class MotorControlCollector(
    private val model: LiftBCMControlViewModel
) : FlowCollector<MotorDirection> {

    override suspend fun emit(value: MotorDirection) {
        model.motorControl(value)
    }
}
