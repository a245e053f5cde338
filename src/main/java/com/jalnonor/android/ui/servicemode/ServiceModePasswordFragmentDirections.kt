/*
 * Builds the NavDirections for the two navigation actions that leave the service mode password
 * screen, one to the read screen and one to the command screen. Each carries one Lift under the
 * key "lift". The companion factories are the only entry point, because the outer constructor and
 * both action classes are private. Callers see only the NavDirections interface.
 */
package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

class ServiceModePasswordFragmentDirections private constructor() {
  private data class ActionServiceModePasswordFragmentToServiceModeReadFragment(
    val lift: Lift
  ) : NavDirections {
    /**
     * Resource id of the navigation action; the command action below differs only in this id.
     */
    override val actionId: Int = R.id.action_serviceModePasswordFragment_to_serviceModeReadFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, trying Parcelable before Serializable,
        // as the password screen's argument class does.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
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

  private data class ActionServiceModePasswordFragmentToServiceModeCommandFragment(
    val lift: Lift
  ) : NavDirections {
    override val actionId: Int = R.id.action_serviceModePasswordFragment_to_serviceModeCommandFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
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

  companion object {
    /**
     * Because these are data classes, two directions holding equal Lift values compare equal.
     */
    fun actionServiceModePasswordFragmentToServiceModeReadFragment(lift: Lift): NavDirections =
        ActionServiceModePasswordFragmentToServiceModeReadFragment(lift)

    fun actionServiceModePasswordFragmentToServiceModeCommandFragment(lift: Lift): NavDirections =
        ActionServiceModePasswordFragmentToServiceModeCommandFragment(lift)
  }
}
