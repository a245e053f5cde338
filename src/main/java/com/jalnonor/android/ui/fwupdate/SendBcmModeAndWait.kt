/*
 * Sends the BCM mode command with update mode off, then suspends until the BcmMode acknowledgement
 * arrives.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun sendBcmModeAndWait(service: BleBCMService): BCMEvent.DidGetOwuAck.BcmMode =
    coroutineScope {
        // Start listening before we send the command
        val ack = async { observeBcmMode(service) }
        service.setBcmMode(updateMode = false)
        // With no acknowledgement this suspends indefinitely; if sending throws, the scope cancels
        // the listener.
        ack.await()
    }
