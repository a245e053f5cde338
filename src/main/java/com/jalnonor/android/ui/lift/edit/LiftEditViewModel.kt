/*
 * Backs a lift edit screen. It seeds an editable state from the lift passed in the navigation
 * arguments, then connects to the lift's BLE peripheral, reads its ids and positions, stores them
 * through the repository and copies them into the state, clearing pending. The setters only
 * replace state fields, and the adopt functions copy the live position from the device into a
 * position field. save validates the name and both position strings against the device's maximum
 * position, writes the positions and friendly name to the peripheral, updates the repository and
 * emits a saved event. The BLE service is created once during init and disconnected when the view
 * model is cleared; while it is null, the device calls in save and the adopt functions are
 * skipped.
 */
package com.jalnonor.android.ui.lift.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.BleConstants
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.repository.LiftRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DecimalFormat
import java.text.ParseException
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LiftEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val liftRepository: LiftRepository,
    private val bleBCMServiceFactory: BleBCMService.Factory
) : ViewModel() {

    internal val liftArg = LiftEditFragmentArgs.fromSavedStateHandle(savedStateHandle).args

    /**
     * Positions are held as strings so the user's raw text, invalid or not, survives until save
     * parses it. maxPosition stays null and pending stays true until the initial device read
     * finishes.
     */
    data class UIState(
        val lift: Lift,
        val name: String?,
        val note: String?,
        val imageUri: String?,
        val workPosition: String?,
        val floorPosition: String?,
        val maxPosition: Float?,
        val validationErrors: List<ValidationError>,
        val pending: Boolean,
        val saveRunning: Boolean
    )

    /**
     * Each error carries the bounds it was checked against, so the screen can show the allowed
     * range.
     */
    sealed class ValidationError {
        data class Name(val minLength: Int, val maxLength: Int) : ValidationError()
        data class WorkPosition(val minValue: Float, val maxValue: Float) : ValidationError()
        data class FloorPosition(val minValue: Float, val maxValue: Float) : ValidationError()
    }

    companion object {
        private const val MIN_NAME_LENGTH = 1
        /**
         * Inclusive bounds, applied in save only to non-blank names: a 27-character name passes, a
         * 28-character name fails.
         */
        private const val MAX_NAME_LENGTH = 27
    }

    /**
     * Positions are formatted with a default-locale DecimalFormat, the same form that
     * validateFloat parses.
     */
    internal val _state = MutableStateFlow(
        UIState(
            lift = liftArg,
            name = liftArg.name,
            note = liftArg.note,
            imageUri = liftArg.imageUrl,
            workPosition = DecimalFormat().format(liftArg.workPosition),
            floorPosition = DecimalFormat().format(liftArg.floorPosition),
            maxPosition = null,
            validationErrors = listOf(),
            pending = true,
            saveRunning = false
        )
    )
    val state: StateFlow<UIState>
        get() = _state

    /**
     * Has no replay, so a saved event emitted while nothing is collecting is lost.
     */
    private val _savedEvent = MutableSharedFlow<Unit>()
    val savedEvent: Flow<Unit>
        get() = _savedEvent

    /**
     * Null until initDeviceConnection creates it.
     */
    private var bleBCMService: BleBCMService? = null

    init {
        viewModelScope.launch {
            initDeviceConnection()
        }
    }

    /**
     * Each request below suspends until it gets a response, so the sequence ends only when every
     * read succeeds or the scope is cancelled. The ids read must come first because its device id
     * targets every later command.
     */
    private suspend fun initDeviceConnection() = viewModelScope.launch {
        // Open BLE connection to the peripheral and do a initial read of the values
        val bleBCMService = bleBCMServiceFactory.create(_state.value.lift.deviceAddress)
        // Stored before connecting so that onCleared can disconnect it while the connect and read
        // loop is still running.
        this@LiftEditViewModel.bleBCMService = bleBCMService

        // Connect to peripheral before any request can be send
        bleBCMService.connectUntilFinished(_state.value.lift.deviceId)

        // Get the local id - necessary for further command send, try until success
        val ids = bleBCMService.sendAndRetryForResponse<BCMEvent.DidGetIds>()
        val devId = BCMCommand.BCMTarget.DevId(ids.devId)

        // Get the work position and store it in the database, try until success
        val workPosition = bleBCMService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.WorkPosition>(
            devId
        ).position

        // Get the floor position and store it in the database, try until success
        val floorPosition = bleBCMService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.FloorPosition>(
            devId
        ).position

        // Get the lift type and store it in the database, try until success
        val type = bleBCMService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.PCBType>(
            devId
        ).type

        // Get the max position, try until success
        val maxPosition = bleBCMService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.MaxPosition>(
            devId
        ).position

        // Update database and reflect changes in UI
        val newLift = _state.value.lift.copy(
            deviceId = ids.devId,
            groupId = ids.groupId,
            syncGroupId = ids.syncGroupId,
            isSyncMaster = ids.isSyncMaster,
            syncSlaveCount = ids.syncSlaveCount,
            workPosition = workPosition,
            floorPosition = floorPosition,
            pcbType = type
        )
        // The repository is updated before the state, so the stored lift already holds the device
        // values when pending turns false.
        liftRepository.update(newLift)
        // The name, image and both position fields are replaced by the lift's values, which
        // discards any edits made while pending. The note and the validation errors stay as they
        // are.
        _state.update { it.copy(
            lift = newLift,
            name = newLift.name,
            imageUri = newLift.imageUrl,
            workPosition = DecimalFormat().format(newLift.workPosition),
            floorPosition = DecimalFormat().format(newLift.floorPosition),
            maxPosition = maxPosition,
            pending = false
        ) }
    }

    /**
     * Like the other setters, it stores input without validating it; checks happen only in save.
     */
    fun setLiftName(liftName: String?) = viewModelScope.launch {
        _state.update { it.copy(name = liftName) }
    }

    fun setLiftNote(liftNote: String?) = viewModelScope.launch {
        _state.update { it.copy(note = liftNote) }
    }

    fun setImageUri(imageUri: String) = viewModelScope.launch {
        _state.update { it.copy(imageUri = imageUri) }
    }

    fun setWorkPosition(workPosition: String?) = viewModelScope.launch {
        _state.update { it.copy(workPosition = workPosition) }
    }

    /**
     * If there is no service yet, or the read times out, the field keeps its current text.
     */
    fun adoptWorkPosition() = viewModelScope.launch {
        val currentPosition = getCurrentPosition()
        if(currentPosition != null) {
            // In the locale's format, as validateFloat parses it: "1,5" where the comma is the
            // decimal separator.
            _state.update { it.copy(workPosition = DecimalFormat().format(currentPosition)) }
        }
    }

    fun setFloorPosition(floorPosition: String?) = viewModelScope.launch {
        _state.update { it.copy(floorPosition = floorPosition) }
    }

    fun adoptFloorPosition() = viewModelScope.launch {
        val currentPosition = getCurrentPosition()
        if(currentPosition != null) {
            _state.update { it.copy(floorPosition = DecimalFormat().format(currentPosition)) }
        }
    }

    fun save() = viewModelScope.launch {
        val currState = _state.value

        // Retrieve all user input and its validation
        val validationErrors = mutableListOf<ValidationError>()
        val imageUri = currState.imageUri
        // Null, blank or out-of-range names all become null. For example, "   " is blank and
        // fails, even though its length of 3 is within range.
        val name = currState.name?.let { if(it.isNotBlank() && it.length in MIN_NAME_LENGTH..MAX_NAME_LENGTH) it else null }
        if(name == null) validationErrors.add(ValidationError.Name(MIN_NAME_LENGTH, MAX_NAME_LENGTH))
        val note = currState.note
        val devId = BCMCommand.BCMTarget.DevId(currState.lift.deviceId)
        // Used while the device's maximum has not been read yet.
        val maxPosition = currState.maxPosition ?: 20f
        // A null field and a failed parse both yield null. For example, with maxPosition 10, "12"
        // is rejected and the error reports the range from the minimum to 10.
        val workPosition = currState.workPosition?.let { validateFloat(it, BleConstants.WORK_POSITION_MINIMUM, maxPosition) }
        if(workPosition == null) validationErrors.add(ValidationError.WorkPosition(BleConstants.WORK_POSITION_MINIMUM, maxPosition))
        val floorPosition = currState.floorPosition?.let { validateFloat(it, BleConstants.FLOOR_POSITION_MINIMUM, maxPosition) }
        if(floorPosition == null) validationErrors.add(ValidationError.FloorPosition(BleConstants.FLOOR_POSITION_MINIMUM, maxPosition))

        // In case of validation issues, display them and do not save
        if(validationErrors.isNotEmpty()) {
            // Replaces any earlier errors and leaves saveRunning unchanged.
            _state.update { it.copy(validationErrors = validationErrors) }
            return@launch
        }

        _state.update { it.copy(saveRunning = true, validationErrors = listOf()) }

        // Built from the state captured when save started, so edits made while the save is running
        // are not written. The null assertions hold because an empty error list means name and
        // both positions parsed.
        val newLift = currState.lift.copy(
            name = name!!,
            note = note,
            imageUrl = imageUri,
            workPosition = workPosition!!,
            floorPosition = floorPosition!!
        )

        // Write data to peripheral, retry if it fails
        bleBCMService?.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DidSetWorkPosition>(
            devId,
            newLift
        )
        // Each write is skipped if the service was never created. Otherwise it retries until the
        // peripheral confirms.
        bleBCMService?.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.DidSetFloorPosition>(
            devId,
            newLift
        )

        bleBCMService?.setFriendlyName(newLift.name)

        // Save new data to database
        liftRepository.update(newLift)

        _state.update { it.copy(saveRunning = false) }

        // Emitted only after the repository update, so listeners see the saved lift.
        _savedEvent.emit(Unit)
    }

    /**
     * Get the current position from peripheral
     * @return Current position or null if operation failed
     */
    private suspend fun getCurrentPosition(): Float? {
        val workBleBCMService = bleBCMService ?: return null
        return try {
            // A timeout becomes null, the same result as a missing response. Any other exception
            // propagates to the caller.
            workBleBCMService.sendAndWaitForResponse<BCMEvent.DidGetGenCmData.CurrentPosition>()?.position
        } catch (_: TimeoutCancellationException) {
            null
        }
    }

    /**
     * Validate user input
     * @param position Input string
     * @return Null if input was invalid, otherwise input parsed to float
     */
    private fun validateFloat(position: String, minValue: Float, maxValue: Float): Float? {
        return try {
            // Uses the default locale, so the decimal separator follows the device settings.
            // Bounds are inclusive: with the range 0 to 20, "20" passes and "20.1" fails.
            val parsedPosition = DecimalFormat().parse(position)?.toFloat()
            if(parsedPosition == null || parsedPosition < minValue || parsedPosition > maxValue) null else parsedPosition
        } catch (_: ParseException) {
            null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the connection opened in initDeviceConnection, if one was created.
        bleBCMService?.disconnect()
    }

}
