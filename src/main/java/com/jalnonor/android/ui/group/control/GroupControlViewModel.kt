package com.jalnonor.android.ui.group.control

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.MotorDirection
import com.jalnonor.android.model.toBBMMotorDirection
import com.jalnonor.android.ui.base.EntityControlViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives a BLE group's motor and light from the UI: the UI only changes motorDirection in state,
 * and a collector started in init turns each change into repeated motor commands for the group.
 */
@HiltViewModel
class GroupControlViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bleBBMService: BleBBMService,
    private val settingsStore: SettingsStore
) : ViewModel(), EntityControlViewModel {
    /**
     * The group comes from the navigation args in the saved state, and the motor starts at STOP.
     * permanentMode is read from settings only once, here.
     */
    private val _state = MutableStateFlow(
        UIState(
            group = GroupControlFragmentArgs.fromSavedStateHandle(savedStateHandle).args,
            motorDirection = MotorDirection.STOP,
            permanentMode = settingsStore.getLiftPermanentMode()
        )
    )
    val state: StateFlow<UIState> = _state

    init {
        // This pipeline lives as long as viewModelScope. distinctUntilChanged stops a repeated
        // call with the same direction from restarting the repeat cycle. flatMapLatest cancels the
        // previous direction's flow when the direction changes.
        viewModelScope.launch {
            state
                .map { it.motorDirection }
                .distinctUntilChanged()
                .flatMapLatest { direction ->
                    if (direction == MotorDirection.STOP) {
                        // STOP is sent once and not repeated.
                        flow {
                            emit(MotorDirection.STOP)
                            delay(BBM_INTERVAL)
                        }
                    } else {
                        // While moving, the motor command is resent every interval
                        flow {
                            // Moving UP turns the group's light on before the first motor command
                            // is sent; DOWN leaves the light as it is.
                            if (direction == MotorDirection.UP) bleBBMService.lightControl(target, true)
                            emit(direction)
                            // This loop ends only when flatMapLatest cancels it on a new
                            // direction, or when the scope is cancelled.
                            while (true) {
                                delay(BBM_INTERVAL)
                                emit(direction)
                            }
                        }
                    }
                }
                .collect { motorControl(it) }
        }
    }

    /**
     * Each call reads target again, so it always addresses the group held in the current state.
     */
    private suspend fun motorControl(motorDirection: MotorDirection) {
        bleBBMService.motorControl(target, motorDirection.toBBMMotorDirection())
    }

    /**
     * Only updates state; the collector in init sends the actual command.
     */
    override fun motorDirectionAction(motorDirection: MotorDirection) = _state.update { it.copy(motorDirection = motorDirection) }

    /**
     * Sent once, with no repeat interval, unlike motor commands.
     */
    override fun setLightEnabled(enabled: Boolean) {
        viewModelScope.launch {
            bleBBMService.lightControl(target, enabled)
        }
    }

    private val target get() = BleBBMService.BBMTarget.GroupId(_state.value.group.groupId)
    override val imageUrl: String? get() = _state.value.group.imageUrl
    /**
     * Read from settings on each access, unlike permanentMode.
     */
    override val liftSound: LiftSound get() = settingsStore.getLiftSound()

    override fun onCleared() {
        // A STOP is always sent on close: onStop has set STOP already, but the collector that
        // would send it is cancelled with viewModelScope.
        motorDirectionAction(MotorDirection.STOP)
        // GlobalScope is used because viewModelScope is being cancelled, so a launch there could
        // not send the command.
        GlobalScope.launch {
            motorControl(MotorDirection.STOP)
        }
        super.onCleared()
    }

    companion object {
        /**
         * Milliseconds, so a moving motor gets one command per second.
         */
        private const val BBM_INTERVAL = 1000L
    }

    data class UIState(
        val group: Group,
        val motorDirection: MotorDirection,
        val permanentMode: Boolean
    )
}
