package com.jalnonor.android.ui.setup

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * SetupViewModel 内部类 - 状态更新器
 * 负责将处理后的数据更新到 ViewModel 的状态中
 */
class SetupViewModelStateUpdater(
    private val viewModel: SetupViewModel
) : FlowCollector<SetupViewModel.SetupSummary> {

    /**
     * 接收处理后的设置摘要数据并更新 UI 状态
     * 更新的数据包括：
     * - 已扫描的设备列表
     * - 分组
     * - 同步组
     * @param value 包含所有摘要数据的设置摘要对象
     */
    override suspend fun emit(value: SetupViewModel.SetupSummary) {
        // update retries the copy until it wins the compare-and-set, so only lifts, groups and
        // syncGroups change and every other state field is kept.
        viewModel._state.update { it.copy(
            lifts = value.lifts,
            groups = value.groups,
            syncGroups = value.syncGroups
        ) }
    }
}
