/*
 * Relays the command sequence for one requested direction into this collector: STOP gets the stop
 * sequence, and any other direction gets the repeating move sequence.
 */
package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.model.MotorDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<MotorDirection>.collectMotorDirection(
    model: LiftBCMControlViewModel,
    direction: MotorDirection,
) {
    val motorFlow: Flow<MotorDirection> = if (direction == MotorDirection.STOP) {
        flow { stopMotorFlow(model) }
    } else {
        flow { moveMotorFlow(model, direction) }
    }

    // Non-STOP sequences loop forever, so this returns only when the collecting coroutine is
    // cancelled.
    emitAll(motorFlow)
}
