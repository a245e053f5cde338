/*
 * Backs a settings screen: it reads and writes settings through SettingsStore, runs backup export
 * and import through BackupService, and reports outcomes as one-shot events on shared flows. The
 * setters and the export and import calls launch in viewModelScope, so their outcomes arrive later
 * on networkPasswordResult, exportResult or importResult. The network password button's enabled
 * flag lives in _state. Typing enables it when the input differs, ignoring case, from the stored
 * password, and a successful save disables it again.
 */
package com.jalnonor.android.ui.settings

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.data.BackupService
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.model.LiftSound
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val backupService: BackupService,
    private val settingsStore: SettingsStore
) : ViewModel() {

    sealed class Result {
        data class Success(val uri: Uri) : Result()
        data class Error(val uri: Uri) : Result()
    }

    sealed class NetworkPasswordResult {
        object Success : NetworkPasswordResult()
        object Error : NetworkPasswordResult()
    }

    data class UIState(
        val networkPasswordBtnEnabled: Boolean
    )

    val networkPassword: String?
        get() = settingsStore.getNetworkPassword()

    /**
     * Both sides are uppercased before comparing, so input "abc123" against a stored "ABC123"
     * leaves the button disabled, while null input against any stored password enables it.
     */
    fun networkPasswordInputChanged(networkPassword: String?) {
        _state.update { it.copy(
            networkPasswordBtnEnabled = this.networkPassword?.uppercase() != networkPassword?.uppercase()
        ) }
    }

    /**
     * Regex.matches must match the whole string, so "12abcd" passes and is stored as "12ABCD",
     * while "12abc" or "12abcdx" emits Error and stores nothing.
     */
    fun setNetworkPassword(networkPassword: String?) = viewModelScope.launch {
        // The password must be exactly six hex digits
        if (
            networkPassword?.isNotEmpty() == true
            && Regex("[0-9a-fA-F]{6}").matches(networkPassword)
        ) {
            settingsStore.setNetworkPassword(networkPassword.uppercase())
            _state.update { it.copy(
                networkPasswordBtnEnabled = false
            ) }
            _networkPasswordResult.emit(NetworkPasswordResult.Success)
        } else {
            _networkPasswordResult.emit(NetworkPasswordResult.Error)
        }
    }
    /**
     * With default settings there is no replay, so an event emitted while nobody collects is
     * dropped rather than delivered later.
     */
    private val _networkPasswordResult = MutableSharedFlow<NetworkPasswordResult>()
    val networkPasswordResult: Flow<NetworkPasswordResult> = _networkPasswordResult

    fun export(uri: Uri) = viewModelScope.launch {
        try {
            backupService.exportUri(uri)
            _exportResult.emit(Result.Success(uri))
        } catch (e: Throwable) {
            _exportResult.emit(Result.Error(uri))
        }
    }

    private val _exportResult = MutableSharedFlow<Result>()
    val exportResult: Flow<Result> = _exportResult

    fun import(uri: Uri) = viewModelScope.launch {
        try {
            backupService.importUri(uri)
            _importResult.emit(Result.Success(uri))
        } catch (e: Throwable) {
            _importResult.emit(Result.Error(uri))
        }
    }

    private val _importResult = MutableSharedFlow<Result>()
    val importResult: Flow<Result> = _importResult

    fun getLiftSound(): LiftSound =
        settingsStore.getLiftSound()

    fun setLiftSound(liftSound: LiftSound) = viewModelScope.launch {
        settingsStore.setLiftSound(liftSound)
    }

    fun getPermanentMode(): Boolean =
        settingsStore.getLiftPermanentMode()

    fun setPermanentMode(permanentMode: Boolean) = viewModelScope.launch {
        settingsStore.setLiftPermanentMode(permanentMode)
    }

    fun setBrandLogoUri(uri: String?) = viewModelScope.launch {
        settingsStore.setBrandLogoUri(uri)
    }

    /**
     * Eagerly starts collecting at once, and the value stays null until the store's flow first
     * emits.
     */
    val brandLogoUri: StateFlow<String?> = settingsStore.getBrandLogoUri().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts disabled, so the button stays off until networkPasswordInputChanged sees input that
     * differs from the stored password.
     */
    private val _state = MutableStateFlow(UIState(
        networkPasswordBtnEnabled = false
    ))
    val state: Flow<UIState> = _state
}
