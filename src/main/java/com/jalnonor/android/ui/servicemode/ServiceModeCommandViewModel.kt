/*
 * Runs a service-mode screen for one lift's board through a BleBCMService. connect() creates the
 * service for the lift's address and waits until it is connected. It then reads the turn
 * configuration, motor max current, digital inputs, drive cycles and driveway one request at a
 * time, and publishes them all in one UIState update. Later actions reuse that service and the
 * target built from the lift's device id, writing a value and reading it back before updating
 * state. disconnect() and clearing the view model soft-reset the board and then drop the link.
 */
package com.jalnonor.android.ui.servicemode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.command.ServiceModeCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.model.PCBType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ServiceModeCommandViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bleBCMServiceFactory: BleBCMService.Factory
) : ViewModel() {

    /**
     * Null until the first connect(); each initDeviceConnection disconnects any previous service
     * before replacing it.
     */
    private var bleBCMService: BleBCMService? = null

    /**
     * Set to true by connect() and back to false by disconnect().
     */
    private var shouldConnect: Boolean = false

    /**
     * Starts IDLE with every board value null; the lift comes from the navigation arguments held
     * in the saved state.
     */
    private val _state: MutableStateFlow<UIState> = MutableStateFlow(
        UIState(
            lift = ServiceModeCommandFragmentArgs.fromSavedStateHandle(savedStateHandle).lift,
            connectionState = ConnectionState.IDLE,
            turnConfig = null,
            motorMaxCurrent = null,
            motorMaxCurrentValidationError = false,
            digitalInRegister = null,
            driveCycles = null,
            driveway = null
        )
    )

    val state: StateFlow<UIState> get() = _state

    /**
     * Rebuilt on each access from the lift in state, so every command addresses that lift's board.
     */
    internal val target: BCMCommand.BCMTarget.DevId get() = BCMCommand.BCMTarget.DevId(state.value.lift.deviceId)

    init {
        viewModelScope.launch {
            if (shouldConnect) {
                initDeviceConnection()
            }
        }
    }

    /**
     * Sets CONNECTING, then suspends on each read in turn until its response arrives. State
     * becomes CONNECTED only after every read returns, so the UI receives all values in one
     * update.
     */
    private suspend fun initDeviceConnection() {
        _state.update { it.copy(connectionState = ConnectionState.CONNECTING) }
        bleBCMService?.disconnect()
        bleBCMService = bleBCMServiceFactory.create(_state.value.lift.deviceAddress)
        bleBCMService!!.connectUntilFinished(state.value.lift.deviceId)

        // Only turn-type boards report a turn configuration
        val turnConfig = if (state.value.lift.pcbTypeEnum == PCBType.TURN) {
            bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.TurnConfig> {
                requestTurnConfig(target)
            }
        } else {
            null
        }

        val motorMaxCurrent = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.MotorMaxCurrent> { requestMotorMaxCurrent(target) }.motorMaxCurrent

        val digitalInRegister = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DigitalInRegister> { requestDigitalInRegister(target) }

        val driveDownCycles = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DriveDownCycles> { requestDriveDownCycles(target) }.cycles
        val driveUpCycles = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DriveUpCycles> { requestDriveUpCycles(target) }.cycles
        val driveway = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.Driveway> { requestDriveway(target) }.distance

        // Both counts are widened to Long before adding, so 40000 down plus 35000 up gives 75000.
        _state.update {
            it.copy(
                connectionState = ConnectionState.CONNECTED,
                turnConfig = turnConfig,
                motorMaxCurrent = motorMaxCurrent,
                digitalInRegister = digitalInRegister,
                driveCycles = driveDownCycles.toLong() + driveUpCycles.toLong(),
                driveway = driveway
            )
        }
    }

    /**
     * viewModelScope is cancelled when the view model is cleared, so the soft reset and disconnect
     * run in a scope that outlives it.
     */
    override fun onCleared() {
        GlobalScope.launch {
            bleBCMService?.softReset(target)
            bleBCMService?.disconnect()
        }
        super.onCleared()
    }

    fun connect() = viewModelScope.launch {
        shouldConnect = true
        initDeviceConnection()
    }

    /**
     * Soft-resets the board before dropping the link, then returns the UI to IDLE; with no service
     * yet, only the state changes.
     */
    fun disconnect() = viewModelScope.launch {
        shouldConnect = false
        bleBCMService?.softReset(target)
        bleBCMService?.disconnect()
        _state.update { it.copy(connectionState = ConnectionState.IDLE) }
    }

    fun setTurnDirectionSwapped(turnDirectionSwapped: Boolean) = viewModelScope.launch {
        // The switch reports the loaded setting too: only a change is written.
        if (state.value.turnConfig?.turnInputsSoftwareSwapped == turnDirectionSwapped) return@launch
        // The input and motor direction flags both follow the one switch value, while the cable
        // filter flag keeps its loaded value. If no config was loaded, this is null, nothing is
        // sent and turnConfig stays null.
        val turnConfig =
            state.value.turnConfig?.copy(
                turnInputsSoftwareSwapped = turnDirectionSwapped,
                turnMotorDirectionSwapped = turnDirectionSwapped
            )
        turnConfig?.let {
            bleBCMService?.let { ble ->
                ble.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DidSetTurnConfig> {
                    setTurnConfig(target, it.turnInputsSoftwareSwapped, it.turnMotorDirectionSwapped, it.cableControlInputFilterActivated)
                }
            }
        }
        // Runs after the board answers with DidSetTurnConfig, or at once when there is no service.
        _state.update { it.copy(turnConfig = turnConfig) }
    }

    /**
     * Sends the three resets, then reads the counters back, so state shows what the board now
     * reports rather than assumed zeros.
     */
    fun resetDrivewayAndCycles() = viewModelScope.launch {
        bleBCMService?.resetDriveDownCycles(target)
        bleBCMService?.resetDriveUpCycles(target)
        bleBCMService?.resetDriveway(target)

        val driveDownCycles = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DriveDownCycles> { requestDriveDownCycles(target) }.cycles
        val driveUpCycles = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DriveUpCycles> { requestDriveUpCycles(target) }.cycles
        val driveway = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.Driveway> { requestDriveway(target) }.distance

        _state.update {
            it.copy(
                driveCycles = driveDownCycles.toLong() + driveUpCycles.toLong(),
                driveway = driveway
            )
        }
    }

    /**
     * Text that is not an integer or lies outside 0..12000, such as "abc" or "12001", sets the
     * validation flag and sends nothing. A valid value clears the flag, is written, then read back
     * so state holds the board's value.
     */
    fun setMotorMaxCurrent(motorMaxCurrent: String) = viewModelScope.launch {
        val motorMaxCurrentInt = motorMaxCurrent.validateInt(
            minValue = MOTOR_MAX_CURRENT_MIN,
            maxValue = MOTOR_MAX_CURRENT_MAX
        )

        if (motorMaxCurrentInt == null) {
            _state.update { it.copy(motorMaxCurrentValidationError = true) }
            return@launch
        }
        _state.update { it.copy(motorMaxCurrentValidationError = false) }

        bleBCMService?.setMotorMaxCurrent(target, motorMaxCurrentInt)

        val newMotorMaxCurrent = bleBCMService!!.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.MotorMaxCurrent> { requestMotorMaxCurrent(target) }.motorMaxCurrent
        _state.update { it.copy(motorMaxCurrent = newMotorMaxCurrent) }
    }

    /**
     * No response is awaited, and nothing is sent until connect() has created a service.
     */
    fun sendCommand(serviceModeCommand: ServiceModeCommand) = viewModelScope.launch {
        bleBCMService?.sendServiceModeCommand(target, serviceModeCommand)
    }

    fun sendCommandStop() = viewModelScope.launch {
        bleBCMService?.sendServiceModeCommandStop(target)
    }

    enum class ConnectionState { IDLE, CONNECTING, CONNECTED }

    data class UIState(
        val lift: Lift,
        val connectionState: ConnectionState,
        val turnConfig: BCMEvent.DidGetGenCmData.TurnConfig?,
        val motorMaxCurrent: Int?,
        val motorMaxCurrentValidationError: Boolean,
        val digitalInRegister: BCMEvent.DidGetGenCmData.DigitalInRegister?,
        val driveCycles: Long?,
        val driveway: Float?
    )

    /**
     * Returns null for non-numeric text or out-of-range values; both bounds count as valid, so "0"
     * and "12000" pass.
     */
    private fun String.validateInt(minValue: Int, maxValue: Int): Int? = this.toIntOrNull()?.let { int ->
        if (int in minValue..maxValue) return@let int
        return@let null
    }

    /**
     * Inclusive bounds checked by setMotorMaxCurrent before any write.
     */
    companion object {
        const val MOTOR_MAX_CURRENT_MIN = 0
        const val MOTOR_MAX_CURRENT_MAX = 12000
    }
}
