/*
 * Packs and unpacks the one required argument of the sync-group edit graph, a
 * SyncGroupEditArguments kept under the key "args", for a Bundle or a SavedStateHandle. toBundle
 * pairs with fromBundle and toSavedStateHandle with fromSavedStateHandle, each reading the key the
 * other writes. Parcelable is tried before Serializable on every path, and a type that is neither
 * raises UnsupportedOperationException.
 */
package com.jalnonor.android

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import java.io.Serializable

data class SyncGroupEditGraphArgs(
  val args: SyncGroupEditArguments
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Decided by the class alone, so the branch never changes between calls; a type that is both
    // Parcelable and Serializable is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(SyncGroupEditArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
      result.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
      result.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(SyncGroupEditArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): SyncGroupEditGraphArgs {
      // Points the Bundle at this app's class loader before any read, so the stored argument's
      // class can be resolved when it is unparcelled.
      bundle.classLoader = SyncGroupEditGraphArgs::class.java.classLoader
      // The key must be present; a present key whose value is null is caught separately after the
      // read.
      if (!bundle.containsKey("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : SyncGroupEditArguments?
      if (Parcelable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java) || Serializable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
        // The untyped, deprecated Bundle getter is why DEPRECATION is suppressed; casting to the
        // nullable type passes a stored null on to the null check.
        args = bundle.get("args") as SyncGroupEditArguments?
      } else {
        throw UnsupportedOperationException(SyncGroupEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      }
      return SyncGroupEditGraphArgs(args)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SyncGroupEditGraphArgs {
      // Same two-step rule as fromBundle: an absent key and a null value are rejected by different
      // checks.
      if (!savedStateHandle.contains("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : SyncGroupEditArguments?
      if (Parcelable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java) || Serializable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
        args = savedStateHandle.get<SyncGroupEditArguments?>("args")
      } else {
        throw UnsupportedOperationException(SyncGroupEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
      }
      return SyncGroupEditGraphArgs(args)
    }
  }
}
