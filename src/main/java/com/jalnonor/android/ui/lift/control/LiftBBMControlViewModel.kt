/*
 * Drives a lift's motor and light over BLE for the lift passed in the screen's navigation
 * arguments. Direction changes only update the UI state; a collector started in init turns that
 * state into motor commands, sending STOP once and resending any other direction every
 * BBM_INTERVAL until the direction changes. Light commands are sent once per call. When the
 * ViewModel is cleared, a last STOP is sent outside viewModelScope.
 */
package com.jalnonor.android.ui.lift.control

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleBBMService.BBMTarget
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.MotorDirection
import com.jalnonor.android.model.MotorDirection.STOP
import com.jalnonor.android.model.toBBMMotorDirection
import com.jalnonor.android.ui.base.EntityControlViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LiftBBMControlViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bleBBMService: BleBBMService,
    private val settingsStore: SettingsStore
) : ViewModel(), EntityControlViewModel {

    /**
     * Permanent mode is read from settings once here; nothing shown updates it afterwards.
     */
    private val _state = MutableStateFlow(
        UIState(
            LiftBBMControlFragmentArgs.fromSavedStateHandle(savedStateHandle).args,
            STOP,
            settingsStore.getLiftPermanentMode()
        )
    )
    val state: StateFlow<UIState>
        get() = _state

    data class UIState(
        val lift: Lift,
        val motorDirection: MotorDirection,
        val permanentMode: Boolean
    )

    init {
        viewModelScope.launch {
            // distinctUntilChanged keeps repeated updates with the same direction from restarting
            // the resend loop, and transformLatest cancels the running loop on a real change. For
            // example, UP then STOP cancels the UP loop during its delay and emits STOP once.
            // Because collect suspends in motorControl, each command finishes before the next
            // emission is handled.
            state
                .map { it.motorDirection }
                .distinctUntilChanged()
                .transformLatest { motorDirection ->
                    emitAll(
                        if (motorDirection == STOP) {
                            flow {
                                emit(STOP)
                                delay(BBM_INTERVAL)
                            }
                        } else {
                            // Resend the motor command every interval while moving
                            flow {
                                while (true) {
                                    emit(motorDirection)
                                    delay(BBM_INTERVAL)
                                }
                            }
                        }
                    )
                }
                .collect { motorControl(it) }
        }
    }

    private suspend fun motorControl(motorDirection: MotorDirection) {
        // The device id is read from the current state each time a command is sent.
        bleBBMService.motorControl(BBMTarget.DevId(_state.value.lift.deviceId), motorDirection.toBBMMotorDirection())
    }

    override fun motorDirectionAction(motorDirection: MotorDirection) {
        // No BLE call happens here; the collector in init picks up the new direction.
        _state.update { it.copy(motorDirection = motorDirection) }
    }

    override fun setLightEnabled(enabled: Boolean) {
        // The light state is sent once and is not kept in UIState.
        viewModelScope.launch { bleBBMService.lightControl(BBMTarget.DevId(_state.value.lift.deviceId), enabled) }
    }

    override val imageUrl get() = _state.value.lift.imageUrl

    override val liftSound: LiftSound get() = settingsStore.getLiftSound()

    override fun onCleared() {
        // The final STOP is always sent: onStop has set STOP already, but the collector that
        // would send it is cancelled with viewModelScope.
        motorDirectionAction(STOP)
        // GlobalScope is not cancelled with the ViewModel, and nothing waits for this launch to
        // finish.
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch { motorControl(STOP) }
        super.onCleared()
    }

    companion object {
        /**
         * Time in milliseconds between repeated motor commands.
         */
        private const val BBM_INTERVAL = 1000L
    }
}
