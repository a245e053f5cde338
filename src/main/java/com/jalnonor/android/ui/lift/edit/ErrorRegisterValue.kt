/*
 * Returns the first DidGetGenCmData emitted by observeData, skipping other event types; first()
 * then cancels the collection.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun errorRegisterValue(bleBCMService: BleBCMService): BCMEvent.DidGetGenCmData =
    bleBCMService.observeData()
        .mapNotNull { (it as? BCMEvent.DidGetGenCmData) }
        .first()
