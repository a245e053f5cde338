/*
 * Waits on the service's event flow for the first set-address acknowledgement and returns it,
 * ignoring earlier events of other kinds.
 */
package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

class AwaitOwuSetAddress(
    private val service: BleBCMService
) {
    suspend operator fun invoke(): BCMEvent.DidGetOwuAck.OwuSetAddress {
        return service.observeData().first(OwuSetAddressPredicate()) as BCMEvent.DidGetOwuAck.OwuSetAddress
    }
}
