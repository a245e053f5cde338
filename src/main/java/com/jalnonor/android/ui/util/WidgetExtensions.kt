/*
 * Shows a three-state check result on an ImageView by choosing the icon and its tint together.
 */
package com.jalnonor.android.ui.util

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.jalnonor.android.R

fun ImageView.updateCheckedStatus(checked: Boolean?) {
    val imageResId = when (checked) {
        true -> R.drawable.ic_round_check_circle
        false -> R.drawable.ic_round_cancel
        null -> R.drawable.ic_round_help
    }
    setImageResource(imageResId)

    // Null means unknown and gets the lift error colour instead of the on or off colours.
    val tintResId = when (checked) {
        true -> R.color.light_on_background
        false -> R.color.light_off_background
        null -> R.color.lift_error_color_1
    }
    // A single-colour state list tints the icon the same way in every view state.
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tintResId))
}
