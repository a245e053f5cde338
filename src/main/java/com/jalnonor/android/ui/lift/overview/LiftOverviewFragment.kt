/*
 * Shows the lifts from LiftOverviewViewModel in a wrapping grid, with a count, two ways into
 * setup, a sort popup and a sync-group toggle in the options menu. One coroutine tied to the view
 * collects the state and pushes it into the count, the adapter and the menu. User actions only
 * call the view model or navigate, and the menu checkmark is redrawn from state each time the menu
 * is invalidated.
 */
package com.jalnonor.android.ui.lift.overview

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.databinding.FragmentEntityOverviewBinding
import com.jalnonor.android.ui.common.OverviewAdapter
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The lifts, newly set up ones first. A tap opens the lift's control by advertising (BBM), a long
 * press its control over GATT (BCM).
 */
@AndroidEntryPoint
class LiftOverviewFragment : Hilt_LiftOverviewFragment(R.layout.fragment_entity_overview) {
    private val binding by viewBinding(FragmentEntityOverviewBinding::bind)

    /**
     * Built through the getDefaultViewModelProviderFactory override in the Hilt base.
     */
    private val viewModel by viewModels<LiftOverviewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addTitleTv.setText(R.string.title_setup)
        binding.addCv.setOnClickListener {
            // Passes newLiftsOnly = false here; the card below passes true.
            findNavController().navigate(LiftOverviewFragmentDirections.actionLiftOverviewFragmentToSetupFragment(false))
        }
        binding.setupNewLiftsCv.visibility = View.VISIBLE
        binding.setupNewLiftsTitleTv.setText(R.string.title_setup_new_lifts)
        binding.setupNewLiftsCv.setOnClickListener {
            findNavController().navigate(LiftOverviewFragmentDirections.actionLiftOverviewFragmentToSetupFragment(true))
        }

        val liftsAdapter = OverviewAdapter<Lift>(
            onItemClick = { item ->
                findNavController().navigate(LiftOverviewFragmentDirections.actionLiftOverviewFragmentToLiftBBMControlFragment(item.data))
            },
            onItemLongClick = { item ->
                findNavController().navigate(LiftOverviewFragmentDirections.actionLiftOverviewFragmentToLiftBCMControlFragment(item.data))
            },
        )
        binding.rv.adapter = liftsAdapter
        binding.rv.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            justifyContent = JustifyContent.FLEX_START
        }

        binding.sortFab.setOnClickListener {
            // Read once when the popup opens, so the checkmarks show the order at that moment.
            val sortOrder = viewModel.state.value.sortOrder
            val popupMenu = PopupMenu(ContextThemeWrapper(requireContext(), R.style.Widget_Jalnonor_PopupMenuMedium), binding.sortFab)
            popupMenu.menuInflater.inflate(R.menu.overview_sort, popupMenu.menu)
            // Only the active order is made checkable, so only it shows a check. With Ascending,
            // the ascending item is checkable and checked, and the descending item is neither.
            popupMenu.menu.findItem(R.id.ascending).isCheckable = sortOrder == LiftOverviewViewModel.SortOrder.Ascending
            popupMenu.menu.findItem(R.id.ascending).isChecked = sortOrder == LiftOverviewViewModel.SortOrder.Ascending
            popupMenu.menu.findItem(R.id.descending).isCheckable = sortOrder == LiftOverviewViewModel.SortOrder.Descending
            popupMenu.menu.findItem(R.id.descending).isChecked = sortOrder == LiftOverviewViewModel.SortOrder.Descending
            popupMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    // The .let { true } discards whatever sortBy returns and marks the click
                    // handled; other ids return false.
                    R.id.ascending -> viewModel.sortBy(LiftOverviewViewModel.SortOrder.Ascending).let { true }
                    R.id.descending -> viewModel.sortBy(LiftOverviewViewModel.SortOrder.Descending).let { true }
                    else -> false
                }
            }
            popupMenu.show()
        }

        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // this loop no longer touches binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                // Null items clear the count. A list of 3 picks the plural form for 3 and formats
                // 3 into it.
                binding.countTv.text =
                    it.items?.run { resources.getQuantityString(R.plurals.text_lifts_count, size, size) }
                liftsAdapter.items = it.items ?: listOf()
                // Makes the menu run onPrepareOptionsMenu again, so the sync-group check follows
                // state.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.lift_overview_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.show_sync_groups).isChecked = viewModel.state.value.showSyncGroups
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.show_sync_groups) return super.onOptionsItemSelected(item)
        // Asks for the opposite of the current check. The check itself changes only after new
        // state arrives and onPrepareOptionsMenu runs again.
        viewModel.showSyncGroups(!item.isChecked)
        return true
    }
}
