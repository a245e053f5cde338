package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentServiceModePasswordBinding
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The gate in front of service mode: one password opens the read screen, another the command
 * screen. No service password is known to this app, so every entry is refused.
 */
@AndroidEntryPoint
class ServiceModePasswordFragment : Hilt_ServiceModePasswordFragment(R.layout.fragment_service_mode_password) {
    private val binding by viewBinding(FragmentServiceModePasswordBinding::bind)
    private val args by navArgs<ServiceModePasswordFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitBtn.setOnClickListener {
            val password = binding.passwordEt.text?.toString().orEmpty()
            val directions = when (password) {
                in READ_PASSWORDS -> ServiceModePasswordFragmentDirections.actionServiceModePasswordFragmentToServiceModeReadFragment(args.lift)
                in COMMAND_PASSWORDS -> ServiceModePasswordFragmentDirections.actionServiceModePasswordFragmentToServiceModeCommandFragment(args.lift)
                else -> null
            }
            binding.passwordTil.error = if (directions == null) getString(R.string.service_mode_password_invalid) else null
            directions?.let { findNavController().navigate(it) }
        }
    }

    companion object {
        /** The passwords are not part of this source. */
        private val READ_PASSWORDS: Set<String> = emptySet()
        private val COMMAND_PASSWORDS: Set<String> = emptySet()
    }
}
