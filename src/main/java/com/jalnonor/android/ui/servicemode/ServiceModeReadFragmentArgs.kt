/*
 * Holds the single required Lift argument for the service-mode read screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "lift". When writing, the storage type is
 * chosen at run time from Lift's class: Parcelable first, then Serializable. Both read paths throw
 * IllegalArgumentException for a missing key or a null value, so every instance built from them
 * holds a non-null lift.
 */
package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

data class ServiceModeReadFragmentArgs(
  val lift: Lift
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a Lift that implements both is stored as a
    // Parcelable. The cast cannot fail because the class is checked first.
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

  /**
   * Mirrors toBundle with the same key and type order, but writes into a SavedStateHandle.
   */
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
    fun fromBundle(bundle: Bundle): ServiceModeReadFragmentArgs {
      // The class loader is set before any value is read, so the stored Lift can be unparcelled
      // with this module's classes.
      bundle.classLoader = ServiceModeReadFragmentArgs::class.java.classLoader
      val __lift : Lift?
      if (bundle.containsKey("lift")) {
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
            Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          // One cast covers both storage types, because bundle.get returns the value whichever way
          // it was put.
          __lift = bundle.get("lift") as Lift?
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null gets its own message, separate from a missing key.
        if (__lift == null) {
          throw IllegalArgumentException("Argument \"lift\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lift\" is missing and does not have an android:defaultValue")
      }
      return ServiceModeReadFragmentArgs(__lift)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceModeReadFragmentArgs {
      val __lift : Lift?
      if (savedStateHandle.contains("lift")) {
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
            Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          __lift = savedStateHandle.get<Lift?>("lift")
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
      return ServiceModeReadFragmentArgs(__lift)
    }
  }
}
