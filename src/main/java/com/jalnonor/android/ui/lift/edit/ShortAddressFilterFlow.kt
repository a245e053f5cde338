/*
 * Narrows a flow of PCBType events to those whose board address, rendered by toHexString, equals
 * shortDeviceAddress exactly; matching events pass through unchanged and all others are dropped.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShortAddressFilterFlow(
    private val flow: Flow<BBMEvent.DidGetGenBmData.PCBType>,
    private val shortDeviceAddress: String
) : Flow<BBMEvent.DidGetGenBmData.PCBType> {

    override suspend fun collect(collector: FlowCollector<BBMEvent.DidGetGenBmData.PCBType>) {
        flow.collect(
            ShortAddressFilterCollector(
                collector,
                shortDeviceAddress
            )
        )
    }
}
