/*
 * Backs a screen that creates or edits a sync group of lifts. On start it loads lifts into a
 * member list and a master list. Save writes the group id, master flag and slave count to each
 * lift over BLE and to the lift repository. Remove clears those values the same way. All screen
 * data sits in one `UIState` that every setter replaces by copy. Save and remove report back
 * through one-shot shared flows. Both first clear lifts already holding the group id, then (for
 * save) assign the selected lifts, reset every BBM target, and finally persist or delete the
 * `SyncGroup`.
 */
package com.jalnonor.android.ui.syncgroup.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.SyncGroupEditGraphArgs
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleConstants
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.ui.common.LiftSelectionItem
import com.jalnonor.android.utils.exhaustive
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SyncGroupEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val liftRepository: LiftRepository,
    private val syncGroupRepository: SyncGroupRepository,
    private val bleBBMService: BleBBMService,
    private val bleBCMServiceFactory: BleBCMService.Factory,
) : ViewModel() {

    /**
     * The navigation arguments decide in `init` whether the screen starts as a new group or edits
     * an existing one.
     */
    private val syncGroupEditArguments =
        SyncGroupEditGraphArgs.fromSavedStateHandle(savedStateHandle).args

    /**
     * Placeholder shown until the setup coroutine replaces the whole state with loaded lifts.
     */
    private val _state =
        MutableStateFlow(
            UIState(
                syncGroupId = null,
                isNew = true,
                imageUri = null,
                syncGroupName = null,
                liftSelectionItems = emptyList(),
                masterSelectionItems = emptyList(),
                removeRunning = false,
                saveRunning = false,
            )
        )
    val state: StateFlow<UIState> = _state

    /**
     * A `MutableSharedFlow` with no replay, so a result emitted while nothing collects is lost
     * rather than delivered later.
     */
    private val _savedEvent = MutableSharedFlow<UISavedResult>()
    val savedEvent: Flow<UISavedResult> = _savedEvent

    private val _removedEvent = MutableSharedFlow<Unit>()
    val removedEvent: Flow<Unit> = _removedEvent


    /**
     * Runs exactly one setup variant per view model instance; the edit variant receives the id of
     * the group being edited.
     */
    init {
        when (syncGroupEditArguments) {
            is SyncGroupEditArguments.New -> setup()
            is SyncGroupEditArguments.Edit -> setup(syncGroupEditArguments.syncGroup.syncGroupId)
        }.exhaustive
    }

    private fun setup() = viewModelScope.launch {
        // Lifts are sorted by lowercased name so ordering ignores case, and every lift starts
        // unselected; the master list stays empty until the user selects lifts.
        val lifts = liftRepository.findLiftsOfSyncGroupOrWithout(null).first()

        val liftSelectionItems = lifts.sortedBy { it.name.lowercase() }.map {
            LiftSelectionItem(it, false)
        }
        _state.value = UIState(
            syncGroupId = null,
            isNew = true,
            imageUri = null,
            syncGroupName = null,
            liftSelectionItems = liftSelectionItems,
            masterSelectionItems = emptyList(),
            removeRunning = false,
            saveRunning = false,
        )
    }

    private fun setup(syncGroupId: Int) = viewModelScope.launch {
        // `!!` throws if the repository yields no group for the id, which fails this coroutine and
        // leaves the placeholder state.
        val syncGroup = syncGroupRepository.find(syncGroupId).first()!!
        val lifts = liftRepository.findLiftsOfSyncGroupOrWithout(syncGroupId).first()

        val liftSelectionItems = lifts.sortedBy { it.name.lowercase() }.map {
            // A lift starts selected only if its stored `syncGroupId` equals the edited group's
            // id.
            LiftSelectionItem(it, it.syncGroupId == syncGroupId)
        }
        // The master list holds only the selected lifts, each marked selected when its stored
        // `isSyncMaster` flag is set.
        val masterSelectedItems = liftSelectionItems.filter { it.isSelected }.map { it.lift }.map {
            LiftSelectionItem(it, it.isSyncMaster)
        }
        _state.value = UIState(
            syncGroupId = syncGroup.syncGroupId,
            isNew = false,
            imageUri = syncGroup.imageUrl,
            syncGroupName = syncGroup.name,
            liftSelectionItems = liftSelectionItems,
            masterSelectionItems = masterSelectedItems,
            removeRunning = false,
            saveRunning = false,
        )
    }

    fun removeSyncGroup() = viewModelScope.launch {
        // A group that was never saved has a null id, so there is nothing to remove.
        val syncGroupId = _state.value.syncGroupId ?: return@launch

        _state.update { it.copy(removeRunning = true) }

        // `sortedBy` on a Boolean puts false before true, so slaves are cleared before the master.
        // Each lift is connected in turn and sent group 0, no master and 0 slaves, then stored
        // with the same cleared values.
        state.value.liftSelectionItems
            .filter { it.lift.syncGroupId == syncGroupId }
            .sortedBy { it.lift.isSyncMaster }
            .forEach { liftSelectionItem ->
                connectAndExecute(liftSelectionItem.lift.deviceAddress, liftSelectionItem.lift.deviceId) {
                    it.assignAndAdoptIds(
                        liftSelectionItem.lift.bdAddress,
                        liftSelectionItem.lift.deviceId,
                        liftSelectionItem.lift.groupId,
                        0,
                        false,
                        0
                    )
                }
                liftRepository.update(
                    liftSelectionItem.lift.copy(syncGroupId = 0, isSyncMaster = false, syncSlaveCount = 0)
                )
            }

        // Runs once, after every member lift has been cleared.
        bleBBMService.reset(BleBBMService.BBMTarget.All)

        syncGroupRepository.deleteById(syncGroupId)

        _state.update { it.copy(removeRunning = false) }

        // The event is emitted only after the running flag is cleared and the group row is
        // deleted.
        _removedEvent.emit(Unit)
    }

    fun setImageUri(imageUri: String) = viewModelScope.launch {
        _state.update { it.copy(imageUri = imageUri) }
    }

    fun setSyncGroupName(syncGroupName: String?) = viewModelScope.launch {
        _state.update { it.copy(syncGroupName = syncGroupName) }
    }

    /**
     * Lifts are matched by device address. The master list is rebuilt from the selected lifts
     * using their stored master flags, so any master choice made earlier on this screen is
     * discarded.
     */
    fun setLiftSelection(lift: Lift, selected: Boolean) = viewModelScope.launch {
        _state.update {
            val items = it.liftSelectionItems.map { liftSelectionItem ->
                if (liftSelectionItem.lift.deviceAddress == lift.deviceAddress) {
                    liftSelectionItem.copy(isSelected = selected)
                } else {
                    liftSelectionItem
                }
            }
            it.copy(
                liftSelectionItems = items,
                masterSelectionItems = items
                    .filter { liftSelectionItem -> liftSelectionItem.isSelected }
                    .map { liftSelectionItem -> liftSelectionItem.lift }
                    .map { lift -> LiftSelectionItem(lift, lift.isSyncMaster) }
            )
        }
    }

    /**
     * Selecting one lift deselects all others, so at most one master is selected; passing false
     * leaves none selected.
     */
    fun setMasterSelection(lift: Lift, selected: Boolean) {
        _state.update {
            it.copy(
                masterSelectionItems = it.masterSelectionItems.map { liftSelectionItem ->
                    if (liftSelectionItem.lift.deviceAddress == lift.deviceAddress) {
                        liftSelectionItem.copy(isSelected = selected)
                    } else {
                        liftSelectionItem.copy(isSelected = false)
                    }
                }
            )
        }
    }

    fun save() = viewModelScope.launch {
        // A snapshot: edits made while save is running do not affect this save.
        val state = _state.value

        val selectedLifts = state.liftSelectionItems.filter { it.isSelected }
        // Validation failures emit an error before `saveRunning` is set, so the flag never needs
        // resetting on these paths.
        if (selectedLifts.isEmpty()) {
            _savedEvent.emit(UISavedResult.ErrorNoLifts)
            return@launch
        }

        val masterLifts = state.masterSelectionItems.filter { it.isSelected }
        if (masterLifts.isEmpty()) {
            _savedEvent.emit(UISavedResult.ErrorNoMaster)
            return@launch
        }

        _state.update { it.copy(saveRunning = true) }

        val imageUri = state.imageUri
        val syncGroupName = state.syncGroupName

        val syncGroupId = if (state.isNew) {
            // Ids are collected from all lifts, not just the listed ones, so a new id never
            // collides with any existing group.
            val usedSyncGroupIds = liftRepository.getAll().first().map { it.syncGroupId }.toSet()
            // Picks the lowest id from 1 to ID_MAXIMUM not carried by any lift. 0 is left out because
            // it marks a lift with no group. For example, if lifts hold 0, 1 and 2, the new id is
            // 3.
            val generatedNumber = (1..BleConstants.ID_MAXIMUM)
                .firstOrNull { it !in usedSyncGroupIds }
            // Every id from 1 to `ID_MAXIMUM` is taken; the running flag is cleared before
            // reporting the failure.
            if (generatedNumber == null) {
                _state.update { it.copy(saveRunning = false) }
                _savedEvent.emit(UISavedResult.ErrorIdGenerationFailed)
                return@launch
            }

            generatedNumber
        } else {
            // An edited state always carries the id set by the edit setup.
            state.syncGroupId!!
        }

        val selectedMasterLift = masterLifts.first().lift
        // The master list contains every selected lift, so the slave count excludes only the
        // master; for example, 4 selected lifts give 3 slaves.
        val slaveCount = state.masterSelectionItems.size - 1

        //Cleanup old group
        state.liftSelectionItems
            .filter { it.lift.syncGroupId == syncGroupId }
            .sortedBy { it.lift.isSyncMaster }
            .forEach { liftSelectionItem ->
                connectAndExecute(liftSelectionItem.lift.deviceAddress, liftSelectionItem.lift.deviceId) {
                    // For a new group no lift holds the freshly generated id, so this clearing
                    // loop only acts when editing; it also clears lifts that the user has
                    // deselected.
                    it.assignAndAdoptIds(
                        liftSelectionItem.lift.bdAddress,
                        liftSelectionItem.lift.deviceId,
                        liftSelectionItem.lift.groupId,
                        0,
                        false,
                        0
                    )
                }
                liftRepository.update(
                    liftSelectionItem.lift.copy(syncGroupId = 0, isSyncMaster = false, syncSlaveCount = 0)
                )
            }

        //Add new lifts and reassign
        state.liftSelectionItems
            .filter { it.isSelected }
            .sortedWith(
                compareByDescending<LiftSelectionItem> { it.lift.deviceAddress == selectedMasterLift.deviceAddress }
                    .thenBy { it.lift.isSyncMaster }
            )
            .forEach { liftSelectionItem ->
                val selectedSyncGroupId = if (liftSelectionItem.isSelected) syncGroupId else 0
                // The master is identified by device address, so exactly one selected lift gets
                // the master flag and the slave count.
                val isSyncMaster = liftSelectionItem.lift.deviceAddress == selectedMasterLift.deviceAddress
                val syncSlaveCount = if (isSyncMaster) slaveCount else 0

                connectAndExecute(liftSelectionItem.lift.deviceAddress, liftSelectionItem.lift.deviceId) {
                    // Each lift is configured over its own BLE connection before its database row
                    // is updated, keeping the stored values in step with what was sent.
                    it.assignAndAdoptIds(
                        liftSelectionItem.lift.bdAddress,
                        liftSelectionItem.lift.deviceId,
                        liftSelectionItem.lift.groupId,
                        selectedSyncGroupId,
                        isSyncMaster,
                        syncSlaveCount
                    )
                }
                liftRepository.update(
                    liftSelectionItem.lift.copy(
                        syncGroupId = selectedSyncGroupId,
                        isSyncMaster = isSyncMaster,
                        syncSlaveCount = syncSlaveCount
                    )
                )
            }

        // Runs once, after all selected lifts have been reassigned.
        bleBBMService.reset(BleBBMService.BBMTarget.All)

        // A missing name is stored as an empty string; the id is either the generated one or the
        // edited group's.
        val syncGroup = SyncGroup(syncGroupId, syncGroupName.orEmpty(), imageUri)
        if (state.isNew) {
            syncGroupRepository.insert(syncGroup)
        } else {
            syncGroupRepository.update(syncGroup)
        }

        _state.update { it.copy(saveRunning = false) }

        _savedEvent.emit(UISavedResult.Success)
    }

    /**
     * Single snapshot rendered by the screen; the two `*Running` flags show whether a remove or
     * save coroutine is in progress.
     */
    data class UIState(
        val syncGroupId: Int?,
        val isNew: Boolean,
        val imageUri: String?,
        val syncGroupName: String?,
        val liftSelectionItems: List<LiftSelectionItem>,
        val masterSelectionItems: List<LiftSelectionItem>,
        val removeRunning: Boolean,
        val saveRunning: Boolean,
    )

    /**
     * Outcome of `save`; the error cases name which check stopped it.
     */
    sealed class UISavedResult() {
        object Success : UISavedResult()
        object ErrorNoLifts : UISavedResult()
        object ErrorNoMaster : UISavedResult()
        object ErrorIdGenerationFailed : UISavedResult()
    }

    /**
     * Creates a fresh service for the device address, waits for the connection, runs the action
     * and then disconnects. Calls run one after another, so at most one lift is connected at a
     * time from these loops.
     */
    private suspend fun connectAndExecute(
        deviceAddress: String,
        deviceId: Int,
        action: suspend (BleBCMService) -> Unit
    ){
        val bleBCMService = bleBCMServiceFactory.create(deviceAddress)
        bleBCMService.connectUntilFinished(deviceId)
        action(bleBCMService)
        bleBCMService.disconnect()
    }
}
