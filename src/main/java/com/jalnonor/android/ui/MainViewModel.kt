/*
 * Holds the main screen's state: how many lifts, groups and sync groups exist, and flags for
 * asking about permissions, location and Bluetooth. A collector launched in init replaces the
 * counts whenever any repository emits. Settings values are shared eagerly in viewModelScope and
 * stay null until the store first emits.
 */
package com.jalnonor.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    liftsRepository: LiftRepository,
    groupRepository: GroupRepository,
    syncGroupRepository: SyncGroupRepository,
    bluetoothEnabledService: BluetoothEnabledService,
    private val permissionGrantedService: PermissionGrantedService,
    locationEnabledService: LocationEnabledService,
    settingsStore: SettingsStore,
) : ViewModel() {
    /**
     * Starts at zero counts, which are shown until every repository has emitted at least once.
     */
    internal val _state = MutableStateFlow(
        UIState(
            liftsCount = 0,
            groupsCount = 0,
            syncGroupsCount = 0
        )
    )
    val state: Flow<UIState> = _state

    /**
     * Null means the store has not emitted yet, which is distinct from false.
     */
    val hasNetworkPassword: StateFlow<Boolean?> = settingsStore.hasNetworkPassword()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val showPermissionsRequired: Flow<Boolean> =
        permissionGrantedService.permissionsGranted.map { !it }
    val showLocationEnabledRequired: Flow<Boolean> =
        locationEnabledService.isLocationEnabled.map { !it }

    // Required only while Bluetooth is off and the permissions are already granted
    val showBluetoothRequired: Flow<Boolean> = combine(
        bluetoothEnabledService.state()
            .map { it == BluetoothEnabledService.BluetoothState.OFF },
        permissionGrantedService.permissionsGranted
    ) { bluetoothOff, permissionsGranted -> bluetoothOff && permissionsGranted }

    val brandLogoUri: StateFlow<String?> = settingsStore.getBrandLogoUri()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            // Emits only once all three sources have emitted. After that, any new list size
            // rebuilds the whole state. ::UIState takes the sizes in the order lifts, groups, sync
            // groups, so sizes 3, 1 and 0 give UIState(3, 1, 0).
            combine(
                liftsRepository.getAll().map { it.size },
                groupRepository.getAll().map { it.size },
                syncGroupRepository.getAll().map { it.size },
                ::UIState,
            ).collect { _state.value = it }
        }
    }

    /**
     * Returns the launched Job, so callers do not wait for the check to finish.
     */
    fun refreshPermissionCheck() = viewModelScope.launch {
        permissionGrantedService.refreshPermissionsCheck()
    }

    data class UIState(
        val liftsCount: Int,
        val groupsCount: Int,
        val syncGroupsCount: Int,
    )
}
