/*
 * Suspends until the service's data flow emits a drive-down-cycles event.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/**
 * The cast holds since isDriveDownCycles matched that type, and collection stops at that first
 * match.
 */
internal suspend fun awaitDriveDownCycles(service: BleBCMService): BCMEvent.DidGetGenCmData.DriveDownCycles =
    service.observeData()
        .first(::isDriveDownCycles) as BCMEvent.DidGetGenCmData.DriveDownCycles
