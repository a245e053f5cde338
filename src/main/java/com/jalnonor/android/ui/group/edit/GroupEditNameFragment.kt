/*
 * Lets the user name a group and take a photo for it, with a view model shared across the
 * groupEditGraph navigation graph. User input goes into the view model: each text change, and the
 * camera result once the shot succeeds. The view model's state flow is rendered back into the
 * views, the progress indicator and the options menu. A separate removed event pops the stack back
 * to the group overview. The camera file path is stored before launch and kept in saved state so
 * the result callback can still find the file.
 */
package com.jalnonor.android.ui.group.edit

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentGroupEditNameBinding
import com.jalnonor.android.ui.common.CameraImageHelper
import com.jalnonor.android.ui.util.replaceText
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GroupEditNameFragment :
    Hilt_GroupEditNameFragment(R.layout.fragment_group_edit_name) {

    private val binding by viewBinding(FragmentGroupEditNameBinding::bind)
    /**
     * Scoped to the groupEditGraph back stack entry, so destinations inside that graph, such as
     * the lifts screen reached via nextBtn, get this same instance.
     */
    private val viewModel: GroupEditViewModel by hiltNavGraphViewModels(R.id.groupEditGraph)

    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. A successful capture is stored as a file URI string of the
     * saved path; on cancel or failure the image is left unchanged, and the path is cleared in
     * both cases.
     */
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                currentPhotoPath?.let { path ->
                    viewModel.setImageUri(Uri.fromFile(File(path)).toString())
                }
            }
            currentPhotoPath = null
        }
    /**
     * Absolute path of the file handed to the camera; it is only set while a capture is pending.
     */
    private var currentPhotoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation this restores the path before the result callback can run.
        currentPhotoPath = savedInstanceState?.getString("currentPhotoPath")
        setHasOptionsMenu(true)
    }

    // The camera app may outlive this fragment instance (rotation, process death): the path is
    // kept across it for the result.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentPhotoPath", currentPhotoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.selectImageIv.setOnClickListener {
            val imageFile = CameraImageHelper.getImageFile(requireContext())
            val uri = FileProvider.getUriForFile(
                requireContext(), "com.jalnonor.android.fileprovider", imageFile
            )
            // Stored before launch because the callback receives only a success flag, not the
            // file.
            currentPhotoPath = imageFile.absolutePath
            takePicture.launch(uri)
        }
        binding.nextBtn.setOnClickListener {
            findNavController().navigate(
                GroupEditNameFragmentDirections.actionGroupEditNameFragmentToGroupEditLiftsFragment()
            )
        }
        binding.groupNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.setGroupName(s.toString())
            }
        })

        // Tied to the view lifecycle so collection stops when the view is destroyed, while binding
        // is no longer valid.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                Glide.with(binding.imageIv)
                    .load(state.imageUri?.let { Uri.parse(it) })
                    .into(binding.imageIv)

                if (state.imageUri != null) {
                    binding.selectImageIv.background = null
                } else {
                    binding.selectImageIv.setBackgroundResource(R.drawable.filled_circle)
                }

                // Example: a null name or "  " disables the button, as does a running removal.
                binding.nextBtn.isEnabled = state.groupName?.isNotBlank() == true
                        && !state.removeRunning
                if (state.removeRunning || state.saveRunning)
                    binding.progressIndicator.show()
                else
                    binding.progressIndicator.hide()

                binding.titleTv.setText(if (state.isNew) R.string.group_add else R.string.group_edit)
                binding.subtitleTv.setText(
                    if (state.isNew) R.string.text_group_add_description
                    else R.string.text_group_edit_description
                )
                binding.groupNameEt.replaceText(state.groupName)
                // Update the optionsMenu.
                requireActivity().invalidateOptionsMenu()

                setOperationRunning(state.removeRunning || state.saveRunning)
            }
        }
        // Collected separately from state, so each removal navigates once rather than being
        // re-rendered.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.removedEvent.collect {
                // Passing false keeps groupOverviewFragment itself on the stack and pops only the
                // destinations above it.
                findNavController().popBackStack(R.id.groupOverviewFragment, false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.entity_edit_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Reads the current state value directly; the collector's invalidateOptionsMenu call makes
        // this rerun on each state emission. New groups hide remove.
        menu.findItem(R.id.remove).isVisible = !viewModel.state.value.isNew
        // Disabled while a save or remove runs, so a second removal can't start mid-operation.
        menu.findItem(R.id.remove).isEnabled = !viewModel.state.value.removeRunning
                && !viewModel.state.value.saveRunning
    }

    /**
     * Returning true marks the item as handled; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.remove -> {
            viewModel.removeGroup()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
