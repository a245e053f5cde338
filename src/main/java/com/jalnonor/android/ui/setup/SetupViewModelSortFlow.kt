package com.jalnonor.android.ui.setup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 设备排序流
 * 负责对设备列表进行排序
 */
class SetupViewModelSortFlow(
    private val source: Flow<List<com.jalnonor.android.model.ScannedLift>>
) : Flow<List<com.jalnonor.android.model.ScannedLift>> {

    /**
     * 收集并排序设备列表
     * @param collector 下游收集器，接收排序后的设备列表
     */
    override suspend fun collect(collector: FlowCollector<List<com.jalnonor.android.model.ScannedLift>>) {
        // Every upstream list is sorted in full, and the source list is never modified.
        source.collect(SetupViewModelSortCollector(collector))
    }
}
