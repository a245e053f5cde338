/*
 * Lets the user view and change app settings through SettingsViewModel: a network password, a
 * permanent mode switch, the app language, the lift sound, config export and import, and a brand
 * logo that starts hidden. Each flow is collected in viewLifecycleOwner.lifecycleScope, so
 * collection stops when the view is destroyed. For export and import, a button opens a system
 * document picker, the chosen Uri comes back in onActivityResult and goes to export or import, and
 * the exportResult or importResult flow then shows a Snackbar. Start values for the inputs are
 * written before their listeners are attached, so filling them in does not write back to the view
 * model.
 */
package com.jalnonor.android.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.core.os.LocaleListCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.jalnonor.android.R
import com.jalnonor.android.databinding.FragmentSettingsBinding
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.ui.common.BrandLogoHelper
import com.jalnonor.android.ui.util.viewBinding
import com.jalnonor.android.utils.exhaustive
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings) {

    private val binding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Kept as a field of the fragment, not the view, so partial taps carry over if the view is
     * recreated while this instance lives.
     */
    private var brandLogoClickCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text is set before the watcher is added, so loading the saved password does not
        // count as an input change.
        binding.networkPasswordEt.setText(viewModel.networkPassword)
        binding.networkPasswordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Sends the whole current text on every edit, not just the changed range; a null
            // Editable gives null.
            override fun afterTextChanged(s: Editable?) = viewModel.networkPasswordInputChanged(binding.networkPasswordEt.text?.toString())
        })
        binding.networkPasswordDoneBtn.setOnClickListener {
            // Only this button saves the password; typing alone just reports input through the
            // watcher.
            viewModel.setNetworkPassword(binding.networkPasswordEt.text?.toString())
            binding.networkPasswordEt.clearFocus()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The done button's enabled state follows each state emission.
            viewModel.state.collect { binding.networkPasswordDoneBtn.isEnabled = it.networkPasswordBtnEnabled }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.networkPasswordResult.collect {
                when (it) {
                    SettingsViewModel.NetworkPasswordResult.Success -> {
                        // On Success the soft keyboard is hidden using the fragment view's window
                        // token; other values are ignored.
                        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    SettingsViewModel.NetworkPasswordResult.Error -> Toast.makeText(requireContext(), R.string.settings_network_password_invalid, Toast.LENGTH_LONG).show()
                    else -> {}
                }
            }
        }

        // Read before the listener is set, so the start value is not saved again.
        binding.settingsPermanentModeSw.isChecked = viewModel.getPermanentMode()
        binding.settingsPermanentModeSw.setOnCheckedChangeListener { _, isChecked -> viewModel.setPermanentMode(isChecked) }

        // Index 0 is an empty locale list, meaning follow the system; indices 1 to 7 follow
        // AVAILABLE_LANGUAGES, so index 3 is "es" and index 7 is "hu". The buttons below depend on
        // this order.
        val availableLocales = listOf(LocaleListCompat.getEmptyLocaleList()) + AVAILABLE_LANGUAGES.map { LocaleListCompat.forLanguageTags(it) }
        binding.countrySystemIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[0]) }
        binding.countryEnglishIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[1]) }
        binding.countryGermanIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[2]) }
        binding.countrySpanishIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[3]) }
        binding.countryFrenchIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[4]) }
        binding.countrySlovakIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[5]) }
        binding.countryCzechIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[6]) }
        binding.countryHungarianIv.setOnClickListener { AppCompatDelegate.setApplicationLocales(availableLocales[7]) }

        binding.exportConfigBtn.setOnClickListener {
            val formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")
            // Name from the local time, e.g. pattern yyyyMMdd_HHmmss after the "jalnonor_backup_"
            // prefix; no extension is added.
            val fileName = "jalnonor_backup_" + LocalDateTime.now().format(formatter)
            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/*"
                putExtra(Intent.EXTRA_TITLE, fileName)
                // The picked Uri arrives in onActivityResult under CREATE_DOCUMENT_CODE.
                startActivityForResult(this, CREATE_DOCUMENT_CODE)
            }
        }
        binding.importConfigBtn.setOnClickListener {
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/*"
                // The picked Uri arrives in onActivityResult under OPEN_DOCUMENT_CODE.
                startActivityForResult(this, OPEN_DOCUMENT_CODE)
            }
        }

        // Checks the button for the stored sound; any other value, such as DEFAULT, leaves no
        // button checked. This runs before the listener below is added.
        when (viewModel.getLiftSound()) {
            LiftSound.SOUND_1 -> binding.settingsSound1Btn.isChecked = true
            LiftSound.SOUND_2 -> binding.settingsSound2Btn.isChecked = true
            LiftSound.SOUND_3 -> binding.settingsSound3Btn.isChecked = true
            else -> {}
        }
        // Only check events are used; the uncheck event for the button losing its check has
        // isChecked false and is skipped, so each change saves once. An unknown id saves DEFAULT.
        binding.settingsSoundTg.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) viewModel.setLiftSound(when (checkedId) {
                R.id.settings_sound_1_btn -> LiftSound.SOUND_1
                R.id.settings_sound_2_btn -> LiftSound.SOUND_2
                R.id.settings_sound_3_btn -> LiftSound.SOUND_3
                else -> LiftSound.DEFAULT
            })
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Success offers to share result.uri with a read grant through a chooser; the
            // indefinite Snackbar stays until its action is tapped or it is dismissed.
            viewModel.exportResult.collect { result ->
                when (result) {
                    is SettingsViewModel.Result.Success -> Snackbar.make(
                        binding.root,
                        R.string.export_success,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.share) {
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_STREAM, result.uri)
                                type = "application/json"
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }.also { intent -> startActivity(Intent.createChooser(intent, getString(R.string.export_config)))
                            }
                        }
                        .show()
                    is SettingsViewModel.Result.Error -> Snackbar.make(
                        binding.root,
                        R.string.export_error,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok) {  }
                        .show()
                }.exhaustive
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both outcomes only inform the user; the empty OK action just closes the Snackbar.
            viewModel.importResult.collect {
                when (it) {
                    is SettingsViewModel.Result.Success -> Snackbar.make(
                        binding.root,
                        R.string.import_success,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok) {  }
                        .show()
                    is SettingsViewModel.Result.Error -> Snackbar.make(
                        binding.root,
                        R.string.import_error,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok) {  }
                        .show()
                }.exhaustive
            }
        }

        // Tapping the title 15 times reveals the brand logo settings
        binding.titleTv.setOnClickListener {
            // At the fifteenth tap the container is shown and the count restarts, so 15 more taps
            // are needed to trigger it again.
            brandLogoClickCount++
            if (brandLogoClickCount == 15) {
                brandLogoClickCount = 0
                binding.brandLogoContainer.isVisible = true
            }
        }

        // With a picked image, the current logo file is deleted and the Uri cleared before the new
        // copy is saved; if saveLogo returns null, the logo stays cleared. With no image, for
        // example when the picker is closed without a choice, the current logo is also deleted and
        // cleared.
        val launcher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            if (it != null) {
                viewModel.brandLogoUri.value?.also {
                    BrandLogoHelper.deleteLogo(it.toUri())
                }
                viewModel.setBrandLogoUri(null)

                val file = BrandLogoHelper.saveLogo(requireContext(), it)
                viewModel.setBrandLogoUri(file?.toString())
            } else {
                viewModel.brandLogoUri.value?.also {
                    BrandLogoHelper.deleteLogo(it.toUri())
                }
                viewModel.setBrandLogoUri(null)
            }
        }
        binding.brandLogoIv.setOnClickListener {
            // Limits the picker to images.
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.brandLogoUri.collect {
                if (it != null) {
                    // Loads without a disk cache, so the image is read from the file on each load
                    // instead of from a cached copy.
                    Glide.with(binding.brandLogoIv)
                        .load(it.toUri())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.brandLogoIv)
                } else {
                    // A null Uri shows the placeholder icon.
                    binding.brandLogoIv.setImageResource(R.drawable.ic_photo)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a missing data Uri, as on cancel, is ignored.
        if (requestCode == CREATE_DOCUMENT_CODE) {
            val uri = data?.data
            if (uri != null) viewModel.export(uri)
        }
        if (requestCode == OPEN_DOCUMENT_CODE) {
            val uri = data?.data
            if (uri != null) viewModel.import(uri)
        }
    }

    companion object {
        /**
         * Tell apart the export and import document results in onActivityResult.
         */
        private const val CREATE_DOCUMENT_CODE = 100
        private const val OPEN_DOCUMENT_CODE = 200
        /**
         * The order must match the language buttons, which use indices 1 to 7 of availableLocales.
         */
        private val AVAILABLE_LANGUAGES = listOf("en", "de", "es", "fr", "sk", "cs", "hu")
    }

}
