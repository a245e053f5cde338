package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.event.BCMEvent
import kotlinx.coroutines.flow.first

// Helper: await a PCBType event from the BCM data stream.
suspend fun awaitPCBType(service: BleBCMService): BCMEvent.DidGetGenCmData.PCBType =
    (service.observeData().first { it is BCMEvent.DidGetGenCmData.PCBType }) as BCMEvent.DidGetGenCmData.PCBType
