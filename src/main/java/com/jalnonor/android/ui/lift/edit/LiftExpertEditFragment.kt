/*
 * Shows the form for adding or editing a lift. Each text field and the master switch push their
 * raw value into the view model. The view model's state flow is then drawn back onto the screen:
 * field contents, enabled flags, photo, titles, validation errors and the remove menu item.
 * Tapping the image starts the camera, which writes to a new file whose path is kept until the
 * result comes back. The saved and removed events from the view model leave the screen through the
 * navigation controller.
 */
package com.jalnonor.android.ui.lift.edit

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.ble.BleConstants
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.databinding.FragmentLiftExpertEditBinding
import com.jalnonor.android.model.ScannedLift
import com.jalnonor.android.ui.common.CameraImageHelper
import com.jalnonor.android.ui.util.replaceText
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class LiftExpertEditFragment : Hilt_LiftExpertEditFragment(R.layout.fragment_lift_expert_edit) {

    /**
     * Navigation arguments carried as Parcelable. Edit wraps an existing Lift and Add wraps a
     * ScannedLift. This fragment only checks that one of them is present.
     */
    sealed class LiftExpertEditArguments : Parcelable {
        @Parcelize
        data class Edit(val lift: Lift) : LiftExpertEditArguments()

        @Parcelize
        data class Add(val scannedLift: ScannedLift) : LiftExpertEditArguments()
    }

    /**
     * Scoped to this fragment, so the same instance survives a configuration change together with
     * its state.
     */
    private val viewModel: LiftExpertEditViewModel by viewModels()
    private val binding by viewBinding(FragmentLiftExpertEditBinding::bind)

    // Path of the file the camera app is writing to while a picture is being taken
    private var currentPhotoPath: String? = null

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess) {
            currentPhotoPath?.let {
                val photoUri = Uri.fromFile(File(it))
                viewModel.setImageUri(photoUri.toString())
            }
        }

        currentPhotoPath = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation. After recreation it restores the path saved in
        // onSaveInstanceState, so the callback registered above can still find the photo file.
        currentPhotoPath = savedInstanceState?.getString("currentPhotoPath")
        // Without this flag, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu below are
        // not called.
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

        // Leaves the screen if there is no arguments bundle or its args value is null. The return
        // skips wiring every listener and collector below.
        if (arguments?.let { LiftExpertEditFragmentArgs.fromBundle(it).args } == null) {
            findNavController().navigateUp()
            return
        }

        binding.selectImageIv.setOnClickListener {
            // A new file is created on every tap. The authority string must match a FileProvider
            // declared in the app manifest, or getUriForFile throws.
            val newFile = CameraImageHelper.getImageFile(requireContext())
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "com.jalnonor.android.fileprovider",
                newFile
            )

            // Set before launching, because the result callback reads this field to learn where
            // the photo was written.
            currentPhotoPath = newFile.absolutePath
            takePicture.launch(uri)
        }

        // Only starts the save. Leaving the screen happens when savedEvent emits.
        binding.saveBtn.setOnClickListener { viewModel.save() }

        // Every field sends its text unparsed as a String. Range problems come back through
        // state.validationErrors, not from these calls.
        binding.liftNameEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setLiftName(it.toString())
            }
        )
        binding.liftNoteEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setLiftNote(it.toString())
            }
        )
        binding.liftIdEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setLiftId(it.toString())
            }
        )
        binding.groupIdEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setGroupId(it.toString())
            }
        )
        binding.syncGroupIdEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setSyncGroupId(it.toString())
            }
        )
        // The listener also fires when the collector below changes isChecked, so that write is
        // passed to setIsSyncMaster as well.
        binding.masterSw.setOnCheckedChangeListener { _, checked ->
            viewModel.setIsSyncMaster(checked)
        }
        binding.slavesEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setSyncSlaveCount(it.toString())
            }
        )
        binding.workPositionEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setWorkPosition(it.toString())
            }
        )
        binding.floorPositionEt.addTextChangedListener(
            afterTextChanged = {
                viewModel.setFloorPosition(it.toString())
            }
        )

        // Runs in the view lifecycle scope, so collection ends when the view is destroyed. A new
        // collector starts when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state.pending)
                    binding.progressIndicator.show()
                else
                    binding.progressIndicator.hide()

                // Save needs both a device address and no pending work. For example, deviceAddress
                // "AA" with pending true leaves Save disabled, along with every listed input.
                binding.saveBtn.isEnabled = state.deviceAddress != null && !state.pending
                binding.liftIdTil.isEnabled = !state.pending
                binding.groupIdTil.isEnabled = !state.pending
                binding.syncGroupIdTil.isEnabled = !state.pending
                binding.masterSw.isEnabled = !state.pending
                binding.slavesTil.isEnabled = !state.pending
                binding.workPositionTil.isEnabled = !state.pending
                binding.floorPositionTil.isEnabled = !state.pending
                // The round filled background is shown only while no image URI is set. Once a
                // photo is chosen, the image is drawn without it.
                Glide.with(binding.imageIv).load(state.imageUri?.toUri()).into(binding.imageIv)
                if (state.imageUri != null) {
                    binding.selectImageIv.background = null
                } else {
                    binding.selectImageIv.setBackgroundResource(R.drawable.filled_circle)
                }

                // isNew selects between the add and edit texts for both the title and the
                // subtitle.
                binding.titleTv.setText(if (state.isNew) R.string.lift_add else R.string.lift_edit)
                binding.subtitleTv.setText(
                    if (state.isNew) R.string.text_lift_add_description else R.string.text_lift_edit_description
                )

                // Every emission rewrites all fields from state, so the fields show the view
                // model's values rather than whatever the views kept on their own.
                binding.liftNameEt.replaceText(state.liftName)
                binding.liftNoteEt.replaceText(state.liftNote)
                binding.liftIdEt.replaceText(state.liftId)
                binding.groupIdEt.replaceText(state.groupId)
                binding.syncGroupIdEt.replaceText(state.syncGroupId)
                binding.masterSw.isChecked = state.isSyncMaster
                binding.slavesEt.replaceText(state.syncSlaveCount)
                binding.workPositionEt.replaceText(state.workPosition)
                binding.floorPositionEt.replaceText(state.floorPosition)

                // An error appears only while its kind is in the set. Assigning null clears it.
                // The name's bounds are the literals 1 and 27. The other fields take their bounds
                // from BleConstants.
                binding.liftNameTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.NAME))
                        getString(R.string.validation_error_lift_name, 1, 27)
                    else null
                binding.liftIdTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.DEVICE_ID))
                        getString(R.string.validation_error_lift_id, BleConstants.ID_MINIMUM, BleConstants.ID_MAXIMUM)
                    else null
                binding.groupIdTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.GROUP_ID))
                        getString(R.string.validation_error_group_id, BleConstants.ID_MINIMUM, BleConstants.ID_MAXIMUM)
                    else null
                binding.syncGroupIdTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.SYNC_GROUP_ID))
                        getString(R.string.validation_error_sync_group_id, BleConstants.ID_MINIMUM, BleConstants.ID_MAXIMUM)
                    else null
                binding.slavesTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.SYNC_SLAVES_COUNT))
                        getString(R.string.validation_error_sync_slave_count, BleConstants.SLAVE_COUNT_MINIMUM, BleConstants.SLAVE_COUNT_MAXIMUM)
                    else null
                binding.workPositionTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.WORK_POSITION))
                        getString(R.string.validation_error_work_position, BleConstants.WORK_POSITION_MINIMUM, BleConstants.WORK_POSITION_DEFAULT_MAXIMUM)
                    else null
                binding.floorPositionTil.error =
                    if (state.validationErrors.contains(LiftExpertEditViewModel.ValidationError.FLOOR_POSITION))
                        getString(R.string.validation_error_floor_position, BleConstants.FLOOR_POSITION_MINIMUM, BleConstants.FLOOR_POSITION_DEFAULT_MAXIMUM)
                    else null

                // Makes the activity call onPrepareOptionsMenu again, so the remove item follows
                // isNew on every state change.
                requireActivity().invalidateOptionsMenu()
            }
        }

        // After a save, pops only this screen off the back stack.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savedEvent.collect {
                findNavController().popBackStack()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // After a removal, pops back to the lift overview. Passing false keeps the overview
            // itself on the stack.
            viewModel.removedEvent.collect {
                findNavController().popBackStack(R.id.liftOverviewFragment, false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the shared edit menu, which holds the remove item.
        inflater.inflate(R.menu.entity_edit_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Reads the current state value directly. Remove stays hidden for a new lift, since
        // nothing has been stored yet.
        menu.findItem(R.id.remove).isVisible = !viewModel.state.value.isNew
    }

    /**
     * Remove returns true to mark the click as handled. Any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.remove -> {
                viewModel.removeLift()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
