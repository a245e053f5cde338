package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.util.toHexString

import kotlinx.coroutines.flow.FlowCollector

class ShortAddressFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val shortDeviceAddress: String
) : FlowCollector<T> {

    // Passes on only the events whose board address matches the given short address
    override suspend fun emit(value: T) {
        // T is unchecked, so any value that is not a PCBType event throws ClassCastException here.
        val bbmEvent = value as BBMEvent.DidGetGenBmData.PCBType
        // This is an exact string match, so shortDeviceAddress must use the same formatting as
        // toHexString.
        if (bbmEvent.format.bdAddr.toHexString() == shortDeviceAddress) collector.emit(value)
    }
}
