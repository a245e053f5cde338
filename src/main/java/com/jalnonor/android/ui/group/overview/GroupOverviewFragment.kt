/*
 * Shows the user's groups as wrapping cards, with an add card that opens the group editor for a
 * new group. Tapping a group card opens its control screen. A sort button opens a popup whose
 * choice is passed to the view model, and the view model's state flow then feeds the count label
 * and the adapter's item list.
 */
package com.jalnonor.android.ui.group.overview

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
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.databinding.FragmentEntityOverviewBinding
import com.jalnonor.android.ui.common.OverviewAdapter
import com.jalnonor.android.ui.group.edit.GroupEditArguments
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GroupOverviewFragment : Hilt_GroupOverviewFragment(R.layout.fragment_entity_overview) {
    private val binding by viewBinding(FragmentEntityOverviewBinding::bind)

    private val viewModel by viewModels<GroupOverviewViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addTitleTv.setText(R.string.title_add_group)
        binding.addCv.setOnClickListener {
            findNavController().navigate(
                GroupOverviewFragmentDirections.actionGroupOverviewFragmentToGroupEditGraph(
                    GroupEditArguments.New
                )
            )
        }

        // Tapping a card passes the group's data field to the control screen. The adapter is
        // created in onViewCreated, so a new one is built each time the view is recreated.
        val groupsAdapter = OverviewAdapter<Group>({ group ->
            findNavController().navigate(
                GroupOverviewFragmentDirections.actionGroupOverviewFragmentToGroupControlFragment(
                    group.data
                )
            )
        })

        binding.rv.adapter = groupsAdapter
        // FLEX_START packs the cards from the start edge of each line, and cards that do not fit
        // wrap onto the next line.
        binding.rv.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            justifyContent = JustifyContent.FLEX_START
        }

        binding.sortFab.setOnClickListener {
            // The sort order is read when the button is tapped, so the menu shows the latest state
            // rather than the state when the view was built.
            val sortOrder = viewModel.state.value.sortOrder

            val wrapper = ContextThemeWrapper(requireContext(), R.style.Widget_Jalnonor_PopupMenuMedium)
            val popupMenu = PopupMenu(wrapper, binding.sortFab)
            popupMenu.menuInflater.inflate(R.menu.overview_sort, popupMenu.menu)

            // Only the active order's item is made checkable, so the other item shows no check
            // mark at all.
            popupMenu.menu.findItem(R.id.ascending).isChecked =
                sortOrder == GroupOverviewViewModel.SortOrder.ASCENDING
            popupMenu.menu.findItem(R.id.ascending).isCheckable =
                sortOrder == GroupOverviewViewModel.SortOrder.ASCENDING
            popupMenu.menu.findItem(R.id.descending).isChecked =
                sortOrder == GroupOverviewViewModel.SortOrder.DESCENDING
            popupMenu.menu.findItem(R.id.descending).isCheckable =
                sortOrder == GroupOverviewViewModel.SortOrder.DESCENDING

            // Returning true marks the click as handled, and any other item id returns false.
            popupMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.ascending -> {
                        viewModel.sortBy(GroupOverviewViewModel.SortOrder.ASCENDING)
                        true
                    }

                    R.id.descending -> {
                        viewModel.sortBy(GroupOverviewViewModel.SortOrder.DESCENDING)
                        true
                    }

                    else -> false
                }
            }

            popupMenu.show()
        }

        // Collecting in the view lifecycle's scope ends the collection when the view is destroyed,
        // so the binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                // When items is null, the count text is set to null and the adapter gets an empty
                // list. With three groups, the quantity string for 3 is chosen and 3 is filled
                // into it.
                binding.countTv.text =
                    it.items?.run { resources.getQuantityString(R.plurals.text_groups_count, size, size) }
                groupsAdapter.items = it.items ?: listOf()
            }
        }
    }
}
