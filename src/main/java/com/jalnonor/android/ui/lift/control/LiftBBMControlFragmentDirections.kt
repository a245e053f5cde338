/*
 * Builds the navigation directions that lead from the BBM control screen to four screens: lift
 * edit, expert edit, firmware update and factory-settings restore. Callers use the companion
 * factory functions. Each one wraps its argument in a private NavDirections data class, whose
 * actionId selects the graph action and whose arguments getter stores the argument in a Bundle
 * under the key "args". A new Bundle is built on every read, so no state is shared between calls.
 * Three actions carry a Lift, while the expert-edit action carries LiftExpertEditArguments.
 */
package com.jalnonor.android.ui.lift.control

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.ui.lift.edit.LiftExpertEditFragment
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion functions are the only entry point.
 */
class LiftBBMControlFragmentDirections private constructor() {
  /**
   * Being a data class makes two directions with equal args compare equal, which matters wherever
   * NavDirections are compared or used as keys.
   */
  private data class ActionLiftBBMControlFragmentToLiftEditFragment(
    val args: Lift
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBBMControlFragment_to_liftEditFragment

    /**
     * Parcelable is checked before Serializable, so a type that implements both is stored as
     * Parcelable. The throwing branch fires only when the Bundle is read, not when the direction
     * is created.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
          // The key "args" must match the key the destination reads back, as fromBundle does in
          // the args class.
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same Bundle layout as the edit action, but the value is LiftExpertEditArguments, so the
   * destination must read that type under "args".
   */
  private data class ActionLiftBBMControlFragmentToLiftExpertEditFragment(
    val args: LiftExpertEditFragment.LiftExpertEditArguments
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBBMControlFragment_to_liftExpertEditFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses the declared class, not the runtime type of args, so it gives the same
        // result on every call.
        if (Parcelable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException(LiftExpertEditFragment.LiftExpertEditArguments::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same payload as the edit action; only actionId differs, so the graph action alone decides the
   * destination.
   */
  private data class ActionLiftBBMControlFragmentToLiftFWUpdateFragment(
    val args: Lift
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBBMControlFragment_to_liftFWUpdateFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Also carries a Lift under "args"; the graph action tied to this actionId leads to the
   * factory-settings restore screen.
   */
  private data class ActionLiftBBMControlFragmentToLiftRestoreFactorySettingsFragment(
    val args: Lift
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBBMControlFragment_to_liftRestoreFactorySettingsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The functions are declared to return NavDirections, which keeps the private classes hidden
   * from callers.
   */
  companion object {
    fun actionLiftBBMControlFragmentToLiftExpertEditFragment(args: LiftExpertEditFragment.LiftExpertEditArguments):
        NavDirections = ActionLiftBBMControlFragmentToLiftExpertEditFragment(args)

    fun actionLiftBBMControlFragmentToLiftEditFragment(args: Lift): NavDirections =
        ActionLiftBBMControlFragmentToLiftEditFragment(args)

    fun actionLiftBBMControlFragmentToLiftFWUpdateFragment(args: Lift): NavDirections =
        ActionLiftBBMControlFragmentToLiftFWUpdateFragment(args)

    fun actionLiftBBMControlFragmentToLiftRestoreFactorySettingsFragment(args: Lift):
        NavDirections = ActionLiftBBMControlFragmentToLiftRestoreFactorySettingsFragment(args)
  }
}
