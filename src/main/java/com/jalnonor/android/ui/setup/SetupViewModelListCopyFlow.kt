package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 列表复制流
 * 负责将扫描结果列表复制到新的集合中
 */
class SetupViewModelListCopyFlow(
    private val source: Flow<List<BBMScanResult>>
) : Flow<List<BBMScanResult>> {

    /**
     * 收集并复制扫描结果列表
     * @param collector 下游收集器，接收复制后的列表
     */
    override suspend fun collect(collector: FlowCollector<List<BBMScanResult>>) {
        // The collector is wrapped once per collect call, and every upstream list is copied before
        // it is passed on.
        source.collect(SetupViewModelListCopyCollector(collector))
    }
}
