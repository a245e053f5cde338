package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 设备数据转换流
 * 负责将 BBM 扫描事件转换为 ScannedLift 对象
 */
class SetupViewModelLiftFlow(
    private val source: Flow<List<BBMScanResult>>
) : Flow<List<com.jalnonor.android.model.ScannedLift>> {

    /**
     * 收集并转换扫描结果为设备对象列表
     * @param collector 下游收集器，接收转换后的设备对象列表
     */
    override suspend fun collect(collector: FlowCollector<List<com.jalnonor.android.model.ScannedLift>>) {
        // Each upstream list produces exactly one lift list, even when nothing in it converts.
        source.collect(SetupViewModelLiftCollector(collector))
    }
}
