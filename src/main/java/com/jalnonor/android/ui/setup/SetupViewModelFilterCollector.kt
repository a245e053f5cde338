package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 事件过滤收集器
 * 负责过滤 BBM 扫描事件，只保留需要的事件类型
 */
class SetupViewModelFilterCollector(
    private val downstream: FlowCollector<BBMScanResult>
) : FlowCollector<BBMScanResult> {

    /**
     * 接收 BBM 扫描结果并过滤事件
     * 只转发设备身份事件(DidGetIds)到下游，其他事件将被丢弃
     * @param value 待过滤的 BBM 扫描结果
     */
    override suspend fun emit(value: BBMScanResult) {
        // 过滤事件：只要身份 ID（DidGetIds），其他事件全部丢弃
        if (value.bbmEvent is BBMEvent.DidGetIds) {
            // The same result is forwarded unchanged, and this emit suspends until the downstream
            // collector has finished with it.
            downstream.emit(value)
        }
    }
}
