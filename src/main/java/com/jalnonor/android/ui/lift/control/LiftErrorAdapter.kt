/*
 * Displays a list of ErrorType entries, one row each, showing the error's code and a localized
 * description. Each assignment to errors redraws every row, and each row is filled from the
 * current list at bind time.
 */
package com.jalnonor.android.ui.lift.control

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnonor.android.R
import com.jalnonor.android.databinding.ItemLiftErrorBinding
import com.jalnonor.android.model.ErrorType
import com.jalnonor.android.ui.util.getDescriptionStringId

class LiftErrorAdapter : RecyclerView.Adapter<LiftErrorAdapter.ViewHolder>() {

    /**
     * A new list is shown only by assigning it here, and each assignment rebinds every visible row
     * rather than computing per-item changes.
     */
    var errors: List<ErrorType> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only for layout params; attachToParent is false because
        // RecyclerView attaches the row itself.
        val binding = ItemLiftErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = errors.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            errors[position].let { error ->
                liftErrorCodeTv.text = liftErrorCodeTv.context.getString(R.string.lift_error_code, error.errorCode)
                liftErrorDescriptionTv.text = liftErrorDescriptionTv.context.getString(error.getDescriptionStringId())
            }
        }
    }

    class ViewHolder(val binding: ItemLiftErrorBinding) : RecyclerView.ViewHolder(binding.root)
}
