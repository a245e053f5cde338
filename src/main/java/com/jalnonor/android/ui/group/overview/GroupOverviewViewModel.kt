/*
 * Keeps the group overview list state. On creation it collects every group from the repository,
 * maps each group to an overview item, and combines that list with the chosen sort order into one
 * UIState. The screen observes state, and sortBy changes the order flow, which re-sorts the latest
 * list without querying again. items is null until the repository emits its first list, so null
 * means no list has arrived yet and an empty list means there are no groups.
 */
package com.jalnonor.android.ui.group.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.ui.common.OverviewAdapter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class GroupOverviewViewModel @Inject constructor(private val groupRepository: GroupRepository) :
    ViewModel() {
    data class UIState(
        val items: List<OverviewAdapter.OverviewItem<Group>>?,
        val sortOrder: SortOrder
    )

    enum class SortOrder { ASCENDING, DESCENDING }

    private val _sortOrder: MutableStateFlow<SortOrder> =
        MutableStateFlow(SortOrder.ASCENDING)

    private val _state: MutableStateFlow<UIState> = MutableStateFlow(
        UIState(
            null,
            _sortOrder.value
        )
    )

    val state: StateFlow<UIState> get() = _state

    init {
        viewModelScope.launch {
            val groupsFlow = groupRepository.getAll().map { groups ->
                groups.map { group ->
                    OverviewAdapter.OverviewItem(
                        group.groupId,
                        group.name,
                        group.imageUrl,
                        null,
                        null,
                        group,
                    )
                }
            }

            // combine emits only after both flows have a value. _sortOrder starts at ASCENDING, so
            // the first group list produces a state at once, and every later list or order change
            // produces a new sorted UIState.
            combine<List<OverviewAdapter.OverviewItem<Group>>, SortOrder, UIState>(
                groupsFlow,
                _sortOrder
            ) { items, sort ->
                UIState(
                    when (sort) {
                        // Titles are lowercased before comparing, so "alpha" sorts before "Beta".
                        // Both sorts are stable, so equal titles keep the repository's order.
                        SortOrder.ASCENDING -> items.sortedBy { it.title.lowercase() }
                        SortOrder.DESCENDING -> items.sortedByDescending { it.title.lowercase() }
                    }, sort
                )
            }.collect { _state.emit(it) }
        }
    }

    fun sortBy(sortOrder: SortOrder) = viewModelScope.launch {
        // A StateFlow ignores a value equal to its current one, so choosing the current order
        // emits nothing new.
        _sortOrder.value = sortOrder
    }
}
