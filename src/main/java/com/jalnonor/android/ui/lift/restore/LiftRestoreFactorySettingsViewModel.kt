/*
 * Drives a factory reset of one lift over BLE and then removes the lift from local storage. The
 * lift's identifiers come from navigation arguments in the SavedStateHandle, and whether a reset
 * is permitted is decided once, when the state is built. restoreFactorySettings marks the state
 * pending, sends a password reset, waits for the device to confirm it, deletes the lift by
 * address, clears pending and emits a one-shot done event.
 */
package com.jalnonor.android.ui.lift.restore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.command.BBMCommand
import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BleScanner
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.utils.retryWithTimeout
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Restores a lift's factory settings.
 */
@HiltViewModel
class LiftRestoreFactorySettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val liftRepository: LiftRepository,
    val bbmService: BleBBMService,
    val bleScanner: BleScanner,
) : ViewModel() {
    data class UIState(
        val restoreFactorySettingsAllowed: Boolean,
        val pending: Boolean,
    )

    val liftArg = LiftRestoreFactorySettingsFragmentArgs.fromSavedStateHandle(savedStateHandle).args
    /**
     * Allowed only when the lift is in no group and no sync group: groupId 0 with syncGroupId 0
     * gives true, but groupId 3 gives false, and restoreFactorySettings then returns at once.
     * Nothing here changes the flag later.
     */
    private val _state = MutableStateFlow(
        UIState(
            restoreFactorySettingsAllowed = liftArg.groupId == 0 && liftArg.syncGroupId == 0,
            pending = false,
        )
    )
    val state: StateFlow<UIState>
        get() = _state

    /**
     * Has no replay, so the done signal reaches only collectors that are active when it is
     * emitted.
     */
    private val _restoreFactoryResetDoneEvent = MutableSharedFlow<Unit>()
    val restoreFactoryResetDoneEvent: Flow<Unit>
        get() = _restoreFactoryResetDoneEvent

    /**
     * Restores the lift's factory settings.
     */
    fun restoreFactorySettings(): Job {
        return viewModelScope.launch {
            if (!_state.value.restoreFactorySettingsAllowed) {
                return@launch
            }
            _state.update {
                it.copy(
                    pending = true,
                )
            }
            retryWithTimeout(
                6000L,
                {
                    // UNDISPATCHED starts collecting scan events before the reset command is sent,
                    // so a reply that arrives right after the reset is not missed.
                    val deferred = async(start = CoroutineStart.UNDISPATCHED) {
                        // Completes on the first event from this lift's address that carries ids
                        // or sync-slave data and reports the default network password, which shows
                        // the reset took effect.
                        bleScanner.events
                            .filter { it.deviceAddress == liftArg.deviceAddress }
                            .filter { it.bbmEvent is BBMEvent.DidGetIds || it.bbmEvent is BBMEvent.DidGetSyncSlave }
                            .filter { it.bbmEvent.format.netPwd == BBMCommand.DEFAULT_NETWORK_PASSWORD }
                            .first()
                    }
                    bbmService.resetRemotePwd(
                        BleBBMService.BBMTarget.DevId(liftArg.deviceId)
                    )
                    bbmService.searchNearbyForDevId(
                        liftArg.deviceId,
                        1000L,
                    )
                    deferred.await()
                }
            )
            // Removes the lift from the database
            liftRepository.deleteByDeviceAddress(liftArg.deviceAddress)
            // Runs only after the block passed to retryWithTimeout returns.
            _state.update {
                it.copy(
                    pending = false,
                )
            }
            _restoreFactoryResetDoneEvent.emit(Unit)
        }
    }
}
