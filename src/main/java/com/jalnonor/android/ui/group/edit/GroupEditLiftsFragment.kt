/*
 * Shows the lift selection step of the group edit flow and starts the save. Lift toggles from the
 * list go to a GroupEditViewModel held by the groupEditGraph back stack entry. The fragment
 * redraws from the view model's state flow and reacts to its one-off save results in a separate
 * coroutine.
 */
package com.jalnonor.android.ui.group.edit

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentGroupEditLiftsBinding
import com.jalnonor.android.ui.common.LiftSelectionAdapter
import com.jalnonor.android.ui.util.viewBinding
import com.jalnonor.android.utils.exhaustive
import com.jalnonor.android.ui.group.edit.GroupEditViewModel.UISavedResult as SavedResult
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch


@AndroidEntryPoint
class GroupEditLiftsFragment : Hilt_GroupEditLiftsFragment(R.layout.fragment_group_edit_lifts) {

    private val binding by viewBinding(FragmentGroupEditLiftsBinding::bind)
    /**
     * Resolved lazily on first use, when viewModel is first read in onViewCreated;
     * getBackStackEntry throws if groupEditGraph is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.groupEditGraph) }

    // View model shared by all screens of the group edit navigation graph
    private val viewModel: GroupEditViewModel by createViewModelLazy(
        GroupEditViewModel::class,
        { backStackEntry.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback gets the lift and whether it was added (true) or removed (false).
        val adapter = LiftSelectionAdapter { lift, isAdded ->
            viewModel.setLiftSelection(lift, isAdded)
        }
        binding.rv.adapter = adapter
        // Flexbox wraps the lift items onto as many lines as needed, packing each line toward its
        // start.
        binding.rv.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            justifyContent = JustifyContent.FLEX_START
        }
        binding.saveBtn.setOnClickListener { viewModel.save() }
        // Tied to the view lifecycle so collection stops when the view is destroyed and binding is
        // never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                binding.saveBtn.isEnabled = !state.removeRunning && !state.saveRunning
                if (state.removeRunning || state.saveRunning) binding.progressIndicator.show()
                else binding.progressIndicator.hide()
                adapter.submitList(state.liftSelectionItems)
                setOperationRunning(state.removeRunning || state.saveRunning)
            }
        }
        // A second coroutine is needed because collecting state never returns, so code after it in
        // the same coroutine would not run.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savedEvent.collect { result ->
                when (result) {
                    // Pops every destination above groupOverviewFragment and keeps that fragment
                    // as the visible screen.
                    SavedResult.Success -> findNavController().popBackStack(R.id.groupOverviewFragment, false)
                    // On errors the screen stays open so the user can change the selection and
                    // save again.
                    SavedResult.ErrorNoLifts -> Toast.makeText(requireContext(), R.string.error_edit_group_no_lifts, Toast.LENGTH_LONG).show()
                    SavedResult.ErrorIdGenerationFailed -> Toast.makeText(requireContext(), R.string.error_create_group, Toast.LENGTH_LONG).show()
                }.exhaustive
            }
        }
    }
}
