/*
 * Suspends until the service's event stream emits a BcmMode acknowledgement, skipping all other
 * events.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

/**
 * The cast always succeeds because first returns only an element that passed the type check.
 */
suspend fun observeBcmMode(service: BleBCMService): BCMEvent.DidGetOwuAck.BcmMode =
    service.observeData().first { it is BCMEvent.DidGetOwuAck.BcmMode }
        as BCMEvent.DidGetOwuAck.BcmMode
