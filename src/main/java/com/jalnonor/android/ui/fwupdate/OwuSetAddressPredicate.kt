package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.event.BCMEvent

class OwuSetAddressPredicate : suspend (BCMEvent) -> Boolean {
    /**
     * Matches only set-address acks, so the cast in AwaitOwuSetAddress cannot fail.
     */
    override suspend operator fun invoke(event: BCMEvent) = isOwuSetAddressEvent(event)
}
