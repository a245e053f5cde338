/*
 * Hosts one navigation graph in a NavHostFragment, with the toolbar wired to its NavController and
 * a row of menu views that switch between top-level screens. While operationRunning is true, back
 * presses, up navigation and menu clicks are held behind a confirmation dialog, and choosing to
 * quit clears the flag and then runs the held action. Every destination change also clears the
 * flag, makes a top-level destination the graph's start destination and highlights the menu view
 * matching that start. Flows from MainViewModel are collected for the activity's lifetime, and the
 * permission check is re-run on resume and after each permission request.
 */
package com.jalnonor.android.ui

import android.app.Dialog
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalnonor.android.R
import com.jalnonor.android.databinding.ActivityMainBinding
import com.jalnonor.android.ui.util.goneUnless
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Starts disabled and is switched only by the operationRunning setter. Because
     * noNetworkPasswordCallback is added to the dispatcher later, that callback is consulted first
     * whenever both are enabled.
     */
    private val backButtonCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showProcessRunningDialog(action = backButtonQuitAction(this@MainActivity))
        }
    }

    /**
     * AppBarConfiguration shows no up arrow on these destinations, and the listener makes each of
     * them the start destination. communicationTestFragment has no menu view that gets selected.
     */
    private val appBarConfigurationIds = setOf(
        R.id.liftOverviewFragment,
        R.id.groupOverviewFragment,
        R.id.syncGroupOverviewFragment,
        R.id.settingsFragment,
        R.id.communicationTestFragment,
    )

    /**
     * With no openable layout there is no drawer. The fallback returns false, so when the
     * controller cannot go up, navigateUp reports failure and onSupportNavigateUp falls through to
     * super.
     */
    internal val appBarConfiguration = AppBarConfiguration.Builder(appBarConfigurationIds)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()

    private val navigationListener =
        NavController.OnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->
            if (appBarConfigurationIds.indexOf(destination.id) != -1) {
                // Destinations outside the set leave the start unchanged, so a screen opened from
                // groupOverviewFragment keeps the groups menu view selected.
                controller.graph.setStartDestination(destination.id)
            }

            val startDestinationId = controller.graph.startDestinationId

            binding.liftsMenuItemView.isSelected =
                startDestinationId == R.id.liftOverviewFragment

            binding.groupsMenuItemView.isSelected =
                startDestinationId == R.id.groupOverviewFragment

            binding.syncGroupsMenuItemView.isSelected =
                startDestinationId == R.id.syncGroupOverviewFragment

            binding.settingsMenuItemView.isSelected =
                startDestinationId == R.id.settingsFragment

            // Every navigation ends the running state, which also disables backButtonCallback and
            // dismisses any open dialog.
            operationRunning = false
        }

    internal lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.communicationTestMenuItemView.goneUnless(Config.COMMUNICATION_TEST_ENABLED)

        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)

        onBackPressedDispatcher.addCallback(this, backButtonCallback)

        // Registered after the binding is set, since the listener writes to the menu views.
        navController.addOnDestinationChangedListener(navigationListener)

        // Each menu click goes through executeActionIfNoProcessRunning, so during an operation the
        // action waits behind the dialog.
        binding.liftsMenuItemView.setOnClickListener {
            executeActionIfNoProcessRunning(liftsMenuAction(this))
        }

        binding.groupsMenuItemView.setOnClickListener {
            executeActionIfNoProcessRunning(groupsMenuAction(this))
        }

        binding.syncGroupsMenuItemView.setOnClickListener {
            executeActionIfNoProcessRunning(syncGroupsMenuAction(this))
        }

        binding.settingsMenuItemView.setOnClickListener {
            executeActionIfNoProcessRunning(settingsMenuAction(this))
        }

        binding.communicationTestMenuItemView.setOnClickListener {
            executeActionIfNoProcessRunning(communicationTestMenuAction(this))
        }

        // Added without a lifecycle owner, so it stays registered until it is removed.
        val noNetworkPasswordCallback = noNetworkPasswordBackCallback(this)
            .also { onBackPressedDispatcher.addCallback(it) }

        // Each flow gets its own coroutine because collect suspends. lifecycleScope cancels all of
        // them when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.hasNetworkPassword.collect(hasNetworkPasswordCollector(this@MainActivity, noNetworkPasswordCallback))
        }

        lifecycleScope.launch {
            viewModel.state.collect(uiStateCollector(this@MainActivity))
        }

        lifecycleScope.launch {
            viewModel.showPermissionsRequired.collect(permissionsRequiredCollector(this@MainActivity))
        }

        lifecycleScope.launch {
            viewModel.showLocationEnabledRequired.collect(locationEnabledRequiredCollector(this@MainActivity))
        }

        lifecycleScope.launch {
            viewModel.showBluetoothRequired.collect(bluetoothRequiredCollector(this@MainActivity))
        }

        lifecycleScope.launch {
            viewModel.brandLogoUri.collect(brandLogoUriCollector(this@MainActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so permission changes made outside the app are picked up.
        viewModel.refreshPermissionCheck()
    }

    override fun onDestroy() {
        navController.removeOnDestinationChangedListener(navigationListener)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        return when {
            // When there is no network password (false or null), up closes the activity instead of
            // navigating.
            viewModel.hasNetworkPassword.value != true -> {
                finish()
                true
            }
            operationRunning -> {
                // Returns false while the dialog is shown. Navigation happens only if the user
                // quits, trying navigateUp first and falling back to super.
                showProcessRunningDialog(action = {
                    if (!navController.navigateUp(appBarConfiguration)) {
                        super.onSupportNavigateUp()
                    }
                })
                false
            }
            else -> {
                // Because of the short circuit, super is used only when the controller cannot go
                // up.
                navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
            }
        }
    }

    /**
     * Setting the flag toggles back interception and always dismisses the current dialog,
     * including when it is set to false from the quit button.
     */
    var operationRunning: Boolean = false
        set(value) {
            field = value
            backButtonCallback.isEnabled = value
            operationRunningDialog?.dismiss()
        }

    private var operationRunningDialog: Dialog? = null

    private fun executeActionIfNoProcessRunning(action: () -> Unit) {
        if (!operationRunning) {
            action()
        } else {
            showProcessRunningDialog(action)
        }
    }

    private fun showProcessRunningDialog(action: () -> Unit) {
        // Only one dialog is kept. The stored reference lets the operationRunning setter dismiss
        // it.
        operationRunningDialog?.dismiss()
        operationRunningDialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.process_running_dialog_title)
            .setMessage(R.string.process_running_dialog_message)
            .setPositiveButton(R.string.quit) { _, _ ->
                operationRunning = false
                // The flag is cleared first, so the action runs with back interception already
                // off.
                action()
            }
            .setNegativeButton(R.string.stay) { _, _ ->
                // Do nothing
            }
            .show()
    }

    internal val navController: NavController
        get() {
            // The cast throws if navigation_content_container does not hold a NavHostFragment. The
            // lookup runs on every access.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.navigation_content_container) as NavHostFragment
            return navHostFragment.navController
        }

    internal fun navigateToRootDestination(destinationId: Int) {
        // Popping the current destination inclusively makes the target replace the current screen
        // instead of stacking on it. The !! throws if nothing is displayed yet.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.currentDestination!!.id, inclusive = true)
            .build()

        navController.navigate(destinationId, null, navOptions)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts. The result map
     * is ignored because the permission state is derived again by refreshPermissionCheck.
     */
    internal val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { _: Map<String, Boolean> ->
            viewModel.refreshPermissionCheck()
        }

}
