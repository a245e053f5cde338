/*
 * Builds the lift overview screen state. Lifts from the repository become overview items,
 * sync-group members are hidden when that toggle is off, and the rest are sorted by the chosen
 * order. Three flows feed one combine: the lift list, the sort order and the sync-group toggle. A
 * change in any of them produces a new UIState. A second collector switches the order to New
 * whenever the repository reports new lifts, and callers change the other inputs through sortBy
 * and showSyncGroups.
 */
package com.jalnonor.android.ui.lift.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.ui.common.OverviewAdapter.OverviewItem
import com.jalnonor.android.utils.combine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class LiftOverviewViewModel @Inject constructor(
    private val liftRepository: LiftRepository,
) : ViewModel() {

    private val _sortOrder = MutableStateFlow<SortOrder>(SortOrder.Ascending)
    private val _showSyncGroups = MutableStateFlow(true)
    /**
     * Items start as null so observers can tell "not loaded yet" from an empty list until the
     * first combined emission.
     */
    private val _state = MutableStateFlow(
        UIState(
            items = null,
            sortOrder = _sortOrder.value,
            showSyncGroups = _showSyncGroups.value,
        )
    )
    val state: StateFlow<UIState>
        get() = _state

    init {
        viewModelScope.launch {
            liftRepository.getAll().map { lifts ->
                lifts.map { lift ->
                    OverviewItem(
                        lift.deviceId,
                        lift.name,
                        lift.imageUrl,
                        lift.pcbTypeEnum,
                        lift.isInSyncGroup,
                        lift
                    )
                }
            }.combine(_sortOrder, _showSyncGroups) { items, order, showSyncGroups ->
                // lifts in a sync group are only listed when sync groups are shown
                val filteredItems = items.filter {
                    showSyncGroups || it.isInSyncGroup != true
                }
                UIState(
                    items = when(order) {
                        SortOrder.Ascending -> {
                            // Titles are lowercased so the sort ignores case, e.g. "alpha" sorts
                            // before "Beta".
                            filteredItems.sortedBy { it.title.lowercase() }
                        }

                        SortOrder.Descending -> {
                            filteredItems.sortedByDescending { it.title.lowercase() }
                        }

                        is SortOrder.New -> {
                            filteredItems.sortedWith(
                                compareByDescending<OverviewItem<Lift>> {
                                    // New lifts are matched by deviceAddress rather than object
                                    // equality, and descending order on the Boolean puts matches
                                    // (true) ahead of the rest.
                                    order.newLifts.map { lift -> lift.deviceAddress }
                                        .contains(it.data.deviceAddress)
                                }
                                    .thenBy { // then others
                                        // Inside both the new and the other group, items are
                                        // ordered by case-insensitive title.
                                        it.title.lowercase()
                                    }
                            )
                        }
                    },
                    sortOrder = order,
                    showSyncGroups = showSyncGroups
                )
            }.collect { _state.emit(it) }
        }
        viewModelScope.launch {
            liftRepository.getNewLifts().filter {
                it.isNotEmpty()
            }.collect {
                // Each non-empty batch of new lifts replaces whatever order the user chose.
                sortBy(SortOrder.New(it))
            }
        }
    }

    /**
     * StateFlow skips values equal to the current one, so setting the same order again triggers no
     * re-sort.
     */
    fun sortBy(sortOrder: SortOrder): Job = viewModelScope.launch {
        _sortOrder.value = sortOrder
    }

    fun showSyncGroups(show: Boolean): Job = viewModelScope.launch {
        _showSyncGroups.value = show
    }

    sealed class SortOrder {
        object Ascending : SortOrder()
        object Descending : SortOrder()
        /**
         * Equality compares the lift lists, so a New with identical lifts counts as unchanged.
         */
        data class New(val newLifts: List<Lift>) : SortOrder()
    }

    data class UIState(
        val items: List<OverviewItem<Lift>>?,
        val sortOrder: SortOrder,
        val showSyncGroups: Boolean
    )
}
