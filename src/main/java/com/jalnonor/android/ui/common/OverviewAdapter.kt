/*
 * Displays a list of overview entries in a RecyclerView, each with a title, a Glide-loaded image,
 * a PCB type subtitle and a sync-group header. Setting items swaps the whole list. Holders report
 * clicks by adapter position, which the adapter maps back to the current item before invoking the
 * caller's callbacks.
 */
package com.jalnonor.android.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.databinding.ItemOverviewBinding
import com.jalnonor.android.model.PCBType
import com.jalnonor.android.ui.util.getPCBTypeFullName
import com.jalnonor.android.ui.util.goneUnless

class OverviewAdapter<T>(
    val onItemClick: (item: OverviewItem<T>) -> Unit,
    val onItemLongClick: ((item: OverviewItem<T>) -> Unit)? = null,
) : RecyclerView.Adapter<OverviewAdapter.OverviewItemViewHolder>() {

    // Data class to hold the content of one overview entry
    data class OverviewItem<T>(
        val id: Int,
        val title: String,
        val imagePath: String?,
        val pcbType: PCBType?,
        val isInSyncGroup: Boolean?,
        val data: T
    )

    /**
     * Replacing the list calls notifyDataSetChanged, so every row is rebound and nothing is diffed
     * per item.
     */
    var items: List<OverviewItem<T>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverviewItemViewHolder {
        val binding = ItemOverviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Holders only know positions, and these lambdas read items at click time, so a click
        // after a list swap resolves to the new list's entry.
        return OverviewItemViewHolder(
            binding = binding,
            onItemClick = { position -> onItemClick(items[position]) },
            onItemLongClick = { position -> onItemLongClick?.invoke(items[position]) },
        )
    }

    override fun onBindViewHolder(holder: OverviewItemViewHolder, position: Int) {
        val currentItem = items[position]
        val binding = holder.binding

        with(binding) {
            // A null isInSyncGroup counts as false, which clears the header text and hides the
            // card.
            headerTv.text = if (currentItem.isInSyncGroup == true) headerTv.context.getString(R.string.lift_overview_lift_in_sync_group) else null
            binding.headerCv.goneUnless(currentItem.isInSyncGroup == true)
            titleTv.text = currentItem.title
            Glide.with(imageIv)
                .load(currentItem.imagePath?.toUri())
                .placeholder(R.drawable.image_placeholder)
                .into(imageIv)
            subtitleTv.text = currentItem.pcbType.getPCBTypeFullName(subtitleTv.context, R.color.primary_color)
        }
    }


    data class OverviewItemViewHolder(
        val binding: ItemOverviewBinding,
        val onItemClick: (Int) -> Unit,
        val onItemLongClick: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Clicks are skipped when the position is NO_POSITION, as while the holder is detached
            // or its item is being removed. The long-click listener always returns true, consuming
            // the event even when no long-click callback was passed.
            binding.root.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(adapterPosition) }
            binding.root.setOnLongClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onItemLongClick(adapterPosition); true }
        }
    }
}
