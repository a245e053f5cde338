package com.jalnonor.android.ui.lift.control

import com.jalnonor.android.model.MotorDirection
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Never returns normally; only cancelling the collecting coroutine ends the repeated move
 * commands.
 */
internal suspend fun FlowCollector<MotorDirection>.moveMotorFlow(
    model: LiftBCMControlViewModel,
    motorDirection: MotorDirection,
) {
    model._state.update { it.copy(msg = null) }

    // When lifting up, turn on the light and refresh its status.
    if (motorDirection == MotorDirection.UP) {
        // If bleBCMService is null the light call is skipped, but refreshLightStatus still runs.
        model.bleBCMService?.lightControl(model.target, isOn = true)
        model.refreshLightStatus()
    }

    // Start the move
    emit(motorDirection)

    // Continue to send the move command every 500ms.
    while (true) {
        delay(500L)
        emit(motorDirection)
    }
}
