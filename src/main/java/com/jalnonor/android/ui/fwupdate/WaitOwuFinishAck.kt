package com.jalnonor.android.ui.fwupdate

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent

/** Waits, without a timeout, for the next finish ack of [service]. */
suspend fun waitOwuFinishAck(service: BleBCMService): BCMEvent.DidGetOwuAck.OwuFinish = AwaitOwuFinish(service)()
