/*
 * Carries a single Lift as the edit screen's navigation argument, stored under the key "args".
 * toBundle and toSavedStateHandle write it, and fromBundle and fromSavedStateHandle read it back,
 * so the key must match on both sides. The storage form depends on whether Lift implements
 * Parcelable or Serializable. If it implements neither, every method throws
 * UnsupportedOperationException. A missing or null value on read throws IllegalArgumentException.
 */
package com.jalnonor.android.ui.lift.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

data class LiftEditFragmentArgs(
  val args: Lift
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Lift that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      // The check runs on the class, not the instance, so this branch either throws for every Lift
      // or never throws.
      throw UnsupportedOperationException(Lift::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
      // The value is written under the same "args" key that fromSavedStateHandle reads.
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
    public fun fromBundle(bundle: Bundle): LiftEditFragmentArgs {
      // Setting the class loader lets the Bundle find the Lift class when it unmarshals the stored
      // value.
      bundle.classLoader = LiftEditFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : Lift?
      if (Parcelable::class.java.isAssignableFrom(Lift::class.java) || Serializable::class.java.isAssignableFrom(Lift::class.java)) {
        // The deprecated untyped get reads the value whether it was stored as Parcelable or as
        // Serializable. The cast fails if some other type was stored under "args".
        args = bundle.get("args") as Lift?
      } else {
        throw UnsupportedOperationException(Lift::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A key that is present but holds null passes the containsKey check, so null is rejected
      // here.
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      }
      return LiftEditFragmentArgs(args)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiftEditFragmentArgs {
      // The contains check separates an absent key from a stored null, which is rejected below.
      if (!savedStateHandle.contains("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : Lift?
      if (Parcelable::class.java.isAssignableFrom(Lift::class.java) || Serializable::class.java.isAssignableFrom(Lift::class.java)) {
        args = savedStateHandle.get<Lift?>("args")
      } else {
        throw UnsupportedOperationException(Lift::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
      }
      return LiftEditFragmentArgs(args)
    }
  }
}
