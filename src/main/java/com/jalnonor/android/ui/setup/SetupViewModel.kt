/*
 * Drives the lift setup screen, which merges lifts found over BLE with the lifts, groups and sync
 * groups already stored, and then writes the user's selection back. At start the stored data is
 * read once and combined with a growing, sampled list of scan results and the user's per-address
 * save choices. The result becomes SetupLift entries plus group and sync-group summaries in
 * _state. save() reads that state, connects to each selected scanned lift to read its data and
 * reassign its id when needed, then stores the results and reports the outcome through savedEvent.
 * triggerDiscovery only starts the BLE searches, and the results arrive through the scanner's
 * events.
 */
package com.jalnonor.android.ui.setup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.BleConstants
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.ble.scan.BBMScanResult
import com.jalnonor.android.ble.scan.BleScanner
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.model.ScannedLift
import com.jalnonor.android.ui.common.StringProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class SetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val liftRepository: LiftRepository,
    private val groupRepository: GroupRepository,
    private val syncGroupRepository: SyncGroupRepository,
    private val bleBCMServiceFactory: BleBCMService.Factory,
    private val bleBBMService: BleBBMService,
    private val bleScanner: BleScanner,
    private val stringProvider: StringProvider
) : ViewModel() {
    /**
     * When true, the list holds only scanned lifts with no stored match. save then inserts rather
     * than replacing, and it also counts the ids of stored lifts as taken.
     */
    val newLiftsOnly = SetupFragmentArgs.fromSavedStateHandle(savedStateHandle).newLiftsOnly

    /**
     * Emitted once at the end of each save. Success counts the selected lifts whose BLE update did
     * not finish within 10 seconds.
     */
    sealed class UISavedResult {
        object ErrorIdGenerationFailed : UISavedResult()

        data class Success(
            val skippedLiftsCounts: Int
        ) : UISavedResult()
    }

    data class UIState(
        val isSearching: Boolean,
        val lifts: List<SetupLift>,
        val groups: List<SetupGroup>,
        val syncGroups: List<SetupSyncGroup>,
        val isSaving: Boolean
    )

    /**
     * Pairs a scan result with the stored Lift that has the same address. At least one of the two
     * must be non-null, or the !! in the fields below throws.
     */
    data class SetupLift(
        val scannedLift: ScannedLift?,
        val lift: Lift?,
        val group: Group?,
        val syncGroup: SyncGroup?,
        val shouldBeSaved: Boolean
    ) {
        /**
         * Scanned values win over stored ones. For example, a lift scanned with deviceId 5 but
         * stored with 3 shows 5, while name comes only from the stored lift.
         */
        val address: String = (scannedLift?.address ?: lift?.deviceAddress)!!
        val deviceId: Int = (scannedLift?.deviceId ?: lift?.deviceId)!!
        val groupId: Int = (scannedLift?.groupId ?: lift?.groupId)!!
        val syncGroupId: Int = (scannedLift?.syncGroupId ?: lift?.syncGroupId)!!
        val isSyncMaster: Boolean = (scannedLift?.isSyncMaster ?: lift?.isSyncMaster)!!
        val syncSlaveCount: Int = (scannedLift?.syncSlaveCount ?: lift?.syncSlaveCount)!!
        val name: String? = lift?.name
        val isNew = lift == null
        val isNotFound = scannedLift == null
    }

    data class SetupGroup(
        val groupId: Int,
        val liftCount: Int,
        val group: Group?
    )

    data class SetupSyncGroup(
        val syncGroupId: Int,
        val liftCount: Int,
        val syncGroup: SyncGroup?
    )

    data class SetupSummary(
        val lifts: List<SetupLift>,
        val groups: List<SetupGroup>,
        val syncGroups: List<SetupSyncGroup>
    )

    /**
     * save reads lifts, groups and syncGroups from the current value here, so exactly what the
     * screen shows is what gets saved.
     */
    internal val _state = MutableStateFlow(
        UIState(
            isSearching = false,
            lifts = emptyList(),
            groups = emptyList(),
            syncGroups = emptyList(),
            isSaving = false
        )
    )
    /**
     * Per-address override of the save choice. An address with no entry counts as true, so every
     * lift is selected by default.
     */
    private val _shouldBeSavedLifts = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    /**
     * Has no replay, so an event emitted while nothing collects is lost.
     */
    private val _savedEvent = MutableSharedFlow<UISavedResult>()

    val state: Flow<UIState> = _state
    val savedEvent: Flow<UISavedResult> = _savedEvent

    init {
        viewModelScope.launch {
            // Snapshots taken once, so later database changes made while this screen is open are
            // not reflected in the list.
            val existingLifts = liftRepository.getAll().first()
            val existingGroups = groupRepository.getAll().first()
            val existingSyncGroups = syncGroupRepository.getAll().first()

            // scan keeps appending into one list of every result that carries a lift. distinctBy
            // keeps the first result seen per address, and sorting is by deviceId. sample(500)
            // emits at most every 500 ms, and onStart's empty list lets combine produce the stored
            // lifts before any scan arrives.
            val scannedLiftsFlow = bleScanner.events
                .filter { it.scannedLift != null }
                .scan(mutableListOf<BBMScanResult>()) { results, result ->
                    results.apply { add(result) }
                }
                .map { results -> results.mapNotNull { it.scannedLift } }
                .map { scannedLifts -> scannedLifts.distinctBy { it.address } }
                .map { scannedLifts -> scannedLifts.sortedBy { it.deviceId } }
                .distinctUntilChanged()
                .sample(500)
                .onStart { emit(emptyList()) }

            // Re-runs whenever the scan list or the save choices change, so toggling a lift
            // rebuilds the whole list.
            val setupLiftsFlow = scannedLiftsFlow.combine(_shouldBeSavedLifts) { scannedLifts, shouldBeSavedLifts ->
                val foundSetupLifts = scannedLifts.map { scannedLift ->
                    SetupLift(
                        scannedLift = scannedLift,
                        lift = existingLifts.find { it.deviceAddress == scannedLift.address },
                        group = existingGroups.find { it.groupId == scannedLift.groupId },
                        syncGroup = existingSyncGroups.find { it.syncGroupId == scannedLift.syncGroupId },
                        shouldBeSaved = shouldBeSavedLifts[scannedLift.address] ?: true
                    )
                }
                // Stored lifts not seen in this scan come after the found ones, with scannedLift
                // null.
                val notFoundSetupLifts = existingLifts
                    .filter { lift -> scannedLifts.none { it.address == lift.deviceAddress } }
                    .map { lift ->
                        SetupLift(
                            scannedLift = null,
                            lift = lift,
                            group = existingGroups.find { it.groupId == lift.groupId },
                            syncGroup = existingSyncGroups.find { it.syncGroupId == lift.syncGroupId },
                            shouldBeSaved = shouldBeSavedLifts[lift.deviceAddress] ?: true
                        )
                    }

                // In this mode stored lifts are hidden, both the ones found again and the ones not
                // found.
                if (newLiftsOnly) {
                    foundSetupLifts.filter { it.isNew }
                } else {
                    foundSetupLifts + notFoundSetupLifts
                }
            }

            // Groups and sync groups are built only from the listed lifts; id 0 means no group.
            // liftCount is the number of those lifts in each group.
            setupLiftsFlow
                .map { setupLifts ->
                    SetupSummary(
                        lifts = setupLifts,
                        groups = setupLifts.filter { it.groupId != 0 }.groupBy { it.groupId }.map { (groupId, lifts) ->
                            SetupGroup(groupId, lifts.size, existingGroups.find { it.groupId == groupId })
                        },
                        syncGroups = setupLifts.filter { it.syncGroupId != 0 }.groupBy { it.syncGroupId }.map { (syncGroupId, lifts) ->
                            SetupSyncGroup(
                                syncGroupId,
                                lifts.size,
                                existingSyncGroups.find { it.syncGroupId == syncGroupId }
                            )
                        }
                    )
                }
                .collect {
                    // Only the lists are replaced; isSearching and isSaving keep their current
                    // values.
                    _state.update { uiState ->
                        uiState.copy(
                            lifts = it.lifts,
                            groups = it.groups,
                            syncGroups = it.syncGroups
                        )
                    }
                }
        }

        // Starts the first discovery right after the collecting coroutine is launched.
        triggerDiscovery()
    }

    /**
     * Resets all targets, then runs three 1-second searches about a second apart, keeping
     * isSearching true for roughly three seconds.
     */
    fun triggerDiscovery() = viewModelScope.launch {
        _state.update { uiState -> uiState.copy(isSearching = true) }
        bleBBMService.reset(BleBBMService.BBMTarget.All)
        repeat(3) {
            bleBBMService.searchNearby(1000L)
            delay(1000)
        }
        _state.update { uiState -> uiState.copy(isSearching = false) }
    }

    fun setLiftShouldBeSaved(address: String, shouldBeSaved: Boolean) {
        // Adding a map replaces any earlier entry for the same address and makes a new map, so the
        // StateFlow emits and the list rebuilds.
        _shouldBeSavedLifts.update { it + hashMapOf(address to shouldBeSaved) }
    }

    fun save() = viewModelScope.launch {
        _state.update { it.copy(isSaving = true) }

        val uiState = _state.value
        // sortedBy is stable, so the second sort puts stored lifts (isNew false) first, each part
        // still ordered by deviceId. New 2, stored 7, stored 4 becomes stored 4, stored 7, new 2,
        // which lets stored lifts keep their ids before new ones are handed free ids.
        val setupLifts = uiState.lifts
            .filter { it.shouldBeSaved }
            .sortedBy { it.deviceId }
            .sortedBy { it.isNew }
        val groups = uiState.groups
        val syncGroups = uiState.syncGroups

        bleBBMService.setRemotePwd()

        val skippedSetupLifts = mutableListOf<SetupLift>()
        val storedLifts = buildList {
            // Holds every selected lift's id, duplicates included, so that count can tell whether
            // an id is shared.
            val ids = setupLifts.map { it.deviceId }.toMutableList()
            // only new lifts are listed then: the stored lifts' ids are taken too
            if (newLiftsOnly) ids += liftRepository.getAll().first().map { it.deviceId }
            for (setupLift in setupLifts) {
                val storedLift: Lift? = when (setupLift.scannedLift) {
                    // A stored lift that was not scanned is kept unchanged, with no BLE contact.
                    null -> setupLift.lift!!
                    else -> {
                        // keep the current id unless it is unset or shared with another selected or stored lift
                        val newFree = if (setupLift.deviceId == 0) null else setupLift.deviceId.takeIf { ids.count { id -> it == id } <= 1 }
                        // Example: with ids [3, 3, 5], a lift with id 3 has count 2, so it gets
                        // the first id from 1 upward not in the list, which is 1. Id 0 always
                        // takes this path, and the result is null only when every id up to
                        // ID_MAXIMUM is taken.
                        val newId = newFree ?: (1..BleConstants.ID_MAXIMUM).firstOrNull { it !in ids }

                        // Ends the whole save coroutine; nothing is written to the repositories
                        // and no Success is emitted.
                        if (newId == null) {
                            _state.update { it.copy(isSaving = false) }
                            _savedEvent.emit(UISavedResult.ErrorIdGenerationFailed)
                            return@launch
                        }

                        // On success, one occurrence of the old id is swapped for the new one.
                        // With ids [3, 3], a first lift moved to 1 leaves [3, 1], so the next lift
                        // with 3 now has count 1 and keeps it.
                        withTimeoutOrNull(10.seconds) { updateAndGetLift(setupLift, newId) }?.also {
                            if (setupLift.deviceId != it.deviceId) {
                                val oldIndex = ids.indexOf(setupLift.deviceId)
                                if (oldIndex != -1) {
                                    ids.removeAt(oldIndex)
                                }
                                ids.add(it.deviceId)
                            }
                        } ?: run<Lift?> {
                            skippedSetupLifts.add(setupLift)
                            setupLift.lift
                        }
                    }
                }

                if (storedLift != null) {
                    add(storedLift)
                }
            }
        }

        bleBBMService.setRemotePwd()

        // A group survives only if some stored lift is in it. The stored group is reused, or one
        // with a default name is made for its id.
        val storedGroups = groups.filter { group ->
            storedLifts.any { it.groupId == group.groupId }
        }.map {
            it.group
                ?: Group(
                    groupId = it.groupId,
                    name = stringProvider.getGroupDefaultName(it.groupId),
                    imageUrl = null
                )
        }

        val storedSyncGroups = syncGroups.filter { group ->
            storedLifts.any { it.syncGroupId == group.syncGroupId }
        }.map {
            it.syncGroup
                ?: SyncGroup(
                    syncGroupId = it.syncGroupId,
                    name = stringProvider.getSyncGroupDefaultName(it.syncGroupId),
                    imageUrl = null
                )
        }

        // Insert adds to what is stored, while replaceAll makes the stored set equal to this
        // selection, so unselected stored lifts and empty groups are dropped.
        if (newLiftsOnly) {
            liftRepository.insert(storedLifts)
            // groups that are stored already are not inserted again
            groupRepository.insert(storedGroups - groups.mapNotNull { it.group }.toSet())
            syncGroupRepository.insert(storedSyncGroups - syncGroups.mapNotNull { it.syncGroup }.toSet())
        } else {
            liftRepository.replaceAll(storedLifts)
            groupRepository.replaceAll(storedGroups)
            syncGroupRepository.replaceAll(storedSyncGroups)
        }

        // Stored lifts that came from new list entries, matched by address. A new lift that was
        // skipped is absent because it was never stored.
        val newLifts = storedLifts.filter { lift ->
            setupLifts.any {
                it.isNew && lift.deviceAddress == it.address
            }
        }

        liftRepository.setNewLifts(newLifts)

        _state.update { it.copy(isSaving = false) }
        // Reports how many selected lifts were skipped, even if some were.
        _savedEvent.emit(UISavedResult.Success(skippedSetupLifts.size))
    }

    /**
     * Opens a BCM connection to the lift's address, reads its positions, PCB type and friendly
     * name, and sends new ids only when the id changes. It returns the Lift to store, and the
     * finally block disconnects even when the 10-second timeout in save cancels this call.
     */
    internal suspend fun updateAndGetLift(setupLift: SetupLift, newLiftId: Int): Lift {
        val bcmService = bleBCMServiceFactory.create(setupLift.address)

        return try {
            // Drops the colons and keeps the last six characters, so "AA:BB:CC:DD:EE:FF" becomes
            // "DDEEFF".
            val bdAddress = setupLift.address.replace(":", "").takeLast(6)
            bcmService.connectUntilFinished()
            // Reads address the lift by its current id, because any reassignment happens only
            // after them.
            val devIdTarget = BCMCommand.BCMTarget.DevId(setupLift.deviceId)
            val workPosition =
                bcmService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.WorkPosition>(devIdTarget).position
            val floorPosition =
                bcmService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.FloorPosition>(devIdTarget).position
            val pcbType =
                bcmService.sendAndRetryForResponse<BCMEvent.DidGetGenCmData.PCBType>(devIdTarget).type
            val friendlyName = bcmService.requestFriendlyName(devIdTarget)
            // Order of preference: the stored name, then a default name built from the new id when
            // the friendly name is blank or the default one, then the friendly name itself.
            val liftName = if (setupLift.lift != null) {
                setupLift.lift.name
            } else if (friendlyName.isNullOrBlank() || friendlyName == DEFAULT_FRIENDLY_NAME) {
                stringProvider.getLiftDefaultName(newLiftId)
            } else {
                friendlyName
            }

            if (setupLift.deviceId != newLiftId) {
                bcmService.assignAndAdoptIds(
                    bdAddress,
                    newLiftId,
                    setupLift.groupId,
                    setupLift.syncGroupId,
                    setupLift.isSyncMaster,
                    setupLift.syncSlaveCount
                )
            }

            // Keeps group, sync and master data from the scan, takes positions and type from the
            // reads, and carries over note and image from the stored lift.
            Lift(
                deviceAddress = setupLift.address,
                deviceId = newLiftId,
                groupId = setupLift.groupId,
                syncGroupId = setupLift.syncGroupId,
                isSyncMaster = setupLift.isSyncMaster,
                syncSlaveCount = setupLift.syncSlaveCount,
                workPosition = workPosition,
                floorPosition = floorPosition,
                pcbType = pcbType,
                name = liftName,
                note = setupLift.lift?.note,
                imageUrl = setupLift.lift?.imageUrl
            )
        } finally {
            bcmService.disconnect()
        }
    }

    companion object {
        /**
         * A friendly name equal to this is treated as no name at all.
         */
        private const val DEFAULT_FRIENDLY_NAME = "Jalnonor"
    }
}
