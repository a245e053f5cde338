/*
 * Shows the lifts of the sync group being edited as a wrapping list of selectable items and lets
 * the user move on to the next edit step. Selection changes go from the adapter into a view model
 * shared across the edit graph. That view model's state comes back to redraw the list and the
 * progress indicator.
 */
package com.jalnonor.android.ui.syncgroup.edit

import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentSyncGroupEditLiftsBinding
import com.jalnonor.android.ui.common.LiftSelectionAdapter
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SyncGroupEditLiftsFragment : Hilt_SyncGroupEditLiftsFragment(R.layout.fragment_sync_group_edit_lifts) {
    private val binding by viewBinding(FragmentSyncGroupEditLiftsBinding::bind)
    /**
     * Scoped to the syncGroupEditGraph back stack entry, so each fragment in that graph that
     * requests it this way gets the same instance and sees the same selections.
     */
    private val viewModel by hiltNavGraphViewModels<SyncGroupEditViewModel>(R.id.syncGroupEditGraph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val liftsListAdapter = LiftSelectionAdapter { lift, selected ->
            viewModel.setLiftSelection(lift, selected)
        }
        binding.rv.adapter = liftsListAdapter
        binding.rv.layoutManager = FlexboxLayoutManager(requireContext()).also {
            it.justifyContent = JustifyContent.FLEX_START
        }

        binding.nextBtn.setOnClickListener {
            findNavController().navigate(SyncGroupEditLiftsFragmentDirections.actionSyncGroupEditLiftsFragmentToSyncGroupEditMasterFragment())
        }

        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed and
        // starts again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                if (it.removeRunning || it.saveRunning) {
                    binding.progressIndicator.show()
                } else {
                    binding.progressIndicator.hide()
                }

                liftsListAdapter.submitList(it.liftSelectionItems)
                setOperationRunning(it.removeRunning || it.saveRunning)
            }
        }
    }
}
