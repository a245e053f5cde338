/*
 * Edits a lift's name, note, work and floor positions and photo by sending each field change to
 * LiftEditViewModel and redrawing every field from its state flow. Input goes one way, through the
 * view model setters. The state it emits comes back and is written into the same fields, turns
 * pending and validation errors into UI, and drives the save button. A photo is taken by handing a
 * FileProvider URI for a new file to the camera and, on success, passing that file's URI to the
 * view model. Each savedEvent pops navigation back to liftOverviewFragment.
 */
package com.jalnonor.android.ui.lift.edit

import android.icu.text.DecimalFormat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentLiftEditBinding
import com.jalnonor.android.ui.common.CameraImageHelper
import com.jalnonor.android.ui.util.replaceText
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiftEditFragment : Hilt_LiftEditFragment(R.layout.fragment_lift_edit) {
    private val binding by viewBinding(FragmentLiftEditBinding::bind)

    private val viewModel: LiftEditViewModel by viewModels()

    /**
     * Absolute path of the file handed to the camera; set just before launch and cleared after any
     * result, so it is non-null only while a capture is in flight.
     */
    private var currentPhotoPath: String? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the started state.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            currentPhotoPath?.let { imageLocation ->
                val imageUri = File(imageLocation).toUri()
                viewModel.setImageUri(imageUri.toString())
            }
        }
        // Cleared on failure or cancel too, so a later result cannot reuse an old path.
        currentPhotoPath = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation; after recreation the path returns, so the pending camera result
        // can still find its file.
        currentPhotoPath = savedInstanceState?.getString("currentPhotoPath")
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
            CameraImageHelper.getImageFile(requireContext()).let { file ->
                val uri = FileProvider.getUriForFile(
                    requireContext(), "com.jalnonor.android.fileprovider", file
                )
                // Stored before launching because the TakePicture callback receives only a success
                // flag, not the file.
                currentPhotoPath = file.absolutePath
                takePicture.launch(uri)
            }
        }
        binding.saveBtn.setOnClickListener {
            viewModel.save()
        }
        binding.liftNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                viewModel.setLiftName(p0.toString())
            }
        })
        binding.liftNoteEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                viewModel.setLiftNote(p0.toString())
            }
        })
        binding.workPositionEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                val input = p0?.toString()
                // Swap "." for the locale's decimal separator
                val userDecimalSeparator = DecimalFormat().decimalFormatSymbols.decimalSeparator.toString()
                // Example: where the locale separator is ",", typing "1.5" sends "1,5" to the view
                // model, while "1,5" is passed through unchanged; a null Editable stays null.
                val source = if (userDecimalSeparator == ".") {
                    input
                } else {
                    input?.replace(".", userDecimalSeparator)
                }
                // Each keystroke is forwarded, so partial input such as "1." reaches the view
                // model too.
                viewModel.setWorkPosition(source)
            }
        })
        binding.workPositionAdoptBtn.setOnClickListener {
            viewModel.adoptWorkPosition()
        }
        binding.floorPositionEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                val input = p0?.toString()
                // Swap "." for the locale's decimal separator
                val userDecimalSeparator = DecimalFormat().decimalFormatSymbols.decimalSeparator.toString()
                val source = if (userDecimalSeparator == ".") {
                    input
                } else {
                    // Same conversion as the work position field, feeding setFloorPosition
                    // instead.
                    input?.replace(".", userDecimalSeparator)
                }
                viewModel.setFloorPosition(source)
            }
        })
        binding.floorPositionAdoptBtn.setOnClickListener {
            viewModel.adoptFloorPosition()
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and the binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state.pending) {
                    binding.progressIndicator.show()
                } else {
                    binding.progressIndicator.hide()
                }
                // While pending, save and both position fields are disabled, so input cannot
                // change during the operation.
                binding.saveBtn.isEnabled = !state.pending
                binding.workPositionTil.isEnabled = !state.pending
                binding.floorPositionTil.isEnabled = !state.pending

                // With no image the model is null, which clears the previous image from the view.
                Glide.with(binding.imageIv).load(state.imageUri?.toUri()).into(binding.imageIv)
                if (state.imageUri != null) {
                    // The circle background is shown only as a placeholder while no image is set.
                    binding.selectImageIv.background = null
                } else {
                    binding.selectImageIv.setBackgroundResource(R.drawable.filled_circle)
                }
                // Each emission rewrites all four text fields, so the fields always show the view
                // model's current values.
                binding.liftNameEt.replaceText(state.name)
                binding.liftNoteEt.replaceText(state.note)
                binding.workPositionEt.replaceText(state.workPosition)
                binding.floorPositionEt.replaceText(state.floorPosition)

                // Only the first Name error is shown; its min and max lengths fill the message.
                val nameValidationError =
                    state.validationErrors.filterIsInstance<LiftEditViewModel.ValidationError.Name>().firstOrNull()
                binding.liftNameTil.error = nameValidationError?.let { validationError ->
                    getString(
                        R.string.validation_error_lift_name, validationError.minLength, validationError.maxLength
                    )
                }
                val workPositionValidationError =
                    state.validationErrors.filterIsInstance<LiftEditViewModel.ValidationError.WorkPosition>().firstOrNull()
                // A null error clears the field's error display once validation passes.
                binding.workPositionTil.error = workPositionValidationError?.let { validationError ->
                    getString(
                        R.string.validation_error_work_position, validationError.minValue, validationError.maxValue
                    )
                }
                val floorPositionValidationError =
                    state.validationErrors.filterIsInstance<LiftEditViewModel.ValidationError.FloorPosition>().firstOrNull()
                binding.floorPositionTil.error = floorPositionValidationError?.let { validationError ->
                    getString(
                        R.string.validation_error_floor_position, validationError.minValue, validationError.maxValue
                    )
                }

                // Rebuilds the options menu on every emission, so menu items can reflect the new
                // state.
                requireActivity().invalidateOptionsMenu()
                setOperationRunning(state.saveRunning)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.savedEvent.collect {
                // Pops back to liftOverviewFragment and keeps it on the stack, since inclusive is
                // false.
                findNavController().popBackStack(R.id.liftOverviewFragment, inclusive = false)
            }
        }
    }
}
