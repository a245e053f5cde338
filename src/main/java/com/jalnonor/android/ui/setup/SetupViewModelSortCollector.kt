package com.jalnonor.android.ui.setup

import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 设备排序收集器
 * 负责对设备列表进行排序
 */
class SetupViewModelSortCollector(
    private val downstream: FlowCollector<List<com.jalnonor.android.model.ScannedLift>>
) : FlowCollector<List<com.jalnonor.android.model.ScannedLift>> {

    /**
     * 接收设备列表并按设备 ID 排序
     * @param value 待排序的设备列表
     */
    override suspend fun emit(value: List<com.jalnonor.android.model.ScannedLift>) {
        // sortedBy returns a new stable list, so lifts sharing a devId keep their input order.
        downstream.emit(value.sortedBy { it.deviceId })
    }
}
