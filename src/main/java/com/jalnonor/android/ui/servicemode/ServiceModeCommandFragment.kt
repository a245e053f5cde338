/*
 * Fragment for a service screen that sends lift commands and shows the lift's live status. Each
 * button or switch listener passes user input straight to the view model. One collector on the
 * view model's state stream redraws every view on each emission. Controls are enabled only while
 * connected, and readouts only once their values are known. The connection is opened in onStart
 * and closed in onStop, so it is active only while the fragment is started.
 */
package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalnonor.android.R
import com.jalnonor.android.ble.command.ServiceModeCommand
import com.jalnonor.android.model.PCBType
import com.jalnonor.android.ui.util.goneUnless
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.jalnonor.android.databinding.FragmentServiceModeCommandBinding

/**
 * Hilt injects the view model dependencies through the generated Hilt_ base class, which receives
 * the layout resource that the binding below inflates against.
 */
@AndroidEntryPoint
class ServiceModeCommandFragment : Hilt_ServiceModeCommandFragment(R.layout.fragment_service_mode_command) {

    /**
     * Binds lazily to the layout given to the constructor, so it must only be read after the view
     * exists, from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentServiceModeCommandBinding::bind)
    /**
     * Scoped to this fragment, so the state and connection outlive view recreation but not the
     * fragment itself.
     */
    private val viewModel: ServiceModeCommandViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the state collector sets isChecked to a different value, this listener also fires,
        // because it fires on programmatic changes as well.
        binding.turnSw.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTurnDirectionSwapped(isChecked)
        }

        binding.resetDrivewayAndCyclesBtn.setOnClickListener { viewModel.resetDrivewayAndCycles() }
        binding.motorMaxCurrentUpdateBtn.setOnClickListener {
            // Passes the raw text unparsed, so input checks are left to the view model; a null
            // Editable becomes an empty string.
            viewModel.setMotorMaxCurrent(binding.motorMaxCurrentEt.text?.toString() ?: "")
        }
        // Stop has its own view model method instead of going through sendCommand with a
        // ServiceModeCommand constant.
        binding.commandStop.setOnClickListener { viewModel.sendCommandStop() }
        // Each command button sends exactly one ServiceModeCommand constant; the pairing is fixed
        // here and nowhere else in this file.
        binding.commandMotorUpSlow.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_UP_SLOW)
        }
        binding.commandMotorUpFast.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_UP_FAST)
        }
        binding.commandMotorDownSlow.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_DOWN_SLOW)
        }
        binding.commandMotorDownFast.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_DOWN_FAST)
        }
        binding.commandOpenLocking.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.OPEN_LOCKING)
        }
        binding.commandOpenPawl.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.OPEN_PAWL)
        }
        binding.commandReserve.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.RESERVE)
        }
        binding.commandLampCircuit.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.LAMP_CIRCUIT)
        }
        binding.commandMotorTurnWpSlow.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_TURN_WP_SLOW)
        }
        binding.commandMotorTurnWpFast.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_TURN_WP_FAST)
        }
        binding.commandMotorTurnLpSlow.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_TURN_LP_SLOW)
        }
        binding.commandMotorTurnLpFast.setOnClickListener {
            viewModel.sendCommand(ServiceModeCommand.MOTOR_TURN_LP_FAST)
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed and no
        // destroyed binding is touched. Each emission rewrites every view in full instead of
        // applying only the changed parts.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state.connectionState == ServiceModeCommandViewModel.ConnectionState.CONNECTING) {
                    // The indicator is shown only in CONNECTING; every other connection state,
                    // connected or not, hides it.
                    binding.progressIndicator.show()
                }
                else {
                    binding.progressIndicator.hide()
                }


                binding.turnSw.apply {
                    // Requires both a live connection and a loaded turnConfig, so the switch stays
                    // disabled while connected until the turn configuration arrives.
                    isEnabled =
                        (state.connectionState == ServiceModeCommandViewModel.ConnectionState.CONNECTED) &&
                                (state.turnConfig != null)
                    // Visibility depends only on the PCB type, so boards other than TURN can hide
                    // the switch even when it would be enabled.
                    goneUnless(state.lift.pcbTypeEnum == PCBType.TURN)
                    // A null turnConfig shows as unchecked; only an explicit true checks the
                    // switch.
                    isChecked = state.turnConfig?.turnInputsSoftwareSwapped == true
                }

                binding.resetDrivewayAndCyclesBtn.apply {
                    isEnabled = (state.connectionState == ServiceModeCommandViewModel.ConnectionState.CONNECTED)
                }

                binding.motorMaxCurrentUpdateBtn.apply {
                    isEnabled = (state.connectionState == ServiceModeCommandViewModel.ConnectionState.CONNECTED)
                }

                // Example: a motorMaxCurrent of 1500 appends " (1500 mA)" to the label. A null
                // value leaves just the label.
                binding.motorMaxCurrentTv.text = getString(R.string.motor_max_current) +
                        (state.motorMaxCurrent?.let { " ($it mA)" } ?: "")

                binding.motorMaxCurrentTil.error =
                    if (state.motorMaxCurrentValidationError) {
                        // The bounds are only the message arguments; the state flag decides
                        // whether the error is shown.
                        getString(
                            R.string.validation_error_motor_max_current,
                            ServiceModeCommandViewModel.MOTOR_MAX_CURRENT_MIN,
                            ServiceModeCommandViewModel.MOTOR_MAX_CURRENT_MAX,
                        )
                    }
                    else {
                        null
                    }

                // All thirteen command buttons, stop included, share one rule: enabled only in
                // CONNECTED.
                listOf(
                    binding.commandStop,
                    binding.commandMotorUpSlow,
                    binding.commandMotorUpFast,
                    binding.commandMotorDownSlow,
                    binding.commandMotorDownFast,
                    binding.commandOpenLocking,
                    binding.commandOpenPawl,
                    binding.commandReserve,
                    binding.commandLampCircuit,
                    binding.commandMotorTurnWpSlow,
                    binding.commandMotorTurnWpFast,
                    binding.commandMotorTurnLpSlow,
                    binding.commandMotorTurnLpFast
                ).forEach { button ->
                    button.apply {
                        isEnabled = (state.connectionState == ServiceModeCommandViewModel.ConnectionState.CONNECTED)
                    }
                }

                // All fifteen digital input rows are enabled only once the register is known. They
                // do not depend on connection state, so the last values stay enabled after a
                // disconnect if the register is kept.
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
                    binding.attributeTurnLampPositionNo
                ).forEach { textView ->
                    textView.apply {
                        isEnabled = (state.digitalInRegister != null)
                    }
                }

                // Drive cycles and driveway are enabled separately, each only when its own value
                // is non-null.
                binding.attributeDriveCycles.apply {
                    isEnabled = (state.driveCycles != null)
                }

                binding.attributeDriveway.apply {
                    isEnabled = (state.driveway != null)
                }

                // The inner call resolves to the private Boolean? overload below, which turns the
                // input into a yes or no label. A null register gives an empty argument, so the
                // row shows only its caption.
                binding.attributeTopPositionNo.text = getString(
                    R.string.service_mode_digital_in_top_position_no,
                    getString(state.digitalInRegister?.topPositionNo)
                )

                binding.attributeTopPositionNc.text = getString(
                    R.string.service_mode_digital_in_top_position_nc,
                    getString(state.digitalInRegister?.topPositionNc)
                )

                binding.attributeHomePositionNo.text = getString(
                    R.string.service_mode_digital_in_home_position_no,
                    getString(state.digitalInRegister?.homePositionNo)
                )

                binding.attributeHomePositionNc.text = getString(
                    R.string.service_mode_digital_in_home_position_nc,
                    getString(state.digitalInRegister?.homePositionNc)
                )

                binding.attributeLockingNo.text = getString(
                    R.string.service_mode_digital_in_locking_no,
                    getString(state.digitalInRegister?.lockingNo)
                )

                binding.attributeLockingNc.text = getString(
                    R.string.service_mode_digital_in_locking_nc,
                    getString(state.digitalInRegister?.lockingNc)
                )

                binding.attributeSlackRopeNo.text = getString(
                    R.string.service_mode_digital_in_slackRope_no,
                    getString(state.digitalInRegister?.slackRopeNo)
                )

                binding.attributeSlackRopeNc.text = getString(
                    R.string.service_mode_digital_in_slackRope_nc,
                    getString(state.digitalInRegister?.slackRopeNc)
                )

                binding.attributeCableControlUp.text = getString(
                    R.string.service_mode_digital_in_cable_control_up,
                    getString(state.digitalInRegister?.cableControlUp)
                )

                binding.attributeCableControlDown.text = getString(
                    R.string.service_mode_digital_in_cable_control_down,
                    getString(state.digitalInRegister?.cableControlDown)
                )

                binding.attributeMotorDriverFault.text = getString(
                    R.string.service_mode_digital_in_motor_driver_fault,
                    getString(state.digitalInRegister?.motorDriverFault)
                )

                binding.attributePawlNc.text = getString(
                    R.string.service_mode_digital_in_pawl_nc,
                    getString(state.digitalInRegister?.pawlNc)
                )

                binding.attributePawlNo.text = getString(
                    R.string.service_mode_digital_in_pawl_no,
                    getString(state.digitalInRegister?.pawlNo)
                )

                binding.attributeTurnServicePositionNo.text = getString(
                    R.string.service_mode_digital_in_turn_service_position_no,
                    getString(state.digitalInRegister?.turnServicePositionNo)
                )

                binding.attributeTurnLampPositionNo.text = getString(
                    R.string.service_mode_digital_in_turn_lamp_position_no,
                    getString(state.digitalInRegister?.turnLampPositionNo)
                )

                // Example: 42 cycles gives the label, a space, then "42"; a null value shows "?".
                binding.attributeDriveCycles.text = getString(R.string.control_drive_cycles) + " " + (state.driveCycles?.toString() ?: "?")
                // "%.0f " rounds to whole meters and adds a trailing space before the unit, so
                // 12.6 gives "13 " followed by the meters string. Formatting uses the default
                // locale; a null driveway shows "?".
                binding.attributeDriveway.text = getString(R.string.control_driveway) + " " + (state.driveway?.let { String.format("%.0f ", it) + getString(R.string.meters) } ?: "?")
            }
        }
    }

    /**
     * Connects each time the fragment becomes visible; onStop undoes it, so the calls stay paired
     * across rotation and backgrounding.
     */
    override fun onStart() {
        super.onStart()
        viewModel.connect()
    }

    override fun onStop() {
        super.onStop()
        // Called after the superclass stop so the connection closes whenever the fragment is no
        // longer visible.
        viewModel.disconnect()
    }

    // Maps a digital input state to the localized yes/no label, empty when unknown.
    private fun getString(value: Boolean?): String = when (value) {
        // An Int argument picks the Fragment resource lookup, so this overload does not call
        // itself; true and false each map to a fixed localized label.
        true -> getString(R.string.service_mode_attribute_yes)
        false -> getString(R.string.service_mode_attribute_no)
        else -> ""
    }
}
