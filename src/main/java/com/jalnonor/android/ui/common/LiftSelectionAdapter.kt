/*
 * Lists lifts with their name, PCB type label, image and a selected marker. A tap goes to the view
 * holder, which passes the row position back here. The adapter looks up that item and reports its
 * lift with the opposite selection to onSelection, so the marker changes only when a new list
 * arrives.
 */
package com.jalnonor.android.ui.common

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.databinding.ItemLiftSelectionBinding
import com.jalnonor.android.ui.util.getPCBTypeFullName
import com.jalnonor.android.ui.util.goneUnless

class LiftSelectionAdapter(
        val onSelection: (Lift, Boolean) -> Unit
) : ListAdapter<LiftSelectionItem, LiftSelectionViewHolder>(liftSelectionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiftSelectionViewHolder {
        return LiftSelectionViewHolder(
                ItemLiftSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) { position ->
            val item = getItem(position)
            // This reports the wanted state and does not flip isSelected itself.
            onSelection(item.lift, !item.isSelected)
        }
    }

    override fun onBindViewHolder(holder: LiftSelectionViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.titleTv.text = item.lift.name
        binding.subtitleTv.text = item.lift.pcbTypeEnum.getPCBTypeFullName(
                binding.subtitleTv.context, R.color.primary_color
        )
        Glide.with(binding.imageIv)
                .load(item.lift.imageUrl?.let { Uri.parse(it) })
                .placeholder(R.drawable.image_placeholder)
                .into(binding.imageIv)
        binding.selectedIv.goneUnless(item.isSelected)
    }
}
