/*
 * Carries the one required Lift navigation argument for the service mode password screen, under
 * the key "lift". toBundle and toSavedStateHandle write it, and fromBundle and
 * fromSavedStateHandle read it back. Each of them decides at run time whether Lift is stored as
 * Parcelable, checked first, or Serializable, and throws UnsupportedOperationException if it is
 * neither. The readers reject a missing key or a null value with IllegalArgumentException, so a
 * built instance always holds a non-null Lift.
 */
package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

data class ServiceModePasswordFragmentArgs(
  val lift: Lift
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the Lift class, not on the instance, so every call takes the same branch.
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

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
      result.set("lift", this.lift as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
      result.set("lift", this.lift as Serializable)
    } else {
      throw UnsupportedOperationException(Lift::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceModePasswordFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal a Parcelable Lift from this app's
      // classes.
      bundle.setClassLoader(ServiceModePasswordFragmentArgs::class.java.classLoader)
      val __lift : Lift?
      if (bundle.containsKey("lift")) {
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
            Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          // If the stored value is of another type, this cast throws ClassCastException.
          __lift = bundle.get("lift") as Lift?
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key may be present but hold null, and that case is rejected separately from a
        // missing key.
        if (__lift == null) {
          throw IllegalArgumentException("Argument \"lift\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lift\" is missing and does not have an android:defaultValue")
      }
      return ServiceModePasswordFragmentArgs(__lift)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceModePasswordFragmentArgs {
      val __lift : Lift?
      if (savedStateHandle.contains("lift")) {
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
            Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          // Unlike fromBundle, no class loader is set here; the value is taken as the handle holds
          // it.
          __lift = savedStateHandle.get("lift")
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__lift == null) {
          throw IllegalArgumentException("Argument \"lift\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lift\" is missing and does not have an android:defaultValue")
      }
      return ServiceModePasswordFragmentArgs(__lift)
    }
  }
}
