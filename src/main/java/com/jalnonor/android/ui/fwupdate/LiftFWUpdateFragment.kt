/*
 * Lets the user pick a firmware file for a lift, shows the file's version and CRC32, and starts
 * the update, drawing each state the view model emits. A content picker reads the chosen file into
 * a byte list and passes it, with its display name, to the view model. Two coroutines tied to the
 * view lifecycle collect the view model's state and current version, and rewrite the views on
 * every emission. The update button only calls into the view model, and progress and results come
 * back through the state flow.
 */
package com.jalnonor.android.ui.fwupdate

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.jalnonor.android.R
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.databinding.FragmentLiftFwUpdateBinding
import com.jalnonor.android.ui.util.goneUnless
import com.jalnonor.android.ui.util.invisibleUnless
import com.jalnonor.android.ui.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiftFWUpdateFragment :
    Hilt_LiftFWUpdateFragment(R.layout.fragment_lift_fw_update)
{
    private val binding by viewBinding(FragmentLiftFwUpdateBinding::bind)
    private val args by navArgs<LiftFWUpdateFragmentArgs>()
    private val viewModel by viewModels<LiftFWUpdateViewModel>()

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the started state, and registering later throws.
     */
    private val getFileResultLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        val inputStream = requireActivity().contentResolver.openInputStream(uri)
            ?: return@registerForActivityResult
        // The whole file is read into memory, and use closes the stream even if reading throws.
        val byteList = inputStream.use { it.readBytes().toList() }
        val documentFile = DocumentFile.fromSingleUri(requireContext(), uri)
        // If the provider reports no display name, an empty name is passed on.
        val fileName = documentFile?.name ?: ""
        viewModel.setByteList(byteList, fileName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleTv.text = getString(R.string.fw_update_lift_title, args.args.name)

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission sets the visibility of every state-driven view again, so nothing from
            // an earlier state stays visible by accident.
            viewModel.state.collect { uiState ->
                binding.openFileBtn.goneUnless(uiState is LiftFWUpdateViewModel.UIState.Connected)
                // Only the FileInvalid state shows the error card, and only FileValid shows the
                // update button.
                binding.fileInvalidCv.goneUnless(uiState is LiftFWUpdateViewModel.UIState.FileInvalid)
                binding.updateBtn.goneUnless(uiState is LiftFWUpdateViewModel.UIState.FileValid)
                binding.progressIndicator.invisibleUnless(
                    uiState is LiftFWUpdateViewModel.UIState.Connecting
                            || uiState is LiftFWUpdateViewModel.UIState.Updating
                )
                // The description stays visible after a finish or a failure, so the result text
                // remains after the indicator is hidden.
                binding.progressDescriptionTv.invisibleUnless(
                    uiState is LiftFWUpdateViewModel.UIState.Connecting
                            || uiState is LiftFWUpdateViewModel.UIState.Updating
                            || uiState is LiftFWUpdateViewModel.UIState.UpdateFinished
                            || uiState is LiftFWUpdateViewModel.UIState.UpdateFailed
                )

                // FileInvalid does not touch the file card or its texts, so whatever the previous
                // state set stays on screen.
                when(uiState) {
                    is LiftFWUpdateViewModel.UIState.Connecting -> {
                        binding.fileCv.visibility = View.GONE
                        binding.versionTv.text = null
                        binding.crc32Tv.text = null
                        // Hide before switching the indicator mode, then show it again
                        binding.progressIndicator.apply {
                            visibility = View.INVISIBLE
                            // Connecting has no measurable progress, so the indicator spins
                            // indeterminately.
                            isIndeterminate = true
                            visibility = View.VISIBLE
                        }
                        binding.progressDescriptionTv.text = getString(R.string.fw_update_connecting)
                    }

                    is LiftFWUpdateViewModel.UIState.Connected -> {
                        binding.fileCv.visibility = View.GONE
                        binding.versionTv.text = null
                        binding.crc32Tv.text = null
                    }

                    is LiftFWUpdateViewModel.UIState.FileValid -> {
                        binding.fileCv.visibility = View.VISIBLE
                        // The version and CRC come from the parsed file data carried by the state.
                        binding.versionTv.text = getVersionString(uiState.fileData)
                        binding.crc32Tv.text = getCrc32String(uiState.fileData)
                    }

                    is LiftFWUpdateViewModel.UIState.FileInvalid -> {
                        binding.fileInvalidNameTv.text =
                            getString(R.string.fw_update_file_error_name, uiState.fileName)
                    }

                    is LiftFWUpdateViewModel.UIState.Updating -> {
                        binding.fileCv.visibility = View.VISIBLE
                        binding.versionTv.text = getVersionString(uiState.fileData)
                        binding.crc32Tv.text = getCrc32String(uiState.fileData)
                        binding.progressIndicator.apply {
                            visibility = View.INVISIBLE
                            // Updating switches to determinate mode before the progress is set, so
                            // the bar shows uiState.progress rather than spinning.
                            isIndeterminate = false
                            visibility = View.VISIBLE
                            progress = uiState.progress
                        }
                        binding.progressDescriptionTv.text = getString(R.string.fw_update_updating)
                    }

                    is LiftFWUpdateViewModel.UIState.UpdateFinished -> {
                        // Finished and failed states leave the indicator alone, because the
                        // visibility call above already hides it.
                        binding.fileCv.visibility = View.VISIBLE
                        binding.versionTv.text = getVersionString(uiState.fileData)
                        binding.crc32Tv.text = getCrc32String(uiState.fileData)
                        binding.progressDescriptionTv.text = getString(R.string.fw_update_finished)
                    }

                    is LiftFWUpdateViewModel.UIState.UpdateFailed -> {
                        binding.fileCv.visibility = View.VISIBLE
                        binding.versionTv.text = getVersionString(uiState.fileData)
                        binding.crc32Tv.text = getCrc32String(uiState.fileData)
                        binding.progressDescriptionTv.text = getString(R.string.fw_update_failed)
                    }

                    else -> {}
                }

                // Set operation running
                setOperationRunning(uiState is LiftFWUpdateViewModel.UIState.Updating)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.currentVersion.collect { currentVersion ->
                binding.currentVersionTv.text = currentVersion?.let {
                    getString(R.string.fw_update_current_version, currentVersion)
                }
            }
        }

        binding.openFileBtn.setOnClickListener {
            // The wildcard MIME type lets any file be picked, because validity is judged only
            // after the bytes are read.
            getFileResultLauncher.launch("*/*")
        }

        binding.updateBtn.setOnClickListener {
            // The fragment does not check the file here, since the button is only visible in the
            // FileValid state.
            viewModel.startUpdate()
        }
    }

    private fun getVersionString(fileData: LiftFWUpdateViewModel.FileData): String {
        return getString(
            R.string.fw_update_version,
            "${fileData.majorVersion}.${fileData.minorVersion}"
        )
    }

    private fun getCrc32String(fileData: LiftFWUpdateViewModel.FileData): String {
        // The CRC is shown as hex through the BLE utility extension.
        return getString(R.string.fw_update_crc32, fileData.crc32.toHexString())
    }
}
