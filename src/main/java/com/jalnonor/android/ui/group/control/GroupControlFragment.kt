/*
 * viewModels() supplies GroupControlViewModel. onViewCreated collects its state for as long as the
 * view lives, showing the group's image and name and passing motor direction and permanent mode to
 * the base class's updateState. The options menu reuses the shared entity control menu with three
 * items hidden. Edit opens the group edit graph with the group currently held in state.
 */
package com.jalnonor.android.ui.group.control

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
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.ui.group.edit.GroupEditArguments
import com.jalnonor.android.ui.lift.control.HiltBaseEntityControlFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** Drives all lifts of a group by advertising to their group id. */
@AndroidEntryPoint
class GroupControlFragment : HiltBaseEntityControlFragment<Group>() {

    override val viewModel: GroupControlViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed even if
        // the fragment itself remains.
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission reloads the image and rewrites the texts. imageUrl is parsed into a
            // Uri only when it is not null.
            viewModel.state.collect { viewState ->
                Glide.with(binding.imageIv)
                    .load(viewState.group.imageUrl?.let { Uri.parse(it) })
                    .placeholder(R.drawable.image_placeholder)
                    .into(binding.imageIv)
                binding.titleTv.text = viewState.group.name
                updateState(viewState.motorDirection, viewState.permanentMode)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.entity_control_menu, menu)
        // On a group screen, firmware update, factory reset and expert edit are hidden.
        menu.findItem(R.id.fw_update).isVisible = false
        menu.findItem(R.id.restore_factory_settings).isVisible = false
        menu.findItem(R.id.expert_edit).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the edit item is handled here, and every other item is left to the base class.
        if (item.itemId != R.id.edit) return super.onOptionsItemSelected(item)
        // state.value is read at tap time, so the edit screen receives the group as it was last
        // emitted.
        findNavController().navigate(
            GroupControlFragmentDirections.actionGroupControlFragmentToGroupEditGraph(GroupEditArguments.Edit(viewModel.state.value.group))
        )
        return true
    }
}
