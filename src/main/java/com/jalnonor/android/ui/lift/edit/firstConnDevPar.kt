/*
 * Suspends until observeData emits a DidGetConnDevPar event, returns it, and cancels further
 * collection.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

internal suspend fun firstConnDevPar(service: BleBCMService): BCMEvent.DidGetConnDevPar =
    DidGetConnDevParFlow(service.observeData()).first()
