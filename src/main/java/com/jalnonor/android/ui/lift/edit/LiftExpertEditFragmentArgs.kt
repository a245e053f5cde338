/*
 * Carries the one required argument of the lift expert edit screen and moves it into and out of a
 * Bundle or a SavedStateHandle under the key "args". Writers and readers choose the storage by
 * checking at run time whether LiftExpertEditArguments is Parcelable or Serializable, in that
 * order. If it is neither, they throw UnsupportedOperationException. Readers also reject a missing
 * key and a stored null, each with its own IllegalArgumentException message.
 */
package com.jalnonor.android.ui.lift.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class LiftExpertEditFragmentArgs(
  val args: LiftExpertEditFragment.LiftExpertEditArguments
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(LiftExpertEditFragment.LiftExpertEditArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same key and type check as toBundle, so either holder round-trips through its
    // matching reader.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
      result.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
      result.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(LiftExpertEditFragment.LiftExpertEditArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): LiftExpertEditFragmentArgs {
      // Set before any read so that unparcelling can load the app's own argument class; the
      // framework's default loader may not find it.
      bundle.classLoader = LiftExpertEditFragmentArgs::class.java.classLoader
      // A missing key fails here. A key that is present with a null value gets past this check and
      // fails at the null test below instead.
      if (!bundle.containsKey("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : LiftExpertEditFragment.LiftExpertEditArguments?
      if (Parcelable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java) || Serializable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
        // The cast is to the nullable type, so a stored null passes it and reaches the null check.
        // A value of another type throws ClassCastException.
        args = bundle.get("args") as LiftExpertEditFragment.LiftExpertEditArguments?
      } else {
        throw UnsupportedOperationException(LiftExpertEditFragment.LiftExpertEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      }
      return LiftExpertEditFragmentArgs(args)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiftExpertEditFragmentArgs {
      if (!savedStateHandle.contains("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : LiftExpertEditFragment.LiftExpertEditArguments?
      if (Parcelable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java) || Serializable::class.java.isAssignableFrom(LiftExpertEditFragment.LiftExpertEditArguments::class.java)) {
        // As in fromBundle, the contains check above keeps a missing key apart from a stored null,
        // which fails just below.
        args = savedStateHandle.get<LiftExpertEditFragment.LiftExpertEditArguments?>("args")
      } else {
        throw UnsupportedOperationException(LiftExpertEditFragment.LiftExpertEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
      }
      return LiftExpertEditFragmentArgs(args)
    }
  }
}
