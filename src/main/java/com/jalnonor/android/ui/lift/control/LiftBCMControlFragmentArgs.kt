/*
 * Holds the single required Lift argument of the BCM control screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "args". toBundle mirrors fromBundle, and
 * toSavedStateHandle mirrors fromSavedStateHandle, so a round trip gives an equal instance under
 * data class equality. A missing key or a null value makes the readers throw
 * IllegalArgumentException. A Lift type that is neither Parcelable nor Serializable makes every
 * method throw UnsupportedOperationException.
 */
package com.jalnonor.android.ui.lift.control

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LiftBCMControlFragmentArgs(
  val args: Lift
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable wins over Serializable here, matching the order that fromBundle accepts.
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

  /**
   * Writes the same key as toBundle, so fromSavedStateHandle can read either source's layout.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
      result.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
      result.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(Lift::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LiftBCMControlFragmentArgs {
      // The class loader lets the Bundle unparcel Lift with this app's classes. Without it,
      // unmarshalling a custom Parcelable can fail.
      bundle.setClassLoader(LiftBCMControlFragmentArgs::class.java.classLoader)
      val __args : Lift?
      if (bundle.containsKey("args")) {
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
            Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          // bundle.get returns Any?. If the key holds some other type, the cast throws
          // ClassCastException rather than returning null.
          __args = bundle.get("args") as Lift?
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, separate from the
        // missing-key case below.
        if (__args == null) {
          throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      return LiftBCMControlFragmentArgs(__args)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiftBCMControlFragmentArgs {
      // No class loader is set here, unlike in fromBundle. The value is read straight from the
      // handle's stored entries.
      val __args : Lift?
      if (savedStateHandle.contains("args")) {
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
            Serializable::class.java.isAssignableFrom(Lift::class.java)) {
          __args = savedStateHandle.get<Lift?>("args")
        } else {
          throw UnsupportedOperationException(Lift::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast to non-null Lift happens only after this check, so the constructor never
        // receives null.
        if (__args == null) {
          throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      return LiftBCMControlFragmentArgs(__args)
    }
  }
}
