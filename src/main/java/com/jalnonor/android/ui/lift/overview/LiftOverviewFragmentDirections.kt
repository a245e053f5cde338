/*
 * Builds the NavDirections this list screen navigates with. The setup action carries a
 * newLiftsOnly flag, and the two control actions carry the chosen Lift under "args".
 */
package com.jalnonor.android.ui.lift.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Lift

class LiftOverviewFragmentDirections private constructor() {
  private data class ActionLiftOverviewFragmentToSetupFragment(
    public val newLiftsOnly: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_liftOverviewFragment_to_setupFragment

    public override val arguments: Bundle
      get() = Bundle().apply { putBoolean("newLiftsOnly", newLiftsOnly) }
  }

  /**
   * The action id is a field, so one class serves both control actions. Two directions for the
   * same lift but different actions are therefore not equal.
   */
  private data class ActionLiftOverviewFragmentToControlFragment(
    public override val actionId: Int,
    public val args: Lift
  ) : NavDirections {
    /**
     * Builds a fresh Bundle on every read; the cast throws ClassCastException if Lift is not
     * Parcelable.
     */
    public override val arguments: Bundle
      get() = Bundle().apply { putParcelable("args", args as Parcelable) }
  }

  public companion object {
    public fun actionLiftOverviewFragmentToSetupFragment(newLiftsOnly: Boolean): NavDirections =
        ActionLiftOverviewFragmentToSetupFragment(newLiftsOnly)

    public fun actionLiftOverviewFragmentToLiftBBMControlFragment(args: Lift): NavDirections =
        ActionLiftOverviewFragmentToControlFragment(R.id.action_liftOverviewFragment_to_liftBBMControlFragment, args)

    public fun actionLiftOverviewFragmentToLiftBCMControlFragment(args: Lift): NavDirections =
        ActionLiftOverviewFragmentToControlFragment(R.id.action_liftOverviewFragment_to_liftBCMControlFragment, args)
  }
}
