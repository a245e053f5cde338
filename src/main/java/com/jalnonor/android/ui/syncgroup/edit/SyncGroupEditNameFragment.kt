/*
 * Fragment screen for naming a sync group and attaching a camera photo, sharing one view model
 * with the other screens of the sync group edit graph. Typed text and captured image URIs flow
 * into the view model, and a single collector of its state redraws the image, next button,
 * progress indicator, titles, text field and options menu on each emission. The photo path is set
 * before the camera launch and read in the result callback, so it is kept in the instance state
 * between them. A separate event stream returns to the overview after a removal.
 */
package com.jalnonor.android.ui.syncgroup.edit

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
import androidx.core.net.toUri
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentSyncGroupEditNameBinding
import com.jalnonor.android.ui.common.CameraImageHelper
import com.jalnonor.android.ui.util.replaceText
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SyncGroupEditNameFragment : Hilt_SyncGroupEditNameFragment(R.layout.fragment_sync_group_edit_name) {

    private val binding: FragmentSyncGroupEditNameBinding by viewBinding(FragmentSyncGroupEditNameBinding::bind)

    /**
     * Scoped to the navigation graph, so the name and image set here are still held when the next
     * button moves to the lifts screen.
     */
    private val viewModel: SyncGroupEditViewModel by hiltNavGraphViewModels(R.id.syncGroupEditGraph)

    /**
     * Absolute path of the file handed to the camera; it is set just before a launch and cleared
     * in the result callback.
     */
    private var currentPhotoPath: String? = null

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result) {
                currentPhotoPath?.let {
                    val imageUri = File(it).toUri()
                    viewModel.setImageUri(imageUri.toString())
                }
            }
            currentPhotoPath = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A result that arrives after recreation still finds the file chosen by the earlier
        // instance.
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
            val file = CameraImageHelper.getImageFile(requireContext())
            // The camera app gets a content URI through the FileProvider authority, while the view
            // model later receives a file URI built from the absolute path.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                "com.jalnonor.android.fileprovider",
                file
            )
            currentPhotoPath = file.absolutePath
            takePicture.launch(photoURI)
        }

        binding.nextBtn.setOnClickListener {
            findNavController().navigate(
                SyncGroupEditNameFragmentDirections.actionSyncGroupEditNameFragmentToSyncGroupEditLiftsFragment()
            )
        }

        binding.syncGroupNameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSyncGroupName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                // With no image URI in the state, Glide is given a null model for the view.
                Glide.with(binding.imageIv).load(it.imageUri?.let { Uri.parse(it) })
                    .into(binding.imageIv)
                if (it.imageUri != null) {
                    binding.selectImageIv.background = null
                } else {
                    binding.selectImageIv.setBackgroundResource(R.drawable.filled_circle)
                }

                // Next stays off while the name is null or blank, so "  " keeps it disabled, and
                // also while a removal runs.
                binding.nextBtn.isEnabled = !it.syncGroupName.isNullOrBlank() && !it.removeRunning

                if (it.removeRunning || it.saveRunning) {
                    binding.progressIndicator.show()
                } else {
                    binding.progressIndicator.hide()
                }

                binding.titleTv.setText(if (it.isNew) R.string.sync_group_add else R.string.sync_group_edit)

                binding.subtitleTv.setText(if (it.isNew) R.string.text_group_add_description else R.string.text_group_edit_description)

                // Writes the state's name back into the same field whose watcher feeds that state.
                binding.syncGroupNameEt.replaceText(it.syncGroupName)

                // Makes onPrepareOptionsMenu run again so the remove item follows isNew and the
                // running flags.
                requireActivity().invalidateOptionsMenu()

                setOperationRunning(it.removeRunning || it.saveRunning)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.removedEvent.collect {
                // The false argument pops everything above the overview screen but keeps the
                // overview itself.
                findNavController().popBackStack(R.id.syncGroupOverviewFragment, false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.entity_edit_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Remove is hidden for a group that is still new and disabled while a save or removal
        // runs.
        menu.findItem(R.id.remove).isVisible = !viewModel.state.value.isNew
        menu.findItem(R.id.remove).isEnabled =
            !viewModel.state.value.removeRunning && !viewModel.state.value.saveRunning
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.remove -> {
                // Completion is not handled here; it comes back through removedEvent, which is
                // collected in onViewCreated.
                viewModel.removeSyncGroup()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
