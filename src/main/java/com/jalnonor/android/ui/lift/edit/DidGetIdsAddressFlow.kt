/*
 * Limits an upstream DidGetIds flow to events for one device address; every collect wraps the
 * caller in a new DidGetIdsAddressCollector bound to shortDeviceAddress.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DidGetIdsAddressFlow(
    private val upstream: Flow<BBMEvent.DidGetIds>,
    private val shortDeviceAddress: String,
) : Flow<BBMEvent.DidGetIds> {
    override suspend fun collect(collector: FlowCollector<BBMEvent.DidGetIds>) {
        upstream.collect(DidGetIdsAddressCollector(collector, shortDeviceAddress))
    }
}
