package com.jalnonor.android.ui.common

import androidx.recyclerview.widget.DiffUtil

/**
 * One lift is one item, whatever its selection; contents differ when the lift or its selection
 * changed.
 */
val liftSelectionItemDiff = object : DiffUtil.ItemCallback<LiftSelectionItem>() {
    override fun areItemsTheSame(oldItem: LiftSelectionItem, newItem: LiftSelectionItem) =
        oldItem.lift.deviceAddress == newItem.lift.deviceAddress

    override fun areContentsTheSame(oldItem: LiftSelectionItem, newItem: LiftSelectionItem) = oldItem == newItem
}
