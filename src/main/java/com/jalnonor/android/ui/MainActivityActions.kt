/*
 * Builds the actions, back callbacks and flow collectors that MainActivity wires up. Each takes
 * the activity and works through its navController, binding or requestPermissionLauncher. Menu
 * actions all go through navigateToRootDestination. The collectors turn view-model flows into
 * navigation, menu badges, permission requests, snackbars and the brand logo. The two snackbar
 * fields are top-level and shared by every activity instance in the process. Each snackbar
 * collector dismisses the previous snackbar before it may show a new one.
 */
package com.jalnonor.android.ui

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.navigation.ui.navigateUp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.jalnonor.android.R
import com.jalnonor.android.ui.util.goneUnless
import kotlinx.coroutines.flow.FlowCollector

/** Back while an operation runs and the user chose Quit: leave the screen as Back would. */
internal fun backButtonQuitAction(activity: MainActivity): () -> Unit = {
    if (!activity.navController.navigateUp(activity.appBarConfiguration)) activity.finish()
}

/**
 * The five menu actions differ only in the destination id they pass to navigateToRootDestination.
 */
internal fun liftsMenuAction(activity: MainActivity): () -> Unit = { activity.navigateToRootDestination(R.id.liftOverviewFragment) }
internal fun groupsMenuAction(activity: MainActivity): () -> Unit = { activity.navigateToRootDestination(R.id.groupOverviewFragment) }
internal fun syncGroupsMenuAction(activity: MainActivity): () -> Unit = { activity.navigateToRootDestination(R.id.syncGroupOverviewFragment) }
internal fun settingsMenuAction(activity: MainActivity): () -> Unit = { activity.navigateToRootDestination(R.id.settingsFragment) }
internal fun communicationTestMenuAction(activity: MainActivity): () -> Unit = {
    activity.navigateToRootDestination(R.id.communicationTestFragment)
}

/** While no network password is set, Back leaves the app instead of the Settings screen. */
internal fun noNetworkPasswordBackCallback(activity: MainActivity) = object : OnBackPressedCallback(false) {
    // Created disabled, so Back works normally until hasNetworkPasswordCollector enables the
    // callback because no password is set.
    override fun handleOnBackPressed() {
        activity.finish()
    }
}

/** Without a network password the user is sent to Settings, and Back cannot leave it. */
internal fun hasNetworkPasswordCollector(activity: MainActivity, callback: OnBackPressedCallback) = FlowCollector<Boolean?> { hasPassword ->
    if (hasPassword == null) return@FlowCollector
    // The callback is enabled exactly when no password exists. For example, false enables it, so
    // Back finishes the activity. A null value returned earlier and left the callback as it was.
    callback.isEnabled = !hasPassword
    // This check keeps repeated false emissions from navigating to Settings again while Settings
    // is already shown.
    if (!hasPassword && activity.navController.currentDestination?.id != R.id.settingsFragment) {
        activity.navigateToRootDestination(R.id.settingsFragment)
    }
}

/** The counts of lifts, groups and sync groups on their menu items. */
internal fun uiStateCollector(activity: MainActivity) = FlowCollector<MainViewModel.UIState> { state ->
    activity.binding.liftsMenuItemView.circleText = state.liftsCount.toString()
    // Each count is shown as its decimal text, so an empty table shows "0".
    activity.binding.groupsMenuItemView.circleText = state.groupsCount.toString()
    activity.binding.syncGroupsMenuItemView.circleText = state.syncGroupsCount.toString()
}

/**
 * Only a true emission requests permissions. false does nothing, so emitting true again asks
 * again.
 */
internal fun permissionsRequiredCollector(activity: MainActivity) = FlowCollector<Boolean> { required ->
    if (!required) return@FlowCollector
    // From Android 12 (API 31) on, Bluetooth scanning, advertising and connecting are runtime
    // permissions of their own, so five permissions are requested. Older versions ask only for the
    // two location permissions.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_ADVERTISE,
            android.Manifest.permission.BLUETOOTH_CONNECT,
        )
    } else {
        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    activity.requestPermissionLauncher.launch(permissions)
}

/**
 * These are top-level, so a recreated activity's collector dismisses a snackbar that the previous
 * instance showed. Until the next emission, the reference keeps that snackbar alive.
 */
private var locationSnackbar: Snackbar? = null
private var bluetoothSnackbar: Snackbar? = null

/** Location off: a lasting message that opens the location settings. */
internal fun locationEnabledRequiredCollector(activity: MainActivity) = FlowCollector<Boolean> { required ->
    locationSnackbar?.dismiss()
    // Dismissing first means at most one location snackbar is shown. Two true emissions in a row
    // replace the snackbar instead of stacking two. With LENGTH_INDEFINITE it stays until the next
    // emission dismisses it.
    locationSnackbar = if (required) {
        Snackbar.make(activity.binding.root, R.string.location_required, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.turn_on) { activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .also { it.show() }
    } else null
}

/** Bluetooth off: a lasting message that asks to turn it on. */
@Suppress("MissingPermission")
internal fun bluetoothRequiredCollector(activity: MainActivity) = FlowCollector<Boolean> { required ->
    bluetoothSnackbar?.dismiss()
    // Same pattern as the location snackbar. The action starts ACTION_REQUEST_ENABLE, which asks
    // the system to turn Bluetooth on rather than turning it on directly.
    bluetoothSnackbar = if (required) {
        Snackbar.make(activity.binding.root, R.string.bluetooth_required, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.turn_on) { activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) }
            .also { it.show() }
    } else null
}

/** The brand logo below the menu, when one is set. */
internal fun brandLogoUriCollector(activity: MainActivity) = FlowCollector<String?> { uri ->
    activity.binding.brandLogoIv.goneUnless(uri != null)
    // With no uri nothing is loaded, so the view keeps whatever image it last had.
    if (uri != null) {
        // DiskCacheStrategy.NONE keeps the logo out of Glide's disk cache, so the image is not
        // read back from a disk copy when the file at the same uri has changed.
        Glide.with(activity).load(Uri.parse(uri)).diskCacheStrategy(DiskCacheStrategy.NONE).into(activity.binding.brandLogoIv)
    }
}
