/*
 * Pairs a lift with whether it is selected in the list.
 */
package com.jalnonor.android.ui.common

import com.jalnonor.android.data.database.entity.Lift

data class LiftSelectionItem(
        val lift: Lift,
        val isSelected: Boolean
)
