/*
 * Exposes a sorted list of sync groups for an overview screen and lets the UI switch between
 * ascending and descending order. On creation it combines the repository's sync group flow with a
 * sort-order flow, wraps each group in an overview item, sorts the items and pushes the result
 * into a state flow. Calling sortBy changes the sort order, which re-runs the combine with the
 * latest groups.
 */
package com.jalnonor.android.ui.syncgroup.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.ui.common.OverviewAdapter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class SyncGroupOverviewViewModel @Inject constructor(
    private val syncGroupRepository: SyncGroupRepository
): ViewModel() {
    enum class SortOrder {
        ASCENDING,
        DESCENDING
    }

    data class UIState(
        val items: List<OverviewAdapter.OverviewItem<SyncGroup>>?,
        val sortOrder: SortOrder
    )

    private val _sortOrder: MutableStateFlow<SortOrder> = MutableStateFlow(SortOrder.ASCENDING)
    /**
     * Items stay null until the repository first emits, so the UI can tell loading apart from an
     * empty list.
     */
    private val _state: MutableStateFlow<UIState> = MutableStateFlow(UIState(
        items = null,
        sortOrder = _sortOrder.value
    ))
    val state: StateFlow<UIState> = _state

    init {
        viewModelScope.launch {
            syncGroupRepository.getAll().combine(_sortOrder) { syncGroups, sortOrder ->
                val items = when (sortOrder) {
                    // Titles are lowercased before comparing, so letter case does not affect the
                    // order, and equal titles keep their repository order because the sort is
                    // stable.
                    SortOrder.ASCENDING -> syncGroups.map {
                        syncGroup -> OverviewAdapter.OverviewItem(
                            syncGroup.syncGroupId, syncGroup.name, syncGroup.imageUrl, null, null, syncGroup
                        )
                    }.sortedBy { it.title.lowercase() }
                    SortOrder.DESCENDING -> syncGroups.map {
                        syncGroup -> OverviewAdapter.OverviewItem(
                            syncGroup.syncGroupId, syncGroup.name, syncGroup.imageUrl, null, null, syncGroup
                    )
                    }.sortedByDescending { it.title.lowercase() }
                }
                UIState(items, sortOrder)
            }.collect { state -> _state.emit(state) }
        }
    }

    /**
     * Setting the value re-triggers the combine in init, and setting the same order again emits
     * nothing because a state flow skips equal values.
     */
    fun sortBy(sortOrder: SortOrder): Job = viewModelScope.launch {
        _sortOrder.value = sortOrder
    }
}
