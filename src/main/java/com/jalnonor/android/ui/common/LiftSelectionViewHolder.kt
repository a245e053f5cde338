package com.jalnonor.android.ui.common

import androidx.recyclerview.widget.RecyclerView
import com.jalnonor.android.databinding.ItemLiftSelectionBinding

class LiftSelectionViewHolder(
        val binding: ItemLiftSelectionBinding,
        val onSelection: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The listener is set once per holder. The position is read at click time, so it follows
     * rebinding and moves.
     */
    init {
        binding.root.setOnClickListener {
            // adapterPosition is NO_POSITION while the row is being removed or not yet laid out.
            if (adapterPosition != RecyclerView.NO_POSITION) onSelection(adapterPosition)
        }
    }
}
