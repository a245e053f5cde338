/*
 * Connects to a lift controller over BLE and copies its settings into the repository and the edit
 * screen state. connectAndSync builds the service, keeps it on the view model and waits for the
 * connection before any read starts. Each read then runs in turn through retryWithTimeout with
 * RESPONSE_TIMEOUT_MILLIS. The ids come first, since later reads take them as input. The results
 * go to liftRepository and then into _state.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.utils.retryWithTimeout
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun LiftExpertEditViewModel.connectAndSync(deviceAddress: String) {

    // For example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and then "DDEEFF".
    val shortDeviceAddress = deviceAddress.replace(":", "").takeLast(6)

    // The new service is stored on the view model before connecting, so the view model holds this
    // connection.
    val bleBCMService = bleBCMServiceFactory.create(deviceAddress).also {
        this.bleBCMService = it
        it.connectUntilFinished()
    }

    // No maximumRetries is passed here, so retryWithTimeout's default applies.
    val didGetIds = retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        block = didGetIds(bleBCMService, shortDeviceAddress, this)
    )

    // The result is only logged and is not written to the repository or the state.
    val syncGroupMode = retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        maximumRetries = 3,
        block = syncGroupMode(bleBCMService, didGetIds)
    )

    Timber.i("syncGroupMode: $syncGroupMode")

    val floorPosition =  retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        maximumRetries = 3,
        block = floorPosition(bleBCMService, didGetIds, this, shortDeviceAddress)
    )

    val pcbType =  retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        maximumRetries = 3,
        block = pcbType(bleBCMService, didGetIds, this, shortDeviceAddress)
    )

    val connDevPar =  retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        maximumRetries = 3,
        block = connDevPar(bleBCMService)
    )

    val statusRegister =  retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        maximumRetries = 3,
        block = statusRegister(bleBCMService, didGetIds)
    )

    val errorRegister =  retryWithTimeout(
        timeout = BleBCMService.RESPONSE_TIMEOUT_MILLIS,
        maximumRetries = 3,
        block = errorRegister(bleBCMService, didGetIds)
    )

    // TODO check registers????

    liftRepository.updateIds(
        deviceAddress = deviceAddress,
        deviceId = didGetIds.devId,
        groupId = didGetIds.groupId,
        syncGroupId = didGetIds.syncGroupId,
        isSyncMaster = didGetIds.isSyncMaster,
        syncSlaveCount = didGetIds.syncSlaveCount,
    )

    // A null floor position leaves the repository entry unchanged.
    floorPosition?.let {
        liftRepository.updateFloorPosition(deviceAddress = deviceAddress, floorPosition = it)
    }
    pcbType?.let {
        liftRepository.updatePCBType(deviceAddress, it)
    }

    //TODO maybe remove this??
    _state.update {
        // pending is cleared only after every read above has returned. A null floorPosition or
        // pcbType keeps the value already in the state.
        it.copy(
            pending = false,
            groupId = didGetIds.groupId.toString(),
            syncGroupId = didGetIds.syncGroupId.toString(),
            liftId = didGetIds.devId.toString(),
            isSyncMaster = didGetIds.isSyncMaster,
            syncSlaveCount = didGetIds.syncSlaveCount.toString(),
            floorPosition = floorPosition?.toString() ?: it.floorPosition,
            pcbType = pcbType ?: it.pcbType,
        )
    }
}
