/*
 * Shows one sync group's control screen and keeps it in step with its view model. A coroutine tied
 * to the view lifecycle redraws the widgets from every emitted state, while onStart and onStop
 * open and close the connection. The motor and light buttons follow the connection state, and the
 * options menu hides the entries a group has no use for and sends edit to the sync group editor
 * with the current group.
 */
package com.jalnonor.android.ui.syncgroup.control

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
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.ui.lift.control.HiltBaseEntityControlFragment
import com.jalnonor.android.ui.syncgroup.control.SyncGroupControlViewModel.ConnectionState
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import com.jalnonor.android.ui.util.updateCheckedStatus
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** Drives a sync group through its master lift's GATT link, held while the screen is shown. */
@AndroidEntryPoint
class SyncGroupControlFragment : HiltBaseEntityControlFragment<SyncGroup>() {

    override val viewModel: SyncGroupControlViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope cancels collection when the view is destroyed, so the binding
        // is not touched after teardown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { viewState ->
                if (viewState.connectionState == ConnectionState.CONNECTING) binding.progressIndicator.show()
                else binding.progressIndicator.hide()
                // A null imageUrl maps to a null model, and Glide then shows the placeholder
                // instead of an image.
                Glide.with(binding.imageIv)
                    .load(viewState.syncGroup.imageUrl?.let { Uri.parse(it) })
                    .placeholder(R.drawable.image_placeholder)
                    .into(binding.imageIv)
                binding.titleTv.text = viewState.syncGroup.name
                // A null masterLift leaves the subtitle empty.
                binding.subtitleTv.text = viewState.masterLift?.name
                updateState(viewState.motorDirection, viewState.permanentMode)
                // Controls are enabled only in CONNECTED; CONNECTING and every other state disable
                // them, so commands cannot be sent without a link.
                listOf(
                    binding.motorUpBtn, binding.motorDownBtn, binding.motorPermanentUpBtn, binding.motorPermanentStopBtn,
                    binding.motorPermanentDownBtn, binding.lightOffBtn, binding.lightOnBtn,
                ).forEach { it.isEnabled = viewState.connectionState == ConnectionState.CONNECTED }
                // The side panel and retracted indicator are made visible on every state, whatever
                // the connection state.
                binding.sideContainer.visibility = View.VISIBLE
                binding.liftRetractedStatusTv.visibility = View.VISIBLE
                binding.liftRetractedStatusTv.setText(R.string.lift_control_retracted_status)
                binding.liftRetractedStatusIv.visibility = View.VISIBLE
                binding.liftRetractedStatusIv.updateCheckedStatus(viewState.liftRetracted)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with disconnect in onStop, so the link is open only while the fragment is
        // started.
        viewModel.connect()
    }

    override fun onStop() {
        super.onStop()
        viewModel.disconnect()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.entity_control_menu, menu)
        // These three entries of the shared menu are hidden because this screen offers none of
        // them.
        menu.findItem(R.id.fw_update).isVisible = false
        menu.findItem(R.id.restore_factory_settings).isVisible = false
        menu.findItem(R.id.expert_edit).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the edit item is handled here; every other item goes to the base class.
        if (item.itemId != R.id.edit) return super.onOptionsItemSelected(item)
        findNavController().navigate(
            SyncGroupControlFragmentDirections.actionSyncGroupControlFragmentToSyncGroupEditGraph(
                SyncGroupEditArguments.Edit(viewModel.state.value.syncGroup)
            )
        )
        return true
    }
}
