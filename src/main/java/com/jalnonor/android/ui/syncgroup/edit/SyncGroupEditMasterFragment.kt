/*
 * Lets the user choose the master lift of the sync group being edited and then save the group.
 * Taps in the list go to the shared edit view model. Its state flow drives the list contents, the
 * save button and the progress indicator. A separate one-off saved event either navigates back to
 * the overview or shows an error toast.
 */
package com.jalnonor.android.ui.syncgroup.edit

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentSyncGroupEditMasterBinding
import com.jalnonor.android.ui.common.LiftSelectionAdapter
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditViewModel.UISavedResult
import com.jalnonor.android.ui.util.viewBinding
import com.jalnonor.android.utils.exhaustive
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SyncGroupEditMasterFragment :
    Hilt_SyncGroupEditMasterFragment(R.layout.fragment_sync_group_edit_master) {

    private val binding by viewBinding(FragmentSyncGroupEditMasterBinding::bind)

    // Scoped to the sync group edit navigation graph
    private val viewModel: SyncGroupEditViewModel by hiltNavGraphViewModels(R.id.syncGroupEditGraph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap only reports the item and its new selected flag to the view model; the list
        // redraws when the state flow emits new master selection items.
        val adapter = LiftSelectionAdapter { item, selected ->
            viewModel.setMasterSelection(item, selected)
        }
        binding.rv.adapter = adapter
        // Flexbox wraps the lift items onto further rows as needed, packing each row from the
        // start edge.
        binding.rv.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            justifyContent = JustifyContent.FLEX_START
        }

        binding.saveBtn.setOnClickListener { viewModel.save() }

        // Collecting in the view lifecycle scope stops when the view is destroyed, so the binding
        // is never touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                binding.saveBtn.isEnabled = !state.removeRunning && !state.saveRunning
                // Removal and save count as the same busy state: the spinner shows and save is
                // disabled, which blocks a second save while one is running.
                if (state.removeRunning || state.saveRunning) {
                    binding.progressIndicator.show()
                } else {
                    binding.progressIndicator.hide()
                }

                adapter.submitList(state.masterSelectionItems)
                setOperationRunning(state.removeRunning || state.saveRunning)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savedEvent.collect { result ->
                when (result) {
                    UISavedResult.Success -> {
                        // With inclusive false, the overview fragment stays on the back stack and
                        // every destination above it is removed.
                        findNavController().popBackStack(
                            R.id.syncGroupOverviewFragment,
                            false
                        )
                    }
                    // Each error case keeps the user on this screen so they can adjust the
                    // selection and retry.
                    UISavedResult.ErrorNoLifts -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.error_edit_group_no_lifts,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    UISavedResult.ErrorNoMaster -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.error_edit_group_no_master,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // An id generation failure reuses the create-group error message.
                    UISavedResult.ErrorIdGenerationFailed -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.error_create_sync_group,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }.exhaustive
            }
        }
    }
}
