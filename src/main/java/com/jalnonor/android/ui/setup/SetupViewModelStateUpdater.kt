package com.jalnonor.android.ui.setup

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector that writes the processed setup data into the view model's state.
 */
class SetupViewModelStateUpdater(
    private val viewModel: SetupViewModel
) : FlowCollector<SetupViewModel.SetupSummary> {

    /**
     * Updates the UI state from the received setup summary:
     * - the scanned lifts
     * - the groups
     * - the sync groups
     * @param value the setup summary holding all of them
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
