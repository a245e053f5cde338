/*
 * Gives the name step of group editing a navigation action to the lifts step that carries no
 * arguments, only the action id.
 */
package com.jalnonor.android.ui.group.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalnonor.android.R

class GroupEditNameFragmentDirections private constructor() {
  companion object {
    fun actionGroupEditNameFragmentToGroupEditLiftsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_groupEditNameFragment_to_groupEditLiftsFragment)
  }
}
