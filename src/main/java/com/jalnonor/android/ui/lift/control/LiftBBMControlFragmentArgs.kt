/*
 * Carries the Lift that opens the BBM control screen, stored under the single "args" key. toBundle
 * and toSavedStateHandle write it as Parcelable or Serializable, chosen by checking Lift's class
 * at runtime. fromBundle and fromSavedStateHandle read it back, so both directions must use the
 * same key. Reading fails with IllegalArgumentException when the key is absent or holds null.
 */
package com.jalnonor.android.ui.lift.control

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

data class LiftBBMControlFragmentArgs(
  val args: Lift
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a Lift that is both Parcelable and Serializable is written as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      // Reached only if Lift implements neither interface; no Bundle is returned then.
      throw UnsupportedOperationException(Lift::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toSavedStateHandle(): SavedStateHandle {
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

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): LiftBBMControlFragmentArgs {
      // Set before any value is read, so a Parcelable Lift is unpacked with this app's class
      // loader.
      bundle.classLoader = LiftBBMControlFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("args")) {
        // A Bundle without the key fails here, before any cast is tried.
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : Lift?
      if (Parcelable::class.java.isAssignableFrom(Lift::class.java) || Serializable::class.java.isAssignableFrom(Lift::class.java)) {
        // The cast to Lift? lets a stored null through, so the check below can reject it with its
        // own message.
        args = bundle.get("args") as Lift?
      } else {
        throw UnsupportedOperationException(Lift::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      }
      return LiftBBMControlFragmentArgs(args)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiftBBMControlFragmentArgs {
      if (!savedStateHandle.contains("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : Lift?
      if (Parcelable::class.java.isAssignableFrom(Lift::class.java) || Serializable::class.java.isAssignableFrom(Lift::class.java)) {
        // Unlike fromBundle, this sets no class loader before reading.
        args = savedStateHandle.get<Lift?>("args")
      } else {
        throw UnsupportedOperationException(Lift::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
      }
      return LiftBBMControlFragmentArgs(args)
    }
  }
}
