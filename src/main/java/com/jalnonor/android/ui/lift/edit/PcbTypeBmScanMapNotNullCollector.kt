/*
 * Takes the event out of each scan result and forwards it only when it is a PCBType event,
 * dropping every other event without error.
 */
package com.jalnonor.android.ui.lift.edit

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

class PcbTypeBmScanMapNotNullCollector<T>(
    private val collector: FlowCollector<BBMEvent.DidGetGenBmData.PCBType>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val bbmEvent = (value as BBMScanResult).bbmEvent
        if (bbmEvent is BBMEvent.DidGetGenBmData.PCBType) collector.emit(bbmEvent)
    }
}
