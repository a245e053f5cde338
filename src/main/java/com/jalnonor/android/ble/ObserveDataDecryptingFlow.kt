package com.jalnonor.android.ble

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A *cold* [Flow] of decrypted BLE notifications: applies [service]'s [BleBCMService.decrypt] to
 * each packet from [flow]. Mirrors [ObserveDataParsingCollector] one layer down.
 */
internal class ObserveDataDecryptingFlow(
    private val flow: Flow<List<Byte>>,
    private val service: BleBCMService,
) : Flow<List<Byte>> {
    override suspend fun collect(collector: FlowCollector<List<Byte>>) {
        // Packets are decrypted in arrival order, and emit suspends upstream until the downstream
        // collector has handled each one.
        flow.collect { packet -> collector.emit(service.decrypt(packet)) }
    }
}
