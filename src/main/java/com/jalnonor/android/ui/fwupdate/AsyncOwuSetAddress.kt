/*
 * Sends the current write address to the device and suspends until a set-address acknowledgement
 * arrives. The address comes from a Ref.IntRef shared with the caller.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

class AsyncOwuSetAddress(
    private val service: BleBCMService,
    private val addressOffset: Ref.IntRef
) {
    suspend operator fun invoke(scope: CoroutineScope): BCMEvent.DidGetOwuAck.OwuSetAddress {
        // Start listening for the ack before sending so it cannot be missed
        val awaitEvent = scope.async { AwaitOwuSetAddress(service)() }
        // The offset is read from the shared IntRef when the call runs, so any change the caller
        // makes between calls is sent on the next one. It is turned into bytes and brought to 4
        // bytes by padToSize.
        val data = addressOffset.element.toByteList().padToSize(4, true)
        service.owuSetAddress(data)
        return awaitEvent.await()
    }
}
