/*
 * Builds the navigation action from the sync group name step to its lifts step; the action carries
 * no arguments.
 */
package com.jalnonor.android.ui.syncgroup.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalnonor.android.R

class SyncGroupEditNameFragmentDirections private constructor() {
  companion object {
    fun actionSyncGroupEditNameFragmentToSyncGroupEditLiftsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_syncGroupEditNameFragment_to_syncGroupEditLiftsFragment)
  }
}
