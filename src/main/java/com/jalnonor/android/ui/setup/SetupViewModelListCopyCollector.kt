package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 列表复制收集器
 * 负责将扫描结果列表复制到新的集合中
 */
class SetupViewModelListCopyCollector(
    private val downstream: FlowCollector<List<BBMScanResult>>
) : FlowCollector<List<BBMScanResult>> {

    /**
     * 接收扫描结果列表并创建副本
     * @param value 待复制的扫描结果列表
     */
    override suspend fun emit(value: List<BBMScanResult>) {
        // toList builds a new list, so later changes to the upstream list never reach downstream.
        downstream.emit(value.toList())
    }
}
