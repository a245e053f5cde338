/*
 * Passes a DidGetIds event on only when its format's bdAddr, rendered by toHexString, exactly
 * equals shortDeviceAddress, case included; other events are silently dropped.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.util.toHexString
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetIdsAddressCollector(
    private val collector: FlowCollector<BBMEvent.DidGetIds>,
    private val shortDeviceAddress: String,
) : FlowCollector<BBMEvent.DidGetIds> {

    override suspend fun emit(value: BBMEvent.DidGetIds) {
        if (value.format.bdAddr.toHexString() == shortDeviceAddress) {
            collector.emit(value)
        }
    }
}
