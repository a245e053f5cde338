/*
 * Shows one lift's picture, name and PCB type, and passes its motor direction and permanent mode
 * to the shared control UI. All of it is redrawn on each state emitted by LiftBBMControlViewModel.
 * The options menu leads to editing, expert editing, firmware update and factory reset screens,
 * and each receives the lift from the current state.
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
import com.jalnonor.android.ui.lift.edit.LiftExpertEditFragment
import com.jalnonor.android.ui.util.getPCBTypeFullName
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** Drives one lift by advertising to its BBM module; no connection is held. */
@AndroidEntryPoint
class LiftBBMControlFragment : HiltBaseEntityControlFragment<Lift>() {

    /**
     * Resolved through the Hilt view-model factory of HiltBaseEntityControlFragment and scoped to
     * this fragment.
     */
    override val viewModel: LiftBBMControlViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed and binding
        // is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { viewState ->
                Glide.with(binding.imageIv)
                    .load(viewState.lift.imageUrl?.let { Uri.parse(it) })
                    .placeholder(R.drawable.image_placeholder)
                    .into(binding.imageIv)
                binding.titleTv.text = viewState.lift.name
                binding.subtitleTv.text = viewState.lift.pcbTypeEnum.getPCBTypeFullName(requireContext(), R.color.white)
                // Called on every emission, even when only the lift's name or image changed.
                updateState(viewState.motorDirection, viewState.permanentMode)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.entity_control_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Read once from the state value, so the destination gets the lift as it stands at the
        // moment of the tap.
        val lift = viewModel.state.value.lift
        val directions = when (item.itemId) {
            R.id.edit -> LiftBBMControlFragmentDirections.actionLiftBBMControlFragmentToLiftEditFragment(lift)
            R.id.expert_edit -> LiftBBMControlFragmentDirections.actionLiftBBMControlFragmentToLiftExpertEditFragment(
                LiftExpertEditFragment.LiftExpertEditArguments.Edit(lift)
            )
            R.id.fw_update -> LiftBBMControlFragmentDirections.actionLiftBBMControlFragmentToLiftFWUpdateFragment(lift)
            R.id.restore_factory_settings ->
                LiftBBMControlFragmentDirections.actionLiftBBMControlFragmentToLiftRestoreFactorySettingsFragment(lift)
            else -> return super.onOptionsItemSelected(item)
        }
        findNavController().navigate(directions)
        return true
    }
}
