/*
 * Shows a live control panel for one lift, driven entirely by the state flow of
 * LiftBCMControlViewModel. The fragment asks the view model to connect in onStart and to
 * disconnect in onStop, while a coroutine tied to the view's lifecycle redraws the whole screen on
 * every state emission: image, title, motor and light buttons, errors and counters. User actions
 * either call the view model (light hours reset) or navigate to other screens. Each navigation
 * passes the lift taken from the state's current value at the moment of the tap.
 */
package com.jalnonor.android.ui.lift.control

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.ui.lift.control.LiftBCMControlViewModel.ConnectionState
import com.jalnonor.android.ui.lift.edit.LiftExpertEditFragment
import com.jalnonor.android.ui.util.getPCBTypeFullName
import com.jalnonor.android.ui.util.goneUnless
import com.jalnonor.android.ui.util.updateCheckedStatus
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiftBCMControlFragment : HiltBaseEntityControlFragment<Lift>() {

    /**
     * Counts taps on the lift image. In this class it is reset only when it reaches 15, so taps
     * made before leaving the screen still count after returning while the fragment instance
     * lives.
     */
    private var serviceModeClickCount = 0

    override val viewModel: LiftBCMControlViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sideContainer.visibility = View.VISIBLE

        binding.liftOperatingHoursLightResetBtn.setOnClickListener {
            viewModel.resetOperatingHoursLight()
        }

        // Hidden entry to service mode: opened after 15 taps on the lift image
        binding.imageIv.setOnClickListener {
            serviceModeClickCount++
            if (serviceModeClickCount == 15) {
                // Reset before navigating, so a further 15 taps are needed to open the password
                // screen again.
                serviceModeClickCount = 0
                findNavController().navigate(
                    LiftBCMControlFragmentDirections.actionLiftBCMControlFragmentToServiceModePasswordFragment(viewModel.state.value.lift)
                )
            }
        }

        val errorsAdapter = LiftErrorAdapter()
        binding.liftErrorRv.adapter = errorsAdapter

        // The collection runs in the view lifecycle scope, so it stops when the view is destroyed
        // and never touches a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { viewState ->
                if (viewState.connectionState == ConnectionState.CONNECTING) {
                    binding.progressIndicator.show()
                } else {
                    binding.progressIndicator.hide()
                }
                // A null imageUrl gives Glide a null model instead of a parsed Uri; the
                // placeholder covers the image until a load succeeds.
                Glide.with(binding.imageIv)
                    .load(viewState.lift.imageUrl?.let {
                        Uri.parse(it)
                    })
                    .placeholder(R.drawable.image_placeholder)
                    .into(binding.imageIv)
                binding.titleTv.text = viewState.lift.name
                binding.subtitleTv.text = viewState.lift.pcbTypeEnum.getPCBTypeFullName(requireContext(), R.color.white)

                // Passes motor direction and permanent mode to the base class's updateState.
                updateState(viewState.motorDirection, viewState.permanentMode)

                // These seven buttons are enabled only when the state is CONNECTED and the lift is
                // not in a sync group. While CONNECTING, or for a lift in a sync group, all of
                // them are disabled.
                listOf(
                    binding.motorUpBtn,
                    binding.motorDownBtn,
                    binding.motorPermanentUpBtn,
                    binding.motorPermanentStopBtn,
                    binding.motorPermanentDownBtn,
                    binding.lightOffBtn,
                    binding.lightOnBtn
                ).forEach { view ->
                    view.isEnabled = viewState.connectionState == ConnectionState.CONNECTED && !viewState.lift.isInSyncGroup
                }

                // Explains the disabled buttons for a lift in a sync group; null clears any
                // earlier message.
                binding.errorTv.text = if (viewState.lift.isInSyncGroup) {
                    getString(R.string.error_lift_control_is_in_sync_group)
                } else {
                    null
                }


                binding.liftErrorRv.goneUnless(viewState.errors.isNotEmpty())
                // Hands the adapter a List built from the current errors on every emission.
                errorsAdapter.errors = viewState.errors.toList()

                binding.liftLightStatusTv.visibility = View.VISIBLE
                binding.liftLightStatusTv.setText(R.string.lift_control_light_status)
                binding.liftLightStatusIv.visibility = View.VISIBLE
                binding.liftLightStatusIv.updateCheckedStatus(viewState.lampOn)

                binding.liftRetractedStatusTv.visibility = View.VISIBLE
                binding.liftRetractedStatusTv.setText(R.string.lift_control_retracted_status)
                binding.liftRetractedStatusIv.visibility = View.VISIBLE
                binding.liftRetractedStatusIv.updateCheckedStatus(viewState.liftRetracted)

                binding.driveCyclesTv.visibility = View.VISIBLE
                binding.driveCyclesValueTv.visibility = View.VISIBLE
                // A null counter is shown as "?" instead of a number.
                binding.driveCyclesValueTv.text = viewState.driveCycles?.toString() ?: "?"

                binding.drivewayTv.visibility = View.VISIBLE
                binding.drivewayValueTv.visibility = View.VISIBLE
                // "%.0f" rounds to whole meters, so a driveway of 12.6 is shown as "13" followed
                // by the meters string. Formatting uses the default locale.
                binding.drivewayValueTv.text = viewState.driveway?.let {
                    "${"%.0f".format(it)} ${getString(R.string.meters)}"
                } ?: "?"

                binding.liftOperatingHoursLightTv.visibility = View.VISIBLE
                binding.liftOperatingHoursLightValueTv.visibility = View.VISIBLE
                binding.liftOperatingHoursLightValueTv.text = viewState.operatingHoursLight?.let {
                    "${"%d".format(it)} ${getString(R.string.hours)}"
                } ?: "?"
                binding.liftOperatingHoursLightResetBtn.visibility = View.VISIBLE
                // Resetting is only offered once an hours value is known; with a null value the
                // button is visible but disabled.
                binding.liftOperatingHoursLightResetBtn.isEnabled = viewState.operatingHoursLight != null
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.entity_control_menu, menu)
        // Firmware update and factory reset are shown on this screen, while expert edit is hidden.
        menu.findItem(R.id.fw_update).isVisible = true
        menu.findItem(R.id.restore_factory_settings).isVisible = true
        menu.findItem(R.id.expert_edit).isVisible = false
    }

    override fun onStart() {
        super.onStart()

        // Paired with disconnect in onStop, so the view model holds a connection only while the
        // fragment is started.
        viewModel.connect()
    }

    override fun onStop() {
        super.onStop()

        viewModel.disconnect()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item navigates with the lift in the current state snapshot and returns true
        // to consume the click. Other items go to the base class.
        return when (item.itemId) {
            R.id.edit -> {
                findNavController().navigate(
                    LiftBCMControlFragmentDirections.actionLiftBCMControlFragmentToLiftEditFragment(viewModel.state.value.lift)
                )
                true
            }
            R.id.fw_update -> {
                findNavController().navigate(
                    LiftBCMControlFragmentDirections.actionLiftBCMControlFragmentToLiftFWUpdateFragment(viewModel.state.value.lift)
                )
                true
            }
            R.id.restore_factory_settings -> {
                findNavController().navigate(
                    LiftBCMControlFragmentDirections.actionLiftBCMControlFragmentToLiftRestoreFactorySettingsFragment(viewModel.state.value.lift)
                )
                true
            }
            R.id.expert_edit -> {
                findNavController().navigate(
                    LiftBCMControlFragmentDirections.actionLiftBCMControlFragmentToLiftExpertEditFragment(LiftExpertEditFragment.LiftExpertEditArguments.Edit(viewModel.state.value.lift))
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
