/*
 * Keeps one lift's control state in a StateFlow and talks to the lift through a BleBCMService.
 * connect() creates the service, waits for the link and runs the initial reads, and only then
 * marks the state CONNECTED and fetches the lamp and retracted status. Direction changes from the
 * UI go into the state, and the flow set up in init turns them into motorControl calls, which are
 * sent only while CONNECTED. disconnect(), also run from onCleared, clears the service and sends a
 * final STOP through the captured one.
 */
package com.jalnonor.android.ui.lift.control

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent.DidGetGenCmData
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.model.ErrorType
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.MotorDirection
import com.jalnonor.android.model.toBCMMotorDirection
import com.jalnonor.android.ui.base.EntityControlViewModel
import com.jalnonor.android.ui.util.getErrors
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Drives one lift over its GATT link: connects while the screen is shown, reads its light,
 * retracted state, errors, cycles, driveway and light hours, and sends the motor direction every
 * 500 ms while it moves.
 */
@HiltViewModel
class LiftBCMControlViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val bleBCMServiceFactory: BleBCMService.Factory,
    private val settingsStore: SettingsStore,
) : ViewModel(), EntityControlViewModel {

    enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }

    /**
     * The nullable readings stay null until read, and lampOn and liftRetracted go back to null
     * when a read times out.
     */
    data class UIState(
        val lift: Lift,
        val connectionState: ConnectionState,
        val motorDirection: MotorDirection,
        val permanentMode: Boolean,
        val errors: Collection<ErrorType> = emptyList(),
        val lampOn: Boolean? = null,
        val liftRetracted: Boolean? = null,
        val driveCycles: Long? = null,
        val driveway: Float? = null,
        val operatingHoursLight: Int? = null,
        val msg: String? = null,
    )

    /**
     * Starts DISCONNECTED with the motor at STOP. The lift comes from the navigation arguments in
     * savedStateHandle, and the permanent mode is read from settings once, here.
     */
    internal val _state = MutableStateFlow(
        UIState(
            LiftBCMControlFragmentArgs.fromSavedStateHandle(savedStateHandle).args,
            ConnectionState.DISCONNECTED,
            MotorDirection.STOP,
            settingsStore.getLiftPermanentMode(),
        )
    )
    val state: StateFlow<UIState> get() = _state

    /**
     * Set by connect() and cleared by disconnect(); while it is null, every ?. call on it is
     * skipped and the refresh methods return early.
     */
    internal var bleBCMService: BleBCMService? = null
    private var connectionJob: Job? = null

    /**
     * Built from the lift in the current state on each access.
     */
    val target: BCMCommand.BCMTarget get() = BCMCommand.BCMTarget.DevId(_state.value.lift.deviceId)

    init {
        viewModelScope.launch {
            // distinctUntilChanged drops repeats, so a second UP does not restart sending.
            // transformLatest cancels the running emitter when the direction changes: for example,
            // UP then STOP stops the UP emitter and starts one for STOP.
            state.map { it.motorDirection }
                .distinctUntilChanged()
                .transformLatest { collectMotorDirection(this@LiftBCMControlViewModel, it) }
                .collect { motorControl(it) }
        }
    }

    suspend fun motorControl(motorDirection: MotorDirection) {
        // Commands that arrive during CONNECTING or after disconnect are dropped, not queued.
        if (_state.value.connectionState != ConnectionState.CONNECTED) return
        bleBCMService?.motorControl(target, motorDirection.toBCMMotorDirection())
    }

    fun connect() {
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            _state.update { it.copy(connectionState = ConnectionState.CONNECTING) }
            val service = bleBCMServiceFactory.create(_state.value.lift.deviceAddress)
            // Stored before the connect call, so disconnect() can reach and close a link that is
            // still opening.
            bleBCMService = service
            service.connectUntilFinished(_state.value.lift.deviceId)
            // The reads run one after another, and the state stays CONNECTING until all five have
            // answered.
            val errors = service.sendAndRetryForResponse<DidGetGenCmData.ErrorRegister> { requestErrorRegister(target) }.getErrors()
            val upCycles = service.sendAndRetryForResponse<DidGetGenCmData.DriveUpCycles> { requestDriveUpCycles(target) }.cycles
            val downCycles = service.sendAndRetryForResponse<DidGetGenCmData.DriveDownCycles> { requestDriveDownCycles(target) }.cycles
            val driveway = service.sendAndRetryForResponse<DidGetGenCmData.Driveway> { requestDriveway(target) }.distance
            val hours = service.sendAndRetryForResponse<DidGetGenCmData.OperatingHoursLight> { requestOperatingHoursLight(target) }.hours
            _state.update {
                it.copy(
                    connectionState = ConnectionState.CONNECTED, errors = errors, driveCycles = upCycles.toLong() + downCycles,
                    driveway = driveway, operatingHoursLight = hours,
                )
            }
            refreshLightStatus()
            refreshLiftRetracted()
        }
    }

    fun disconnect() {
        connectionJob?.cancel()
        val service = bleBCMService
        val stopTarget = target
        bleBCMService = null
        // DISCONNECTED is set in the same copy as STOP, so the init flow's motorControl returns
        // early; the STOP below goes through the captured service instead.
        _state.update { it.copy(connectionState = ConnectionState.DISCONNECTED, motorDirection = MotorDirection.STOP) }
        // The STOP that onStop asked for goes out before the link closes, and outlives the view model.
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            service?.motorControl(stopTarget, BleBCMService.MotorDirection.STOP)
            service?.disconnect()
        }
    }

    suspend fun refreshLightStatus() {
        val service = bleBCMService ?: return
        // A timeout yields null, which the update turns into lampOn = null, meaning unknown.
        val lampOn = withTimeoutOrNull(BleBCMService.RESPONSE_TIMEOUT_MILLIS) {
            coroutineScope { requestLampOnAndAwait(service, this@LiftBCMControlViewModel) }
        }
        _state.update { it.copy(lampOn = lampOn?.enabled) }
    }

    suspend fun refreshLiftRetracted() {
        val service = bleBCMService ?: return
        val status = withTimeoutOrNull(BleBCMService.RESPONSE_TIMEOUT_MILLIS) {
            coroutineScope { requestStatusRegisterAndAwait(service, this@LiftBCMControlViewModel) }
        }
        _state.update { it.copy(liftRetracted = status?.liftRetracted) }
    }

    fun resetOperatingHoursLight() {
        val service = bleBCMService ?: return
        viewModelScope.launch {
            // Writes zero, then reads the counter back, so the shown value is what the device
            // reports; this read has no timeout.
            service.setOperatingHoursLight(target, 0)
            val hours = coroutineScope { operatingHoursLightRequest(this@LiftBCMControlViewModel, service) }.hours
            _state.update { it.copy(operatingHoursLight = hours) }
        }
    }

    override fun motorDirectionAction(motorDirection: MotorDirection) {
        // Only changes the state; the flow started in init does the sending.
        _state.update { it.copy(motorDirection = motorDirection) }
    }

    override fun setLightEnabled(enabled: Boolean) {
        viewModelScope.launch {
            bleBCMService?.lightControl(target, enabled)
            // Re-reads the lamp, so the state shows the device's answer rather than the requested
            // value.
            refreshLightStatus()
        }
    }

    override val imageUrl: String? get() = _state.value.lift.imageUrl

    /**
     * Read from settings on every access.
     */
    override val liftSound: LiftSound get() = settingsStore.getLiftSound()

    override fun onCleared() {
        // viewModelScope is cancelled by now: disconnect() sends the final STOP through
        // GlobalScope, and the link closes after it.
        disconnect()
        super.onCleared()
    }
}
