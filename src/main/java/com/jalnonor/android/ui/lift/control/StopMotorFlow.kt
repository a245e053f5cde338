/*
 * Emits one STOP command and completes after the retracted-status refresh, so a stop sequence is
 * finite, unlike the repeating move sequence.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.model.MotorDirection
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MotorDirection>.stopMotorFlow(model: LiftBCMControlViewModel) {
    emit(MotorDirection.STOP)
    // Wait 500ms, then refresh the lift-retracted status.
    delay(500)
    model.refreshLiftRetracted()
}
