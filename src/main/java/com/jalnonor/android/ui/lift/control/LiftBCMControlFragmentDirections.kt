/*
 * Describes the five navigation actions that leave the BCM control screen as NavDirections
 * objects. Callers use the companion factory functions, which wrap the argument in a private data
 * class. The navigation component then reads actionId and the arguments getter. Each getter builds
 * a fresh Bundle on every read, stores the single argument under a fixed key, and picks Parcelable
 * or Serializable storage from the declared argument class. No state is shared between the
 * actions.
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
 * The private constructor means the class is never instantiated; only the companion functions are
 * meant to be called.
 */
class LiftBCMControlFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding equal Lift values are equal and hash alike.
   */
  private data class ActionLiftBCMControlFragmentToLiftEditFragment(
    val args: Lift
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBCMControlFragment_to_liftEditFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable. The test is on the declared class, not the instance, so every call takes the
        // same branch.
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          // This is thrown from the getter, so an unsupported type fails when the Bundle is read
          // during navigation, not when the factory function is called.
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionLiftBCMControlFragmentToLiftExpertEditFragment(
    val args: LiftExpertEditFragment.LiftExpertEditArguments
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBCMControlFragment_to_liftExpertEditFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The same Parcelable-then-Serializable choice is applied to the expert-edit argument
        // type, again under the key "args".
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

  private data class ActionLiftBCMControlFragmentToLiftFWUpdateFragment(
    val args: Lift
  ) : NavDirections {
    override val actionId: Int = R.id.action_liftBCMControlFragment_to_liftFWUpdateFragment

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
   * Unlike the other actions, this one stores its argument under the key "lift", so the password
   * screen must read that key rather than "args".
   */
  private data class ActionLiftBCMControlFragmentToServiceModePasswordFragment(
    val lift: Lift
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_liftBCMControlFragment_to_serviceModePasswordFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
          // Because of the cast, a Lift instance stored here must be Parcelable at runtime, or a
          // ClassCastException is thrown.
          result.putParcelable("lift", this.lift as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          result.putSerializable("lift", this.lift as Serializable)
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionLiftBCMControlFragmentToLiftRestoreFactorySettingsFragment(
    val args: Lift
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_liftBCMControlFragment_to_liftRestoreFactorySettingsFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each access, so changes a caller makes to a returned Bundle do
        // not carry over to the next read.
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
   * Every factory returns the NavDirections interface, so callers never name the private action
   * classes and can only pass the result to navigation.
   */
  companion object {
    fun actionLiftBCMControlFragmentToLiftEditFragment(args: Lift): NavDirections =
        ActionLiftBCMControlFragmentToLiftEditFragment(args)

    fun actionLiftBCMControlFragmentToLiftExpertEditFragment(args: LiftExpertEditFragment.LiftExpertEditArguments):
        NavDirections = ActionLiftBCMControlFragmentToLiftExpertEditFragment(args)

    fun actionLiftBCMControlFragmentToLiftFWUpdateFragment(args: Lift): NavDirections =
        ActionLiftBCMControlFragmentToLiftFWUpdateFragment(args)

    fun actionLiftBCMControlFragmentToServiceModePasswordFragment(lift: Lift): NavDirections =
        ActionLiftBCMControlFragmentToServiceModePasswordFragment(lift)

    /**
     * The restore-factory-settings action carries the Lift under "args", like the edit and
     * firmware-update actions.
     */
    fun actionLiftBCMControlFragmentToLiftRestoreFactorySettingsFragment(args: Lift):
        NavDirections = ActionLiftBCMControlFragmentToLiftRestoreFactorySettingsFragment(args)
  }
}
