/*
 * Holds the editable expert settings of one lift, filled either from its stored row or from a scan
 * result. On save, it validates the form, sends ids and positions to the device over Bluetooth,
 * and inserts or updates the row. Each UI edit goes through a setter that copies one field into a
 * single StateFlow. save reads one snapshot of that flow and either writes validation errors back
 * into it or goes ahead. The setup calls fill the state from the repository first and then start
 * the device connection in a separate coroutine. Save and removal results are sent as one-shot
 * events.
 */
package com.jalnonor.android.ui.lift.edit

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.BleConstants
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.ble.scan.BleScanner
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.model.ScannedLift

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LiftExpertEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val liftRepository: LiftRepository,
    internal val bleBCMServiceFactory: BleBCMService.Factory,
    internal val bleScanner: BleScanner,
) : ViewModel() {

    /**
     * Numeric settings are kept as the text the user typed, so out-of-range or unparsable input
     * stays visible in the form until save checks it.
     */
    data class UIState(
        val pending: Boolean,
        val isNew: Boolean,
        val imageUri: String?,
        val deviceAddress: String?,
        val liftName: String?,
        val liftNote: String?,
        val liftId: String?,
        val groupId: String?,
        val syncGroupId: String?,
        val isSyncMaster: Boolean,
        val syncSlaveCount: String?,
        val workPosition: String?,
        val floorPosition: String?,
        val pcbType: Int?,
        val validationErrors: List<ValidationError>,
    )

    /**
     * Same id settings as in UIState, but already numeric, so events from both event families can
     * be handled through one type.
     */
    data class DidGetIds(
        val devId: Int,
        val groupId: Int,
        val syncGroupId: Int,
        val isSyncMaster: Boolean,
        val syncSlaveCount: Int,
    )

    /**
     * Each value marks one failed check in save: NAME for a null or blank name, and the rest for a
     * field that is missing, unparsable or outside its range.
     */
    enum class ValidationError {
        NAME, DEVICE_ID, GROUP_ID, SYNC_GROUP_ID, SYNC_SLAVES_COUNT, WORK_POSITION, FLOOR_POSITION
    }

    /**
     * While this is null, save skips every device command and onCleared has nothing to disconnect.
     */
    internal var bleBCMService: BleBCMService? = null

    /**
     * Internal rather than private, so other code in the module can write it; the UI sees only the
     * read-only view below.
     */
    internal val _state = MutableStateFlow(
        UIState(
            pending = true,
            isNew = true,
            imageUri = null,
            deviceAddress = null,
            liftName = null,
            liftNote = null,
            liftId = null,
            groupId = null,
            syncGroupId = null,
            isSyncMaster = false,
            syncSlaveCount = null,
            workPosition = null,
            floorPosition = null,
            pcbType = null,
            validationErrors = emptyList(),
        )
    )
    public val state: StateFlow<UIState>
        get() = _state

    /**
     * These flows have no replay or buffer, so an event emitted while nothing collects is dropped,
     * and emit waits until the current collectors have received it.
     */
    private val _savedEvent = MutableSharedFlow<Unit>()
    public val savedEvent: Flow<Unit>
        get() = _savedEvent
    private val _removedEvent = MutableSharedFlow<Unit>()
    public val removedEvent: Flow<Unit>
        get() = _removedEvent

    /**
     * Runs in viewModelScope, so it is cancelled along with every other job here when the
     * ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            initializeViewModel(savedStateHandle, this@LiftExpertEditViewModel)
        }
    }

    /**
     * Only the passed lift's deviceAddress is used; all shown values are reloaded from the
     * repository. The returned Job completes once the connection coroutine is started, not when it
     * ends.
     */
    public fun setup(lift: Lift): Job {
        return viewModelScope.launch {
            setupFromDatabase(lift.deviceAddress)
            initDeviceConnection(lift.deviceAddress)
        }
    }

    /**
     * A registered address takes its values from the database, so the scan values only fill in a
     * device that is not stored yet.
     */
    public fun setup(scannedLift: ScannedLift): Job {
        return viewModelScope.launch {
            val isRegistered = setupFromDatabase(scannedLift.address)
            if (!isRegistered) {
                // Work and floor positions start null here, so save reports WORK_POSITION and
                // FLOOR_POSITION until both are set.
                _state.value = UIState(
                    pending = true,
                    isNew = true,
                    imageUri = null,
                    deviceAddress = scannedLift.address,
                    liftName = null,
                    liftNote = null,
                    liftId = scannedLift.deviceId.toString(),
                    groupId = scannedLift.groupId.toString(),
                    syncGroupId = scannedLift.syncGroupId.toString(),
                    isSyncMaster = scannedLift.isSyncMaster,
                    syncSlaveCount = scannedLift.syncSlaveCount.toString(),
                    workPosition = null,
                    floorPosition = null,
                    pcbType = null,
                    validationErrors = emptyList(),
                )
            }
            initDeviceConnection(scannedLift.address)
        }
    }

    /**
     * Takes only the first value the repository flow emits. If no row exists, the state is left as
     * it was and false is returned, which setup(scannedLift) uses to fill the state from the scan
     * instead.
     */
    private suspend fun setupFromDatabase(deviceAddress: String): Boolean {
        val lift = liftRepository.find(deviceAddress).firstOrNull()
        if (lift != null) {
            _state.value = UIState(
                pending = true,
                isNew = false,
                imageUri = lift.imageUrl,
                deviceAddress = lift.deviceAddress,
                liftName = lift.name,
                liftNote = lift.note,
                liftId = lift.deviceId.toString(),
                groupId = lift.groupId.toString(),
                syncGroupId = lift.syncGroupId.toString(),
                isSyncMaster = lift.isSyncMaster,
                syncSlaveCount = lift.syncSlaveCount.toString(),
                workPosition = lift.workPosition.toString(),
                floorPosition = lift.floorPosition.toString(),
                pcbType = lift.pcbType,
                validationErrors = emptyList(),
            )
        }
        return lift != null
    }


    /**
     * Launches in viewModelScope instead of the caller's coroutine, so the caller does not wait
     * for connectAndSync, and that coroutine goes on after the caller's Job ends.
     */
    internal suspend fun initDeviceConnection(deviceAddress: String): Job {
        return viewModelScope.launch { connectAndSync(deviceAddress) }
    }

    /**
     * Every check runs before any return, so all failing fields are reported together. For
     * example, a blank name with liftId "abc" gives the list NAME, DEVICE_ID.
     */
    public fun save(): Job {
        return viewModelScope.launch {
            // One snapshot is used for the whole save, so edits made while it runs are not part of
            // this save.
            val state = _state.value

            val validationErrors = mutableListOf<ValidationError>()
            val imageUri: String? = state.imageUri
            val name: String? = state.liftName
            if (name.isNullOrBlank()) {
                validationErrors.add(ValidationError.NAME)
            }
            val note: String? = state.liftNote
            val liftId = state.liftId?.let { validateInt(it) }
            if (liftId == null) {
                validationErrors.add(ValidationError.DEVICE_ID)
            }
            val groupId = state.groupId?.let { validateInt(it) }
            if (groupId == null) {
                validationErrors.add(ValidationError.GROUP_ID)
            }
            val syncGroupId = state.syncGroupId?.let { validateInt(it) }
            if (syncGroupId == null) {
                validationErrors.add(ValidationError.SYNC_GROUP_ID)
            }
            val isSyncMaster: Boolean = state.isSyncMaster
            val syncSlaveCount = state.syncSlaveCount?.let { validateInt(it, BleConstants.SLAVE_COUNT_MINIMUM, BleConstants.SLAVE_COUNT_MAXIMUM) }
            if (syncSlaveCount == null) {
                validationErrors.add(ValidationError.SYNC_SLAVES_COUNT)
            }
            // "NaN" parses to a Float, but it fails the range test, so it becomes a WORK_POSITION
            // error.
            val workPosition = state.workPosition?.let { validateFloat(it, BleConstants.WORK_POSITION_MINIMUM, BleConstants.WORK_POSITION_DEFAULT_MAXIMUM) }
            if (workPosition == null) {
                validationErrors.add(ValidationError.WORK_POSITION)
            }
            val floorPosition = state.floorPosition?.let { validateFloat(it, BleConstants.FLOOR_POSITION_MINIMUM, BleConstants.FLOOR_POSITION_DEFAULT_MAXIMUM) }
            if (floorPosition == null) {
                validationErrors.add(ValidationError.FLOOR_POSITION)
            }
            val pcbType = state.pcbType

            // On failure nothing is sent or stored, and only validationErrors changes. On success
            // the errors of an earlier try are cleared.
            if (validationErrors.isNotEmpty()) {
                _state.update { state ->
                    state.copy(
                        validationErrors = validationErrors,
                    )
                }
                return@launch
            }
            _state.update { it.copy(validationErrors = emptyList()) }

            // Every non-null assertion on a validated value holds here, because any null in them
            // would have added an error and returned above. A missing pcbType is stored as 0.
            val lift = Lift(
                deviceAddress = state.deviceAddress!!,
                deviceId = liftId!!,
                groupId = groupId!!,
                syncGroupId = syncGroupId!!,
                isSyncMaster = isSyncMaster,
                syncSlaveCount = syncSlaveCount!!,
                workPosition = workPosition!!,
                floorPosition = floorPosition!!,
                pcbType = pcbType ?: 0,
                name = name!!,
                note = note,
                imageUrl = imageUri
            )
            // Position commands are addressed with the device id from the form, so they go out
            // after assignAndAdoptIds has given the device that id. With no service connected, all
            // three commands are skipped, but the row is still written.
            bleBCMService?.assignAndAdoptIds(
                address = lift.bdAddress,
                devId = lift.deviceId,
                groupId = lift.groupId,
                syncGroupId = lift.syncGroupId,
                isSyncMaster = isSyncMaster,
                syncSlaveCount = syncSlaveCount,
            )
            bleBCMService?.setWorkPosition(BCMCommand.BCMTarget.DevId(liftId), lift.workPosition)
            bleBCMService?.setFloorPosition(BCMCommand.BCMTarget.DevId(liftId), lift.floorPosition)
            // isNew comes from setup: false only when the address was found in the repository.
            if (state.isNew) {
                liftRepository.insert(lift)
            } else {
                liftRepository.update(lift)
            }
            // Sent only after the row is written, so a collector may treat the save as finished.
            _savedEvent.emit(Unit)
            Unit
        }
    }

    /**
     * With no deviceAddress in the state, nothing is deleted and no removal event is sent.
     */
    fun removeLift(): Job {
        return viewModelScope.launch {
            _state.value.deviceAddress?.let {
                liftRepository.deleteByDeviceAddress(it)
                _removedEvent.emit(Unit)
            }
        }
    }

    /**
     * Each setter changes one field with an atomic update inside a launched coroutine, so the
     * change lands when that coroutine runs, not when the call returns.
     */
    public fun setImageUri(imageUri: String): Job {
        return viewModelScope.launch {
            _state.update { it.copy(imageUri = imageUri) }
        }
    }

    public fun setLiftName(liftName: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(liftName = liftName) }
        }
    }

    public fun setLiftNote(liftNote: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(liftNote = liftNote) }
        }
    }

    /**
     * The text is stored as given; whether it parses and is in range is checked only in save.
     */
    public fun setLiftId(liftId: String): Job {
        return viewModelScope.launch {
            _state.update { it.copy(liftId = liftId) }
        }
    }

    public fun setGroupId(groupId: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(groupId = groupId) }
        }
    }

    public fun setSyncGroupId(syncGroupId: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(syncGroupId = syncGroupId) }
        }
    }

    /**
     * Stored as a Boolean, so this field never produces a validation error.
     */
    public fun setIsSyncMaster(isSyncMaster: Boolean): Job {
        return viewModelScope.launch {
            _state.update { it.copy(isSyncMaster = isSyncMaster) }
        }
    }

    public fun setSyncSlaveCount(syncSlaveCount: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(syncSlaveCount = syncSlaveCount) }
        }
    }

    public fun setWorkPosition(workPosition: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(workPosition = workPosition) }
        }
    }

    public fun setFloorPosition(floorPosition: String?): Job {
        return viewModelScope.launch {
            _state.update { it.copy(floorPosition = floorPosition) }
        }
    }

    /**
     * Both bounds are inclusive. With the default id range, text with spaces around it, such as "
     * 5", or a decimal such as "1.5", gives null because toIntOrNull rejects it.
     */
    private fun validateInt(value: String, minValue: Int = BleConstants.ID_MINIMUM, maxValue: Int = BleConstants.ID_MAXIMUM): Int? {
        value.toIntOrNull()?.let {
            if (it in minValue..maxValue) {
                return it
            }
        }
        return null
    }
    /**
     * Both bounds are inclusive. "2.5" gives 2.5 when it is in range, and any text toFloatOrNull
     * cannot read gives null.
     */
    private fun validateFloat(value: String, minValue: Float, maxValue: Float): Float? {
        value.toFloatOrNull()?.let {
            if (it in minValue..maxValue) {
                return it
            }
        }
        return null
    }

    /**
     * Closes the device connection, if one was set, when the screen's ViewModel goes away.
     */
    override fun onCleared() {
        super.onCleared()
        bleBCMService?.disconnect()
    }

    /**
     * Internal wrappers around the private mappers below, so code outside this class can turn
     * either event family into DidGetIds.
     */
    internal fun toDidGetIds(event: BBMEvent.DidGetIds): DidGetIds = event.toDidGetIds()

    internal fun toDidGetIds(event: BCMEvent.DidGetIds): DidGetIds = event.toDidGetIds()

    private fun BBMEvent.DidGetIds.toDidGetIds(): DidGetIds {
        return DidGetIds(
            devId = devId,
            groupId = groupId,
            syncGroupId = syncGroupId,
            isSyncMaster = isSyncMaster,
            syncSlaveCount = syncSlaveCount,
        )
    }
    private fun BCMEvent.DidGetIds.toDidGetIds(): DidGetIds {
        return DidGetIds(
            devId = devId,
            groupId = groupId,
            syncGroupId = syncGroupId,
            isSyncMaster = isSyncMaster,
            syncSlaveCount = syncSlaveCount,
        )
    }
}
