/*
 * Suspends until the service's data flow emits a drive-up-cycles event.
 */
package com.jalnonor.android.ui.servicemode

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/**
 * The cast holds since isDriveUpCycles matched that type, and collection stops at that first
 * match.
 */
internal suspend fun awaitDriveUpCycles(service: BleBCMService): BCMEvent.DidGetGenCmData.DriveUpCycles =
    service.observeData()
        .first(::isDriveUpCycles) as BCMEvent.DidGetGenCmData.DriveUpCycles
