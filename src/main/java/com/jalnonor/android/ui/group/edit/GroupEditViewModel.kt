/*
 * Backs a screen that creates a lift group or edits an existing one. The init block reads the
 * navigation arguments and loads either the lifts for a new group or the stored group with its
 * lift list into a single state flow. The image, name and lift-selection setters only change that
 * state. save and removeGroup send group IDs to the affected lifts over BLE, then write the lift
 * and group records, and report the outcome through one-shot event flows. The busy flags
 * removeRunning and saveRunning stay set while those operations run.
 */
package com.jalnonor.android.ui.group.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import com.jalnonor.android.GroupEditGraphArgs
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleConstants
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.ui.common.LiftSelectionItem
import com.jalnonor.android.utils.exhaustive
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

@HiltViewModel
class GroupEditViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	private val liftRepository: LiftRepository,
	private val groupRepository: GroupRepository,
	private val bleBBMService: BleBBMService,
) : ViewModel() {

	/**
	 * These arguments choose the New or Edit branch in init.
	 */
	private val groupEditArguments = GroupEditGraphArgs.fromSavedStateHandle(savedStateHandle).args

	private val _state = MutableStateFlow(UIState())
	val state: StateFlow<UIState> get() = _state

	data class UIState(
		val groupId: Int? = null,
		val isNew: Boolean = true,
		val imageUri: String? = null,
		val groupName: String? = null,
		val liftSelectionItems: List<LiftSelectionItem> = emptyList(),
		val removeRunning: Boolean = false,
		val saveRunning: Boolean = false,
	)

	/**
	 * No replay is configured, so an event emitted while nobody collects is dropped.
	 */
	private val _savedEvent = MutableSharedFlow<UISavedResult>()
	val savedEvent: Flow<UISavedResult> get() = _savedEvent

	private val _removedEvent = MutableSharedFlow<Unit>()
	val removedEvent: Flow<Unit> get() = _removedEvent

	init {
		when (val args = groupEditArguments) {
			is GroupEditArguments.New -> setup()
			is GroupEditArguments.Edit -> setup(args.group.groupId)
		}.exhaustive
	}

	/**
	 * Calling first() takes one snapshot, so later repository changes do not refresh the list.
	 * Sorting uses lowercase names, so "beta" comes after "Alpha". Every item starts unselected.
	 */
	private fun setup() = viewModelScope.launch {
		val liftsWithoutGroup = liftRepository.findLiftsOfGroupOrWithout(null).first()
			.sortedBy { lift -> lift.name.lowercase() }
			.map { LiftSelectionItem(it, false) }
		_state.value = UIState(
			isNew = true,
			liftSelectionItems = liftsWithoutGroup,
		)
	}

	private fun setup(groupId: Int) = viewModelScope.launch {
		// The !! throws if the group no longer exists, and that failure ends this coroutine.
		val group = groupRepository.find(groupId).first()!!
		val liftSelectionItems = liftRepository.findLiftsOfGroupOrWithout(groupId).first()
			.sortedBy { lift -> lift.name.lowercase() }
			.map { LiftSelectionItem(it, it.groupId == groupId) }
		_state.value = UIState(
			groupId = group.groupId,
			isNew = false,
			imageUri = group.imageUrl,
			groupName = group.name,
			liftSelectionItems = liftSelectionItems,
		)
	}

	fun removeGroup() = viewModelScope.launch {
		// A new group has no ID yet, so removing it does nothing.
		val groupId = _state.value.groupId ?: return@launch

		_state.updateAndGet { state -> state.copy(removeRunning = true) }

		// Unassign the lifts of the group.
		_state.value.liftSelectionItems.filter { it.lift.groupId == groupId }.forEach { liftSelectionItem ->
			bleBBMService.assignIDs(
				bdAddress = liftSelectionItem.lift.bdAddress,
				devId = liftSelectionItem.lift.deviceId,
				groupId = 0,
				syncGroupId = liftSelectionItem.lift.syncGroupId,
				isSyncMaster = liftSelectionItem.lift.isSyncMaster,
				syncSlaveCount = liftSelectionItem.lift.syncSlaveCount,
			)
			// Group ID 0 marks a lift with no group. The filter above uses the stored groupId, not
			// the current selection, so unsaved selection changes play no part here.
			liftRepository.update(liftSelectionItem.lift.copy(groupId = 0))
		}

		// The group row is deleted only after every lift has been reassigned.
		groupRepository.deleteById(groupId)

		_state.updateAndGet { state -> state.copy(removeRunning = false) }

		_removedEvent.emit(Unit)
	}

	/**
	 * Updates the image URI state.
	 */
	fun setImageUri(imageUri: String) = viewModelScope.launch {
		_state.updateAndGet { state -> state.copy(imageUri = imageUri) }
	}

	/**
	 * Updates the group name state.
	 */
	fun setGroupName(groupName: String?) = viewModelScope.launch {
		_state.updateAndGet { state -> state.copy(groupName = groupName) }
	}

	/**
	 * Updates the lift selection.
	 */
	fun setLiftSelection(lift: Lift, selected: Boolean) = viewModelScope.launch {
		_state.updateAndGet { state ->
			state.copy(liftSelectionItems = state.liftSelectionItems.map {
				// Items are matched by deviceAddress, so every item sharing that address takes the
				// new selection.
				if (it.lift.deviceAddress == lift.deviceAddress) {
					it.copy(isSelected = selected)
				} else {
					it
				}
			})
		}
	}

	/**
	 * Saves the group.
	 */
	fun save() = viewModelScope.launch {
		// This is a snapshot, so edits made while the save runs are not included.
		val state = _state.value

		// Require at least one lift in the group.
		if (state.liftSelectionItems.none { it.isSelected }) {
			_savedEvent.emit(UISavedResult.ErrorNoLifts)
			return@launch
		}

		_state.updateAndGet { it.copy(saveRunning = true) }

		val groupImage = state.imageUri
		val groupName = state.groupName

		// Generate a new ID if new group.
		val groupId = if (state.isNew) {
			// The scan covers all lifts, not only the ones shown on screen.
			val allLifts = liftRepository.getAll().first()
			val usedIds = allLifts.map { it.groupId }.toSet()
			// The new ID is the smallest value in 1..ID_MAXIMUM that no lift holds as its group ID.
			// Zero is excluded because it marks a lift with no group. Example: lifts with group
			// IDs 0, 1 and 2 give 3.
			val groupId = (1..BleConstants.ID_MAXIMUM).firstOrNull { it !in usedIds }
			if (groupId == null) {
				// The busy flag is cleared before returning so the screen is not left busy.
				_state.updateAndGet { it.copy(saveRunning = false) }
				_savedEvent.emit(UISavedResult.ErrorIdGenerationFailed)
				return@launch
			}
			groupId
		} else {
			// For an edited group, setup has already filled groupId.
			state.groupId!!
		}

		// Those lifts that changed their group membership are updated via the BLE service.
		state.liftSelectionItems.filter { liftSelectionItem ->
			liftSelectionItem.lift.groupId != (if (liftSelectionItem.isSelected) groupId else 0)
		}.forEach { liftSelectionItem ->
			val targetGroupId = if (liftSelectionItem.isSelected) groupId else 0
			bleBBMService.assignIDs(
				bdAddress = liftSelectionItem.lift.bdAddress,
				devId = liftSelectionItem.lift.deviceId,
				groupId = targetGroupId,
				syncGroupId = liftSelectionItem.lift.syncGroupId,
				isSyncMaster = liftSelectionItem.lift.isSyncMaster,
				syncSlaveCount = liftSelectionItem.lift.syncSlaveCount,
			)
			liftRepository.update(
				liftSelectionItem.lift.copy(groupId = targetGroupId)
			)
		}

		// Create or update the group.
		val group = Group(groupId, groupName.orEmpty(), groupImage)
		if (state.isNew) {
			groupRepository.insert(group)
		} else {
			groupRepository.update(group)
		}

		_state.updateAndGet { it.copy(saveRunning = false) }

		_savedEvent.emit(UISavedResult.Success)
	}

	/**
	 * These results reach the screen through savedEvent.
	 */
	sealed class UISavedResult {
		object ErrorNoLifts : UISavedResult()
		object ErrorIdGenerationFailed : UISavedResult()
		object Success : UISavedResult()
	}

}
