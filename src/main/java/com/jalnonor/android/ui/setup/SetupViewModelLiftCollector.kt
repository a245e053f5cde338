package com.jalnonor.android.ui.setup

import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BBMScanResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * SetupViewModel 内部类 - 设备数据转换收集器
 * 负责将 BBM 扫描事件转换为 ScannedLift 对象
 */
class SetupViewModelLiftCollector(
    private val downstream: FlowCollector<List<com.jalnonor.android.model.ScannedLift>>
) : FlowCollector<List<BBMScanResult>> {

    /**
     * 接收扫描结果列表并转换为设备对象列表
     * 只处理设备身份事件(DidGetIds)，其他事件将被忽略
     * @param value 待转换的扫描结果列表
     */
    override suspend fun emit(value: List<BBMScanResult>) {
        val lifts = value
            .mapNotNull { r ->
                // 转换为 ScannedLift，只处理 DidGetIds 事件
                val ev = r.bbmEvent
                // Results with any other event become null and mapMotNull drops them, so a list of
                // only other events yields an empty list.
                if (ev is BBMEvent.DidGetIds) {
                    com.jalnonor.android.model.ScannedLift(
                        address = r.deviceAddress,
                        deviceId = ev.devId,
                        groupId = ev.groupId,
                        syncGroupId = ev.syncGroupId,
                        isSyncMaster = ev.isSyncMaster,
                        syncSlaveCount = ev.syncSlaveCount
                    )
                } else null
            }
        // The list is emitted even when empty, in input order, with one lift for each DidGetIds
        // result.
        downstream.emit(lifts)
    }
}
