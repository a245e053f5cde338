/*
 * Carries the one required navigation argument of the group-edit graph, a GroupEditArguments
 * stored under the key "args", and moves it in and out of a Bundle or a SavedStateHandle. The
 * methods work in pairs: what toBundle writes, fromBundle reads back, and toSavedStateHandle pairs
 * with fromSavedStateHandle in the same way. Every path tries Parcelable first and Serializable
 * second, and throws UnsupportedOperationException if the type is neither.
 */
package com.jalnonor.android

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.ui.group.edit.GroupEditArguments
import java.io.Serializable

data class GroupEditGraphArgs(
  val args: GroupEditArguments
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The test looks only at the class and not at the value, so every call takes the same branch;
    // a type that is both Parcelable and Serializable is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
      result.putParcelable("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
      result.putSerializable("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(GroupEditArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CanBeVal", "UNCHECKED_CAST")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
      result.set("args", this.args as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
      result.set("args", this.args as Serializable)
    } else {
      throw UnsupportedOperationException(GroupEditArguments::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): GroupEditGraphArgs {
      // Set before any read so the Bundle can find this app's classes when it unparcels the stored
      // value.
      bundle.classLoader = GroupEditGraphArgs::class.java.classLoader
      // A missing key and a key holding null fail with different messages: the first is caught
      // here, the second after the read.
      if (!bundle.containsKey("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : GroupEditArguments?
      if (Parcelable::class.java.isAssignableFrom(GroupEditArguments::class.java) || Serializable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
        // bundle.get is the untyped, deprecated getter, hence the DEPRECATION suppression; casting
        // to the nullable type lets a stored null reach the check below.
        args = bundle.get("args") as GroupEditArguments?
      } else {
        throw UnsupportedOperationException(GroupEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
      }
      return GroupEditGraphArgs(args)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupEditGraphArgs {
      if (!savedStateHandle.contains("args")) {
        throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
      }
      val args : GroupEditArguments?
      if (Parcelable::class.java.isAssignableFrom(GroupEditArguments::class.java) || Serializable::class.java.isAssignableFrom(GroupEditArguments::class.java)) {
        args = savedStateHandle.get<GroupEditArguments?>("args")
      } else {
        throw UnsupportedOperationException(GroupEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Reached when the key exists but holds null, for instance after set("args", null).
      if (args == null) {
        throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
      }
      return GroupEditGraphArgs(args)
    }
  }
}
