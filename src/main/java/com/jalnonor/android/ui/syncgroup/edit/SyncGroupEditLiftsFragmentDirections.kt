/*
 * Supplies the navigation action, which takes no arguments, from the lift selection step to
 * SyncGroupEditMasterFragment within the sync group edit graph.
 */
package com.jalnonor.android.ui.syncgroup.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalnonor.android.R

class SyncGroupEditLiftsFragmentDirections private constructor() {
  companion object {
    fun actionSyncGroupEditLiftsFragmentToSyncGroupEditMasterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_syncGroupEditLiftsFragment_to_syncGroupEditMasterFragment)
  }
}
