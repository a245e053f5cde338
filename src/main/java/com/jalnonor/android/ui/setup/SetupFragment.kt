/*
 * Lets the user pick discovered lifts and save them as configuration. Adapter checkbox toggles and
 * the two card clicks go to SetupViewModel. Each emission of its state flow redraws the spinners,
 * card enablement, labels and the grouped lift list. A second collector handles one-shot save
 * results: a toast and a pop back on success, or an indefinite snackbar when id generation fails.
 * Both collectors run in the view lifecycle scope, so they are cancelled when the view is
 * destroyed.
 */
package com.jalnonor.android.ui.setup

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentSetupBinding
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SetupFragment : Hilt_SetupFragment(R.layout.fragment_setup) {

    private val binding by viewBinding(FragmentSetupBinding::bind)
    private val viewModel: SetupViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // activity setup
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(
            if (!viewModel.newLiftsOnly) {
                R.string.title_setup
            } else {
                R.string.title_setup_new_lifts
            }
        )
        binding.setupTv.setText(
            if (viewModel.newLiftsOnly) {
                R.string.title_setup_new_lifts
            } else {
                R.string.title_setup
            }
        )
        // The header gets one line for the full setup and two lines in new-lifts mode.
        binding.setupTv.maxLines = if (!viewModel.newLiftsOnly) {
            1
        } else {
            2
        }

        // recycler view
        val adapter = SetupAdapter { setupLift, isChecked ->
            viewModel.setLiftShouldBeSaved(
                address = setupLift.address,
                shouldBeSaved = isChecked,
            )
        }
        binding.rv.adapter = adapter
        // The grid has four columns, and the span lookup gives a header all 4 while each lift
        // takes 1. For example, a header followed by 6 lifts lays out as one full row, then rows
        // of 4 and 2.
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 4).also {
            // headers take the full row
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.isHeader(position)) {
                        4
                    } else {
                        1
                    }
                }
            }
        }

        // animations
        val searchRefreshAnimation = ObjectAnimator.ofFloat(
            binding.searchStatusIv,
            View.ROTATION,
            360f,
            0f
        ).apply {
            // Each spinner turns from 360 to 0 degrees every second and restarts endlessly at a
            // linear rate so the loop has no easing at the seam. It runs until the state collector
            // cancels it, which leaves the icon at the angle it had reached.
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        val savingAnimation = ObjectAnimator.ofFloat(
            binding.saveStatusIv,
            View.ROTATION,
            360f,
            0f
        ).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        // Clicks reach the view model only while the cards are enabled, and the state collector
        // below sets that.
        binding.searchCv.setOnClickListener { _ ->
            viewModel.triggerDiscovery()
        }
        binding.saveCv.setOnClickListener { _ ->
            viewModel.save()
        }

        // lifecycle stuff
        viewLifecycleOwner.lifecycleScope.launch {
            // The state collect never completes, so the save-result collector needs its own
            // coroutine.
            viewModel.state.collect {
                if (it.isSearching) {
                    searchRefreshAnimation.start()
                } else {
                    searchRefreshAnimation.cancel()
                }
                if (it.isSaving) {
                    savingAnimation.start()
                } else {
                    savingAnimation.cancel()
                }

                // Both cards are disabled while either operation runs, so a search cannot overlap
                // a save and neither can be started twice.
                binding.searchCv.isEnabled = !it.isSearching && !it.isSaving
                binding.saveCv.isEnabled = !it.isSearching && !it.isSaving

                binding.searchStatusTv.setText(
                    if (!it.isSearching) {
                        R.string.title_search_refresh_lift
                    } else {
                        R.string.title_search_refresh_lift_running
                    }
                )

                binding.saveStatusTv.setText(
                    if (!it.isSaving) {
                        R.string.save_configuration
                    } else {
                        R.string.saving_configuration
                    }
                )

                // Lifts, groups and sync groups are handed to the adapter together on every
                // emission.
                adapter.submitData(it.lifts, it.groups, it.syncGroups)

                // Only the saving flag is passed here, so a running search does not count as a
                // running operation.
                setOperationRunning(it.isSaving)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savedEvent.collect {
                when (it) {
                    is SetupViewModel.UISavedResult.Success -> {
                        // With zero skipped lifts the plain success text is shown. With, say, 3
                        // skipped, the plural resource picks its form for 3 and also formats 3
                        // into the message.
                        if (it.skippedLiftsCounts == 0) {
                            Toast.makeText(
                                requireContext(),
                                R.string.save_configuration_success,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                resources.getQuantityString(
                                    R.plurals.save_configuration_success_with_skipped_lifts,
                                    it.skippedLiftsCounts,
                                    it.skippedLiftsCounts,
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // The screen closes after either success toast.
                        findNavController().popBackStack()
                    }
                    // This failure does not navigate away, and the snackbar stays until it is
                    // dismissed.
                    SetupViewModel.UISavedResult.ErrorIdGenerationFailed -> {
                        // warn user
                        Snackbar.make(
                            binding.root,
                            R.string.save_configuration_error,
                            Snackbar.LENGTH_INDEFINITE
                        ).show()
                    }
                }
            }
        }
    }
}
