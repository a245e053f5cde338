/*
 * Shows a live read-out of a service-mode device's digital inputs, drive cycle count and driveway,
 * taken from the view model's state flow. The fragment asks the view model to connect in onStart
 * and to disconnect in onStop. While the view exists, it collects the state and rewrites every
 * label on each emission. Boolean inputs appear as yes or no, or as blank when no register has
 * been read.
 */
package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentServiceModeReadBinding
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ServiceModeReadFragment : Hilt_ServiceModeReadFragment(R.layout.fragment_service_mode_read) {

    /**
     * Read only inside the collector launched in viewLifecycleOwner's scope, so the binding is
     * touched only while the fragment's view exists.
     */
    private val binding: FragmentServiceModeReadBinding by viewBinding(FragmentServiceModeReadBinding::bind)
    private val viewModel: ServiceModeReadViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying collection to the view lifecycle cancels it when the view is destroyed, and a
        // recreated view starts a fresh collector that redraws from the current state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state.connectionState) {
                    // The progress indicator shows only while CONNECTING, and every other
                    // connection state hides it.
                    ServiceModeReadViewModel.ConnectionState.CONNECTING -> binding.progressIndicator.show()
                    else -> binding.progressIndicator.hide()
                }
                // All fifteen digital-input labels share one source, so they are enabled or greyed
                // out together, depending only on whether the whole register is present.
                listOf(
                    binding.attributeTopPositionNo,
                    binding.attributeTopPositionNc,
                    binding.attributeHomePositionNo,
                    binding.attributeHomePositionNc,
                    binding.attributeLockingNo,
                    binding.attributeLockingNc,
                    binding.attributeSlackRopeNo,
                    binding.attributeSlackRopeNc,
                    binding.attributeCableControlUp,
                    binding.attributeCableControlDown,
                    binding.attributeMotorDriverFault,
                    binding.attributePawlNc,
                    binding.attributePawlNo,
                    binding.attributeTurnServicePositionNo,
                    binding.attributeTurnLampPositionNo,
                    ).forEach {
                    it.isEnabled = state.digitalInRegister != null
                }
                // Drive cycles and driveway are checked separately, so either can be enabled
                // without the register or without the other.
                binding.attributeDriveCycles.isEnabled = state.driveCycles != null
                binding.attributeDriveway.isEnabled = state.driveway != null
                // Each input label fills its string template with the yes or no text from the
                // Boolean overload below. A null register gives an empty string, so the template
                // shows with a blank value.
                binding.attributeTopPositionNo.text = getString(
                    R.string.service_mode_digital_in_top_position_no,
                    getString(state.digitalInRegister?.topPositionNo),
                )
                binding.attributeTopPositionNc.text = getString(
                    R.string.service_mode_digital_in_top_position_nc,
                    getString(state.digitalInRegister?.topPositionNc),
                )
                binding.attributeHomePositionNo.text = getString(
                    R.string.service_mode_digital_in_home_position_no,
                    getString(state.digitalInRegister?.homePositionNo),
                )
                binding.attributeHomePositionNc.text = getString(
                    R.string.service_mode_digital_in_home_position_nc,
                    getString(state.digitalInRegister?.homePositionNc),
                )
                binding.attributeLockingNo.text = getString(
                    R.string.service_mode_digital_in_locking_no,
                    getString(state.digitalInRegister?.lockingNo),
                )
                binding.attributeLockingNc.text = getString(
                    R.string.service_mode_digital_in_locking_nc,
                    getString(state.digitalInRegister?.lockingNc),
                )
                binding.attributeSlackRopeNo.text = getString(
                    R.string.service_mode_digital_in_slackRope_no,
                    getString(state.digitalInRegister?.slackRopeNo),
                )
                binding.attributeSlackRopeNc.text = getString(
                    R.string.service_mode_digital_in_slackRope_nc,
                    getString(state.digitalInRegister?.slackRopeNc),
                )
                binding.attributeCableControlUp.text = getString(
                    R.string.service_mode_digital_in_cable_control_up,
                    getString(state.digitalInRegister?.cableControlUp),
                )
                binding.attributeCableControlDown.text = getString(
                    R.string.service_mode_digital_in_cable_control_down,
                    getString(state.digitalInRegister?.cableControlDown),
                )
                binding.attributeMotorDriverFault.text = getString(
                    R.string.service_mode_digital_in_motor_driver_fault,
                    getString(state.digitalInRegister?.motorDriverFault),
                )
                binding.attributePawlNc.text = getString(
                    R.string.service_mode_digital_in_pawl_nc,
                    getString(state.digitalInRegister?.pawlNc),
                )
                binding.attributePawlNo.text = getString(
                    R.string.service_mode_digital_in_pawl_no,
                    getString(state.digitalInRegister?.pawlNo),
                )
                binding.attributeTurnServicePositionNo.text = getString(
                    R.string.service_mode_digital_in_turn_service_position_no,
                    getString(state.digitalInRegister?.turnServicePositionNo),
                )
                binding.attributeTurnLampPositionNo.text = getString(
                    R.string.service_mode_digital_in_turn_lamp_position_no,
                    getString(state.digitalInRegister?.turnLampPositionNo),
                )
                // The label is built as the label text, a space, then the count, for example 1234
                // becomes the drive cycles text followed by " 1234". A null count shows "?".
                binding.attributeDriveCycles.text = buildString {
                    append(getString(R.string.control_drive_cycles))
                    append(' ')
                    append(state.driveCycles?.toString() ?: "?")
                }
                binding.attributeDriveway.text = buildString {
                    append(getString(R.string.control_driveway))
                    append(' ')
                    // "%.0f" rounds to a whole number using the default locale, so 12.6 gives "13
                    // " followed by the meters text. A null driveway shows "?".
                    append(state.driveway?.let { "%.0f ".format(it.toFloat()) + getString(R.string.meters) } ?: "?")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Pairing connect here with disconnect in onStop holds the connection only while the
        // fragment is started, and each return to the started state reconnects.
        viewModel.connect()
    }

    override fun onStop() {
        super.onStop()

        viewModel.disconnect()
    }

    /**
     * Overloads the fragment's getString for a nullable Boolean, mapping true and false to the yes
     * and no resources.
     */
    private fun getString(value: Boolean?): String {
        return when (value) {
            true -> getString(R.string.service_mode_attribute_yes)
            false -> getString(R.string.service_mode_attribute_no)
            // Null means the register is absent, and returning an empty string lets the label
            // template still render.
            null -> ""
        }
    }
}
