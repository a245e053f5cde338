/*
 * Lists sync groups in a wrapping flex layout and routes the user to create, open or re-sort them.
 * The add card navigates to the edit graph with SyncGroupEditArguments.New, and tapping a listed
 * item opens its control screen with that item's data. The sort button builds a popup menu from
 * the view model's current sort order and passes the user's choice back through sortBy. A
 * coroutine tied to the view's lifecycle collects the view model's state and refreshes the count
 * text and the adapter items whenever that state changes.
 */
package com.jalnonor.android.ui.syncgroup.overview

import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.databinding.FragmentEntityOverviewBinding
import com.jalnonor.android.ui.common.OverviewAdapter
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import com.jalnonor.android.ui.syncgroup.overview.SyncGroupOverviewViewModel.SortOrder
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SyncGroupOverviewFragment :
    Hilt_SyncGroupOverviewFragment(R.layout.fragment_entity_overview) {
    private val binding by viewBinding(FragmentEntityOverviewBinding::bind)
    private val viewModel: SyncGroupOverviewViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addTitleTv.setText(R.string.title_add_sync_group)
        binding.addCv.setOnClickListener {
            findNavController().navigate(
                SyncGroupOverviewFragmentDirections
                    .actionSyncGroupOverviewFragmentToSyncGroupEditGraph(SyncGroupEditArguments.New)
            )
        }

        // The click callback receives the tapped list entry, and its data becomes the navigation
        // argument for the control screen.
        val adapter = OverviewAdapter<SyncGroup>({
            findNavController().navigate(
                SyncGroupOverviewFragmentDirections
                    .actionSyncGroupOverviewFragmentToSyncGroupControlFragment(it.data)
            )
        })
        binding.rv.adapter = adapter
        // FLEX_START packs the cards toward the start of each row, and the cards wrap onto new
        // rows.
        binding.rv.layoutManager = FlexboxLayoutManager(requireContext())
            .apply { justifyContent = JustifyContent.FLEX_START }

        binding.sortFab.setOnClickListener {
            // The sort order is read once when the button is tapped, so the menu shows the order
            // in effect at that moment.
            val currentSortOrder = viewModel.state.value.sortOrder

            val contextAp = ContextThemeWrapper(
                requireContext(),
                R.style.Widget_Jalnonor_PopupMenuMedium
            )
            with(PopupMenu(contextAp, binding.sortFab)) {
                menuInflater.inflate(R.menu.overview_sort, menu)

                // Only the current order is made checkable and checked. With ASCENDING, for
                // example, the ascending item shows a check and the descending item is neither
                // checkable nor checked.
                menu.findItem(R.id.ascending).isChecked =
                    currentSortOrder == SortOrder.ASCENDING
                menu.findItem(R.id.ascending).isCheckable =
                    currentSortOrder == SortOrder.ASCENDING
                menu.findItem(R.id.descending).isChecked =
                    currentSortOrder == SortOrder.DESCENDING
                menu.findItem(R.id.descending).isCheckable =
                    currentSortOrder == SortOrder.DESCENDING

                setOnMenuItemClickListener {
                    // Returning true marks the two sort ids as handled; any other id returns false
                    // and is left unhandled.
                    return@setOnMenuItemClickListener when (it.itemId) {
                        R.id.ascending -> {
                            viewModel.sortBy(SortOrder.ASCENDING)
                            true
                        }
                        R.id.descending -> {
                            viewModel.sortBy(SortOrder.DESCENDING)
                            true
                        }
                        else -> false
                    }
                }

                show()
            }
        }

        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and does not touch the binding afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            // With null items the count text is cleared. With 3 items, the value 3 both selects
            // the plural form and fills the number.
            viewModel.state.collect { state ->
                binding.countTv.text = state.items?.size?.let {
                    resources.getQuantityString(
                        R.plurals.text_sync_groups_count,
                        it,
                        it
                    )
                }

                // Null items are shown as an empty list.
                adapter.items = state.items.orEmpty()
            }
        }
    }
}
