/*
 * Carries the control screen's single SyncGroup argument under the key "args" between navigation
 * and the fragment. The to-methods write it into a Bundle or a SavedStateHandle and the
 * from-methods read it back, each testing at run time whether SyncGroup is Parcelable, then
 * Serializable, and throwing UnsupportedOperationException when it is neither. Reading also fails
 * with IllegalArgumentException when the key is absent or holds null.
 */
package com.jalnonor.android.ui.syncgroup.control

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.SyncGroup
import java.io.Serializable

data class SyncGroupControlFragmentArgs(
  val args: SyncGroup
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SyncGroup::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SyncGroup::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(SyncGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SyncGroup::class.java)) {
      result.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SyncGroup::class.java)) {
      result.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(SyncGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): SyncGroupControlFragmentArgs {
      // Setting the fragment's class loader lets the bundle unmarshal the app's SyncGroup class.
      bundle.classLoader = SyncGroupControlFragmentArgs::class.java.classLoader
      // A missing key and a null value both throw, but with different messages, so the two cases
      // can be told apart.
      if (!bundle.containsKey("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : SyncGroup?
      if (Parcelable::class.java.isAssignableFrom(SyncGroup::class.java) || Serializable::class.java.isAssignableFrom(SyncGroup::class.java)) {
        // The untyped get is deprecated, hence the suppression; the nullable cast lets a stored
        // null reach the check below.
        args = bundle.get("args") as SyncGroup?
      } else {
        throw UnsupportedOperationException(SyncGroup::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      }
      return SyncGroupControlFragmentArgs(args)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SyncGroupControlFragmentArgs {
      // Same contract as fromBundle, read from the handle the view model receives.
      if (!savedStateHandle.contains("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : SyncGroup?
      if (Parcelable::class.java.isAssignableFrom(SyncGroup::class.java) || Serializable::class.java.isAssignableFrom(SyncGroup::class.java)) {
        args = savedStateHandle.get<SyncGroup?>("args")
      } else {
        throw UnsupportedOperationException(SyncGroup::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        // A null stored under the key passes the cast but is refused here, because the argument is
        // non-null.
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
      }
      return SyncGroupControlFragmentArgs(args)
    }
  }
}
