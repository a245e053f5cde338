/*
 * Builds the navigation action from the group control screen into the group edit graph, and packs
 * the edit arguments into a Bundle under the "args" key.
 */
package com.jalnonor.android.ui.group.control

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.ui.group.edit.GroupEditArguments

class GroupControlFragmentDirections private constructor() {
  private data class ActionGroupControlFragmentToGroupEditGraph(
    public val args: GroupEditArguments
  ) : NavDirections {
    public override val actionId: Int = R.id.action_groupControlFragment_to_groupEditGraph

    public override val arguments: Bundle
      get() = Bundle().apply { putParcelable("args", args as Parcelable) }
  }

  public companion object {
    public fun actionGroupControlFragmentToGroupEditGraph(args: GroupEditArguments): NavDirections =
        ActionGroupControlFragmentToGroupEditGraph(args)
  }
}
