/*
 * Shows the setup screen's lifts, groups and sync groups in one RecyclerView list, with a header
 * row carrying a count before each section. submitData flattens the three lists into SetupItem
 * rows and hands them to ListAdapter, which diffs them against the previous list with
 * SetupItemDiff. getItemViewType returns a layout id for each item class; onCreateViewHolder uses
 * that id to pick the binding and holder, and onBindViewHolder fills in the views. A tap on a lift
 * row or its checkbox calls saveLiftChange with the lift and the inverted shouldBeSaved flag; the
 * adapter never changes the lift itself, so rows show the data that was submitted.
 */
package com.jalnonor.android.ui.setup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnonor.android.R
import com.jalnonor.android.databinding.ItemSetupGroupBinding
import com.jalnonor.android.databinding.ItemSetupHeaderBinding
import com.jalnonor.android.databinding.ItemSetupLiftBinding
import com.jalnonor.android.databinding.ItemSetupSyncGroupBinding
import com.jalnonor.android.ui.setup.SetupViewModel.SetupGroup
import com.jalnonor.android.ui.setup.SetupViewModel.SetupLift
import com.jalnonor.android.ui.setup.SetupViewModel.SetupSyncGroup
import com.jalnonor.android.ui.util.invisibleUnless

/**
 * saveLiftChange receives the tapped lift and the value its shouldBeSaved flag should take next,
 * not its current value.
 */
class SetupAdapter(private val saveLiftChange: (SetupLift, shouldBeSaved: Boolean) -> Unit)
    : ListAdapter<SetupItem, SetupAdapter.SetupViewHolder>(SetupItemDiff) {

    /**
     * Because the constructor is private, only the nested holder classes below can extend
     * SetupViewHolder.
     */
    abstract class SetupViewHolder private constructor(view: View): RecyclerView.ViewHolder(view) {
        data class HeaderViewHolder(val binding: ItemSetupHeaderBinding) : SetupViewHolder(binding.root)

        data class LiftViewHolder(
                val binding: ItemSetupLiftBinding,
                val onClick: (position: Int) -> Unit
        ) : SetupViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    // adapterPosition is NO_POSITION while a row is being removed or laid out, and
                    // the guard keeps getItem from being called with -1.
                    if (adapterPosition != RecyclerView.NO_POSITION) onClick(adapterPosition)
                }

                // The checkbox handles its own clicks, so the row listener does not fire for it;
                // giving it the same callback makes both taps toggle the lift.
                binding.shouldBeSavedCb.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) onClick(adapterPosition)
                }
            }
        }

        data class GroupViewHolder(val binding: ItemSetupGroupBinding) : SetupViewHolder(binding.root)
        data class SyncGroupViewHolder(val binding: ItemSetupSyncGroupBinding) : SetupViewHolder(binding.root)
    }

    /**
     * viewType is the layout id from getItemViewType, and an id not matched below throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetupViewHolder {
        return when (viewType) {
            R.layout.item_setup_lift -> {
                val binding = ItemSetupLiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                // The item is looked up when the tap happens, not when the row was bound, so the
                // toggle uses the current list; the cast holds because only lift rows get this
                // holder.
                SetupViewHolder.LiftViewHolder(binding, onClick = { position ->
                    val setupLift = (getItem(position) as SetupItem.Lift).setupLift
                    saveLiftChange(setupLift, !setupLift.shouldBeSaved)
                })
            }
            R.layout.item_setup_group -> {
                val binding = ItemSetupGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                SetupViewHolder.GroupViewHolder(binding)
            }
            R.layout.item_setup_sync_group -> {
                val binding = ItemSetupSyncGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                SetupViewHolder.SyncGroupViewHolder(binding)
            }
            R.layout.item_setup_header -> {
                val binding = ItemSetupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                SetupViewHolder.HeaderViewHolder(binding)
            }
            else -> throw RuntimeException("No viewHolder found for viewType $viewType")
        }
    }

    /**
     * Each cast below matches its holder because the holder type was chosen from the same item's
     * class in getItemViewType.
     */
    override fun onBindViewHolder(holder: SetupViewHolder, position: Int) {
        when (holder) {
            is SetupViewHolder.LiftViewHolder -> {
                val binding = holder.binding
                val setupLift = (getItem(position) as SetupItem.Lift).setupLift
                val context = binding.root.context

                binding.apply {
                    nameTv.text = setupLift.getDisplayName(context)
                    // A lift with no group and a groupId of 0 shows the group label, a colon, and
                    // the "none" string.
                    groupTv.text = "${context.getString(R.string.group)}: ${setupLift.getDisplayGroupName(context)}"
                    syncGroupTv.text = "${context.getString(R.string.sync_group)}: ${setupLift.getDisplaySyncGroupName(context)}"
                    newLiftTv.invisibleUnless(setupLift.isNew)
                    notFoundLiftTv.invisibleUnless(setupLift.isNotFound)
                    // This sets the box from the data, so a recycled row does not keep a checked
                    // state left by an earlier tap.
                    shouldBeSavedCb.isChecked = setupLift.shouldBeSaved
                }
            }
            is SetupViewHolder.GroupViewHolder -> {
                val binding = holder.binding
                val setupGroup = (getItem(position) as SetupItem.Group).setupGroup
                val context = binding.root.context

                binding.apply {
                    nameTv.text = setupGroup.getDisplayName(context)
                    liftCountTv.text = "${context.getString(R.string.lifts)}: ${setupGroup.liftCount}"
                }
            }
            is SetupViewHolder.SyncGroupViewHolder -> {
                val binding = holder.binding
                val setupSyncGroup = (getItem(position) as SetupItem.SyncGroup).setupSyncGroup
                val context = binding.root.context

                binding.apply {
                    nameTv.text = setupSyncGroup.getDisplayName(context)
                    liftCountTv.text = "${context.getString(R.string.lifts)}: ${setupSyncGroup.liftCount}"
                }
            }
            is SetupViewHolder.HeaderViewHolder -> {
                val binding = holder.binding
                val setupHeader = getItem(position) as SetupItem.Header
                val context = binding.root.context

                // Any other header position gives a null title, which leaves the text empty.
                binding.apply {
                    // Header position: 0 = lifts, 1 = groups, 2 = sync groups
                    title.text = when(setupHeader.position) {
                        0 -> "${context.getString(R.string.lifts)}: ${setupHeader.count}"
                        1 -> "${context.getString(R.string.groups)}: ${setupHeader.count}"
                        2 -> "${context.getString(R.string.sync_groups)}: ${setupHeader.count}"
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * Layout ids serve as view types, so each item class maps to a distinct, stable type.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is SetupItem.Lift -> R.layout.item_setup_lift
            is SetupItem.Group -> R.layout.item_setup_group
            is SetupItem.SyncGroup -> R.layout.item_setup_sync_group
            is SetupItem.Header -> R.layout.item_setup_header
        }
    }

    /**
     * For example, two lifts, one group and no sync groups give six rows: Header(0,2), Lift, Lift,
     * Header(1,1), Group, Header(2,0). All three headers are always added, even when a section's
     * count is 0.
     */
    fun submitData(lifts: List<SetupLift>, groups: List<SetupGroup>, syncGroups: List<SetupSyncGroup>) {
        val liftsWithoutHeader = lifts.map { SetupItem.Lift(it) }
        val groupsWithoutHeader = groups.map { SetupItem.Group(it) }
        val syncGroupsWithoutHeader = syncGroups.map { SetupItem.SyncGroup(it) }

        val items = buildList<SetupItem> {
            add(SetupItem.Header(0, lifts.size))
            addAll(liftsWithoutHeader)

            add(SetupItem.Header(1, groups.size))
            addAll(groupsWithoutHeader)

            add(SetupItem.Header(2, syncGroups.size))
            addAll(syncGroupsWithoutHeader)
        }

        // ListAdapter runs the diff against the previous list before the screen updates.
        submitList(items)
    }

    /**
     * The position must lie within the list that is currently shown.
     */
    fun isHeader(position: Int) = getItem(position) is SetupItem.Header

    /**
     * A lift with no name and deviceId 7 shows the lift label followed by 7.
     */
    private fun SetupLift.getDisplayName(context: Context) =
            this.name ?: "${context.getString(R.string.lift)} ${this.deviceId}"

    /**
     * A group object with a name wins, then a non-zero groupId, and a groupId of 0 means the lift
     * has no group.
     */
    private fun SetupLift.getDisplayGroupName(context: Context) = when {
        this.group != null -> this.group.name
        this.groupId != 0 -> "${context.getString(R.string.group)} ${this.groupId}"
        else -> context.getString(R.string.none)
    }

    /**
     * The same fallback order applies here: the sync group's name, then a non-zero syncGroupId,
     * then the "none" string.
     */
    private fun SetupLift.getDisplaySyncGroupName(context: Context) = when {
        this.syncGroup != null -> this.syncGroup.name
        this.syncGroupId != 0 -> "${context.getString(R.string.sync_group)} ${this.syncGroupId}"
        else -> context.getString(R.string.none)
    }

    /**
     * Unlike the lift's group text, this has no zero check, so a group without a name and with
     * groupId 0 shows the group label and 0.
     */
    private fun SetupGroup.getDisplayName(context: Context) =
            this.group?.name ?: "${context.getString(R.string.group)} ${this.groupId}"

    /**
     * The sync group fallback works the same way, using the syncGroupId without a zero check.
     */
    private fun SetupSyncGroup.getDisplayName(context: Context) =
            this.syncGroup?.name ?: "${context.getString(R.string.sync_group)} ${this.syncGroupId}"
}
