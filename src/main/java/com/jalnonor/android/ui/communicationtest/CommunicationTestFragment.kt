/*
 * Lets the user switch a communication test on or off and shows how many responses it has counted.
 * Button checks flow into the view model, and the count flows back through a coroutine tied to the
 * fragment's view.
 */
package com.jalnonor.android.ui.communicationtest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentCommunicationTestBinding
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CommunicationTestFragment :
    Hilt_CommunicationTestFragment(R.layout.fragment_communication_test) {

    private val binding by viewBinding(FragmentCommunicationTestBinding::bind)
    private val viewModel: CommunicationTestViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the enabled button is forwarded, so checks on other buttons in the group are
        // ignored; unchecking it passes false.
        binding.communicationTg.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (checkedId == R.id.communication_enabled_btn) {
                viewModel.setTestEnabled(isChecked)
            }
        }

        // Collection is cancelled when the view is destroyed, not when the fragment is, so it
        // never updates a discarded view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.responseCount.collect { count ->
                binding.responseTv.text = getString(
                    R.string.communication_test_response_count,
                    count
                )
            }
        }
    }
}
