/*
 * Drives the motor and light of a sync group over BLE through a connection to the group's master
 * lift, and exposes the screen as a single StateFlow of UIState. At start it loads the group and
 * its master lift from the repositories, and connect() then opens the BLE service to that lift and
 * polls the sync group status register until it answers. motorDirectionAction only writes the
 * wanted direction into the state. A collector started in init turns that direction into motor
 * commands, repeated every BCM_INTERVAL while moving and sent once on STOP, after which the
 * retracted flag is read again. disconnect() drops the service reference first, so later commands
 * through it do nothing, then sends STOP and closes the link.
 */
package com.jalnonor.android.ui.syncgroup.control

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.MotorDirection
import com.jalnonor.android.model.toBCMMotorDirection
import com.jalnonor.android.ui.base.EntityControlViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

@HiltViewModel
class SyncGroupControlViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val syncGroupRepository: SyncGroupRepository,
    private val liftRepository: LiftRepository,
    private val bleBCMServiceFactory: BleBCMService.Factory,
    private val settingsStore: SettingsStore
) : ViewModel(), EntityControlViewModel {

    companion object {
        /**
         * Milliseconds between repeated motor commands while moving, and also the wait after STOP
         * before the status register is read again.
         */
        private const val BCM_INTERVAL = 500L
    }

    /**
     * LIFT_MASTER_NOT_FOUND is set only by setupFromDatabase, when the group exists but no master
     * lift is found.
     */
    enum class ConnectionState {
        IDLE,
        CONNECTING,
        CONNECTED,
        LIFT_MASTER_NOT_FOUND
    }

    /**
     * liftRetracted stays null until a status register has been read, and is set back to null
     * whenever motion starts.
     */
    data class UIState(
        val syncGroup: SyncGroup,
        val masterLift: Lift?,
        val motorDirection: MotorDirection,
        val connectionState: ConnectionState,
        val permanentMode: Boolean,
        val liftRetracted: Boolean?
    )

    /**
     * The group passed in through navigation, shown until setupFromDatabase replaces it with the
     * database copy.
     */
    private val syncGroupArg = SyncGroupControlFragmentArgs.fromSavedStateHandle(savedStateHandle).args

    private val _state = MutableStateFlow(
        UIState(
            syncGroup = syncGroupArg,
            masterLift = null,
            motorDirection = MotorDirection.STOP,
            connectionState = ConnectionState.IDLE,
            permanentMode = settingsStore.getLiftPermanentMode(),
            liftRetracted = null
        )
    )

    val state: StateFlow<UIState> = _state

    /**
     * Set by initDeviceConnection and cleared by disconnect; every command goes through it with
     * ?., so commands issued while it is null are dropped.
     */
    internal var bleBCMService: BleBCMService? = null

    private var initDeviceConnectionJob: Job? = null

    /**
     * Remembers a connect() call so that init can start the connection again once the master lift
     * is loaded; a connect() that runs earlier finds masterLift still null and does nothing.
     */
    private var shouldConnect = false

    /**
     * Built on each read, so it follows the syncGroupId of the current state.
     */
    private val target
        get() = BCMCommand.BCMTarget.SyncGroupId(state.value.syncGroup.syncGroupId)

    init {
        viewModelScope.launch {
            state
                .map { it.motorDirection }
                .distinctUntilChanged()
                .transformLatest { motorDirection ->
                    emitAll(
                        if (motorDirection == MotorDirection.STOP) {
                            flow {
                                emit(MotorDirection.STOP)
                                delay(BCM_INTERVAL)
                                refreshLiftRetracted()
                            }
                        } else {
                            flow {
                                // reset liftRetracted
                                _state.update {
                                    it.copy(liftRetracted = null)
                                }
                                if (motorDirection == MotorDirection.UP) {
                                    bleBCMService?.lightControl(target, true)
                                }
                                emit(motorDirection)
                                // Resends the same command every BCM_INTERVAL; the loop ends only
                                // when transformLatest or viewModelScope cancels it.
                                while (true) {
                                    delay(BCM_INTERVAL)
                                    emit(motorDirection)
                                }
                            }
                        }
                    )
                }
                .collect {
                    // Emissions are handled one at a time, so each motor command finishes before
                    // the next one is sent.
                    motorControl(motorDirection = it)
                }
        }
        viewModelScope.launch {
            // The load finishes before shouldConnect is checked, so a connection started here
            // always sees the loaded masterLift.
            setupFromDatabase(syncGroupArg.syncGroupId)
            if (shouldConnect) {
                initDeviceConnectionJob = initDeviceConnection()
            }
        }
    }

    private suspend fun setupFromDatabase(syncGroupId: Int) {
        // Only the first emission of each flow is used; if the group is not found, the state is
        // left as it was.
        val syncGroup = syncGroupRepository.find(syncGroupId).firstOrNull()
        val lift = liftRepository.findMasterOfSyncGroup(syncGroupId).firstOrNull()
        if (syncGroup != null) {
            if (lift != null) {
                // Replaces the whole state, so a direction or connection state set before the load
                // finished is overwritten.
                _state.value = UIState(
                    syncGroup = syncGroup,
                    masterLift = lift,
                    motorDirection = MotorDirection.STOP,
                    connectionState = ConnectionState.IDLE,
                    permanentMode = settingsStore.getLiftPermanentMode(),
                    liftRetracted = null
                )
            } else {
                _state.value = UIState(
                    syncGroup = syncGroup,
                    masterLift = null,
                    motorDirection = MotorDirection.STOP,
                    connectionState = ConnectionState.LIFT_MASTER_NOT_FOUND,
                    permanentMode = settingsStore.getLiftPermanentMode(),
                    liftRetracted = null
                )
            }
        }
    }

    /**
     * The whole exchange is bounded by RESPONSE_TIMEOUT_MILLIS; on timeout it throws
     * TimeoutCancellationException, which both callers catch.
     */
    private suspend fun requestSyncGroupStatus(service: BleBCMService): BCMEvent.DidGetGenCmData.SyncGroupStatusRegister =
        withTimeout(BleBCMService.RESPONSE_TIMEOUT_MILLIS) {
            // UNDISPATCHED starts collecting observeData before the request is sent, so a quick
            // reply is not missed.
            val deferred = async(start = CoroutineStart.UNDISPATCHED) {
                service.observeData()
                    .first { bcmEvent -> bcmEvent is BCMEvent.DidGetGenCmData.SyncGroupStatusRegister } as BCMEvent.DidGetGenCmData.SyncGroupStatusRegister
            }
            service.requestSyncGroupStatus(target = target)
            deferred.await()
        }

    /**
     * If masterLift is null, nothing happens and the connection state stays unchanged.
     */
    private fun initDeviceConnection() = viewModelScope.launch {
        state.value.masterLift?.let { masterLift ->
            _state.update {
                it.copy(connectionState = ConnectionState.CONNECTING)
            }
            bleBCMService = bleBCMServiceFactory.create(masterLift.deviceAddress)
            bleBCMService!!.connectUntilFinished(masterLift.deviceId)

            var syncGroupStatusRegister: BCMEvent.DidGetGenCmData.SyncGroupStatusRegister? = null
            // Retries without a limit; the loop ends only on a reply or when disconnect cancels
            // the job.
            while (syncGroupStatusRegister == null) {
                try {
                    syncGroupStatusRegister = requestSyncGroupStatus(bleBCMService!!)
                } catch (e: TimeoutCancellationException) {
                    // try again
                }
            }

            _state.update {
                it.copy(
                    connectionState = ConnectionState.CONNECTED,
                    liftRetracted = syncGroupStatusRegister.liftRetracted
                )
            }
        }
    }

    fun connect() {
        shouldConnect = true
        // The earlier job reference is replaced, not cancelled.
        initDeviceConnectionJob = initDeviceConnection()
    }

    fun disconnect() {
        val service = bleBCMService
        // Copies are taken so that the coroutine launched below works on this service and group
        // after the field is cleared.
        val stopTarget = target
        // Cleared before anything suspends, so the direction collector's next command does
        // nothing.
        bleBCMService = null
        initDeviceConnectionJob?.cancel()
        // The STOP that onStop asked for goes out before the link closes, and outlives the
        // ViewModel.
        GlobalScope.launch {
            service?.motorControl(stopTarget, MotorDirection.STOP.toBCMMotorDirection())
            service?.disconnect()
        }
    }

    private suspend fun motorControl(motorDirection: MotorDirection) {
        bleBCMService?.motorControl(target, motorDirection.toBCMMotorDirection())
    }

    override fun motorDirectionAction(motorDirection: MotorDirection) {
        // Only the state changes here; the collector in init sends the command.
        _state.update {
            it.copy(motorDirection = motorDirection)
        }
    }

    override fun setLightEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // Does nothing when no service is set.
            bleBCMService?.lightControl(target, enabled)
        }
    }

    override val imageUrl: String? get() {
        return state.value.syncGroup.imageUrl
    }

    /**
     * Read from the settings store on each access.
     */
    override val liftSound: LiftSound get() = settingsStore.getLiftSound()

    /**
     * Returns at once when not connected, as with the STOP emitted at start before any connection.
     */
    private suspend fun refreshLiftRetracted() {
        val service = bleBCMService ?: return
        var syncGroupStatusRegister: BCMEvent.DidGetGenCmData.SyncGroupStatusRegister? = null
        var attempts = 0
        // At most three attempts, each up to RESPONSE_TIMEOUT_MILLIS; if all of them time out,
        // liftRetracted keeps its previous value.
        while (syncGroupStatusRegister == null && attempts < 3) {
            try {
                syncGroupStatusRegister = requestSyncGroupStatus(service)
            } catch (_: TimeoutCancellationException) {
                // try again
            }
            attempts += 1
        }

        syncGroupStatusRegister?.let { register ->
            _state.update {
                it.copy(
                    liftRetracted = register.liftRetracted
                )
            }
        }
    }

    override fun onCleared() {
        // viewModelScope is cancelled by now: disconnect() sends the final STOP through
        // GlobalScope, and the link closes after it.
        disconnect()
        super.onCleared()
    }
}
