/*
 * Seeds the edit view model from saved-state arguments, then starts a device connection if the
 * state has a device address.
 */
package com.jalnonor.android.ui.lift.edit

import androidx.lifecycle.SavedStateHandle

internal suspend fun initializeViewModel(
    savedStateHandle: SavedStateHandle,
    model: LiftExpertEditViewModel,
) {
    val args = LiftExpertEditFragmentArgs.fromSavedStateHandle(savedStateHandle).args
    // setup runs first because deviceAddress is read from state afterwards.
    when (args) {
        is LiftExpertEditFragment.LiftExpertEditArguments.Add -> model.setup(args.scannedLift)
        is LiftExpertEditFragment.LiftExpertEditArguments.Edit -> model.setup(args.lift)
    }
    // Initialize any devices
    model._state.value.deviceAddress?.let { model.initDeviceConnection(it) }
}
