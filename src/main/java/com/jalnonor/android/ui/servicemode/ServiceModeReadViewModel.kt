/*
 * Reads service data from a lift's Bluetooth controller and exposes it as a UI state flow. The
 * lift comes from the screen's navigation arguments. connect() builds a controller service for the
 * lift's device address, connects, then requests the digital input register, the down and up drive
 * cycles and the driveway in turn, and publishes them together with CONNECTED. disconnect() and
 * onCleared() soft-reset the device and drop the connection. The service instance is shared state:
 * it is replaced on each connect and used by every later call.
 */
package com.jalnonor.android.ui.servicemode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent.DidGetGenCmData
import com.jalnonor.android.data.database.entity.Lift
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ServiceModeReadViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bleBCMServiceFactory: BleBCMService.Factory,
) : ViewModel() {

    private val _state: MutableStateFlow<UIState>
    val state: StateFlow<UIState> get() = _state

    private var bleBCMService: BleBCMService? = null
    private var shouldConnect = false
    /**
     * Rebuilt on each access from the deviceId of the lift in the current state, so commands
     * address whatever lift the state holds.
     */
    private val target: BCMCommand.BCMTarget.DevId
        get() = BCMCommand.BCMTarget.DevId(_state.value.lift.deviceId)

    init {

        _state = MutableStateFlow(
            UIState(
                lift = ServiceModeReadFragmentArgs.fromSavedStateHandle(savedStateHandle).lift,
                connectionState = ConnectionState.IDLE,
                digitalInRegister = null,
                driveCycles = null,
                driveway = null,
            )
        )

        viewModelScope.launch {
            if (shouldConnect) {
                initDeviceConnection()
            }
        }
    }

    private suspend fun initDeviceConnection() {
        _state.update {
            it.copy(connectionState = ConnectionState.CONNECTING)
        }
        // Each call builds a new service and replaces any earlier one, which is disconnected first.
        bleBCMService?.disconnect()
        bleBCMService = bleBCMServiceFactory.create(_state.value.lift.deviceAddress)
        bleBCMService!!.connectUntilFinished(_state.value.lift.deviceId)

        // The four reads run one after another in this coroutine, and the state is updated only
        // after all have returned, so the screen never sees a partial set from one sequence.
        val digitalInRegister = bleBCMService!!.sendAndRetryForResponse<DidGetGenCmData.DigitalInRegister> {
            requestDigitalInRegister(target)
        }

        val downCycles = bleBCMService!!.sendAndRetryForResponse<DidGetGenCmData.DriveDownCycles> {
            requestDriveDownCycles(target)
        }.cycles
        val upCycles = bleBCMService!!.sendAndRetryForResponse<DidGetGenCmData.DriveUpCycles> {
            requestDriveUpCycles(target)
        }.cycles
        // The down and up counts are summed as a Long; for example, 1200 down plus 1150 up gives
        // 2350.
        val driveCycles = downCycles.toLong() + upCycles

        val driveway = bleBCMService!!.sendAndRetryForResponse<DidGetGenCmData.Driveway> {
            requestDriveway(target)
        }.distance

        _state.update {
            it.copy(
                connectionState = ConnectionState.CONNECTED,
                digitalInRegister = digitalInRegister,
                driveCycles = driveCycles,
                driveway = driveway,
            )
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel the connect-and-read sequence.
     */
    fun connect(): Job = viewModelScope.launch {
        shouldConnect = true
        initDeviceConnection()
    }

    fun disconnect(): Job = viewModelScope.launch {
        shouldConnect = false
        // The reset is sent before disconnecting because it needs the open link. The state then
        // returns to IDLE and keeps the last read values.
        bleBCMService?.softReset(target)
        bleBCMService?.disconnect()
        _state.update { it.copy(connectionState = ConnectionState.IDLE) }
    }

    override fun onCleared() {
        // Runs outside viewModelScope so the reset outlives the ViewModel.
        GlobalScope.launch {
            bleBCMService?.softReset(target)
            bleBCMService?.disconnect()
        }
        super.onCleared()
    }

    /**
     * The read fields stay null until a read sequence first fills them.
     */
    data class UIState(
        val lift: Lift,
        val connectionState: ConnectionState,
        val digitalInRegister: DidGetGenCmData.DigitalInRegister?,
        val driveCycles: Long?,
        val driveway: Float?,
    )

    enum class ConnectionState {
        IDLE,
        CONNECTING,
        CONNECTED,
    }
}
