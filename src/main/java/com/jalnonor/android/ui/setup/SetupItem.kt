/*
 * Puts headers (a position and a count), groups, sync groups and lifts into one closed set of
 * setup row types.
 */
package com.jalnonor.android.ui.setup

sealed class SetupItem {
  data class Header(val position: Int, val count: Int) : SetupItem()
  data class Group(val setupGroup: SetupViewModel.SetupGroup) : SetupItem()
  data class SyncGroup(val setupSyncGroup: SetupViewModel.SetupSyncGroup) : SetupItem()
  data class Lift(val setupLift: SetupViewModel.SetupLift) : SetupItem()
}
