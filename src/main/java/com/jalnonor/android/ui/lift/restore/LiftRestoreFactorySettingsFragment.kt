/*
 * Runs the screen for restoring a lift's factory settings. A button click asks the view model to
 * restore, and its state flow drives the spinner, the button and the error text. A separate
 * one-shot event returns to the lift overview once the reset is done.
 */
package com.jalnonor.android.ui.lift.restore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentLiftRestoreFactorySettingsBinding
import com.jalnonor.android.ui.util.goneUnless
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiftRestoreFactorySettingsFragment : Hilt_LiftRestoreFactorySettingsFragment(R.layout.fragment_lift_restore_factory_settings) {

    private val binding: FragmentLiftRestoreFactorySettingsBinding by viewBinding(FragmentLiftRestoreFactorySettingsBinding::bind)
    private val viewModel: LiftRestoreFactorySettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.restoreBtn.setOnClickListener { viewModel.restoreFactorySettings() }
        // Collection is scoped to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                if(it.pending) binding.progressIndicator.show() else binding.progressIndicator.hide()
                // Keeping the button disabled while pending blocks a second restore request until
                // the first finishes.
                binding.restoreBtn.isEnabled = it.restoreFactorySettingsAllowed && !it.pending
                // The error text shows exactly when a restore is not allowed.
                binding.errorMessageTv.goneUnless(!it.restoreFactorySettingsAllowed)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.restoreFactoryResetDoneEvent.collect{
                // With inclusive false, the overview stays on the back stack and becomes the
                // visible screen.
                findNavController().popBackStack(R.id.liftOverviewFragment, false)
            }
        }
    }
}
