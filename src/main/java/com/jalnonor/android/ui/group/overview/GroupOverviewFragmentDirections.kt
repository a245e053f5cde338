/*
 * Builds the navigation actions that leave the group overview screen. Each companion factory wraps
 * its argument in a private NavDirections data class, and navigation reads that object's action id
 * and argument bundle. Each bundle holds the single argument under the key "args". It stores it as
 * Parcelable if the type is Parcelable, otherwise as Serializable, and throws if it is neither.
 */
package com.jalnonor.android.ui.group.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.ui.group.edit.GroupEditArguments
import java.io.Serializable

class GroupOverviewFragmentDirections private constructor() {
  private data class ActionGroupOverviewFragmentToGroupEditGraph(
    public val args: GroupEditArguments
  ) : NavDirections {
    public override val actionId: Int = R.id.action_groupOverviewFragment_to_groupEditGraph

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on the declared class, so Parcelable wins if GroupEditArguments
        // implements both interfaces. The receiving side must read "args" with the matching
        // getter.
        if (Parcelable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          // This is thrown only when arguments is read, since each read builds a new Bundle;
          // creating the direction through the factory never throws.
          throw UnsupportedOperationException(GroupEditArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGroupOverviewFragmentToGroupControlFragment(
    public val args: Group
  ) : NavDirections {
    public override val actionId: Int = R.id.action_groupOverviewFragment_to_groupControlFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // This uses the same Parcelable-then-Serializable choice as above, here for the Group
        // entity sent to the control screen.
        if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException(Group::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * The factories return the public NavDirections type so the data classes stay private. Data
     * class equality compares only args, so two directions with equal arguments are equal.
     */
    public fun actionGroupOverviewFragmentToGroupEditGraph(args: GroupEditArguments): NavDirections
        = ActionGroupOverviewFragmentToGroupEditGraph(args)

    public fun actionGroupOverviewFragmentToGroupControlFragment(args: Group): NavDirections =
        ActionGroupOverviewFragmentToGroupControlFragment(args)
  }
}
