package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 事件过滤流
 * 负责过滤 BBM 扫描事件，只保留需要的事件类型
 */
class SetupViewModelFilterFlow(
    private val source: Flow<BBMScanResult>
) : Flow<BBMScanResult> {

    /**
     * 收集并过滤 BBM 扫描事件
     * @param collector 下游收集器，接收过滤后的扫描结果
     */
    override suspend fun collect(collector: FlowCollector<BBMScanResult>) {
        // Each collect call wraps its own collector and collects source again, so separate
        // collections share no state.
        source.collect(SetupViewModelFilterCollector(collector))
    }
}
