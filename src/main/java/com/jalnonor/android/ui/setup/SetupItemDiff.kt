/*
 * Tells a list differ when two setup rows are the same entry and when that entry has changed.
 * Identity uses one key for each row kind, and content uses data-class equality.
 */
package com.jalnonor.android.ui.setup

import androidx.recyclerview.widget.DiffUtil

internal object SetupItemDiff : DiffUtil.ItemCallback<SetupItem>() {
  /**
   * Rows of different kinds never match, so a row that changes kind is handled as a removal plus
   * an insertion.
   */
  override fun areItemsTheSame(oldItem: SetupItem, newItem: SetupItem): Boolean {
    return when {
      oldItem is SetupItem.Header && newItem is SetupItem.Header ->
        oldItem.position == newItem.position
      oldItem is SetupItem.Group && newItem is SetupItem.Group ->
        oldItem.setupGroup.groupId == newItem.setupGroup.groupId
      oldItem is SetupItem.SyncGroup && newItem is SetupItem.SyncGroup ->
        oldItem.setupSyncGroup.syncGroupId == newItem.setupSyncGroup.syncGroupId
      oldItem is SetupItem.Lift && newItem is SetupItem.Lift ->
        oldItem.setupLift.address == newItem.setupLift.address
      else -> false
    }
  }

  override fun areContentsTheSame(oldItem: SetupItem, newItem: SetupItem): Boolean {
    return oldItem == newItem
  }
}
