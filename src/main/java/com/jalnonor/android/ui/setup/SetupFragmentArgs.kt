/*
 * Stores the one boolean argument newLiftsOnly in a Bundle or a SavedStateHandle under the key
 * "newLiftsOnly", and reads it back from either. Each from method rebuilds the same value that the
 * matching to method stored. Neither reader falls back to a default: if the key is absent, it
 * throws IllegalArgumentException.
 */
package com.jalnonor.android.ui.setup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupFragmentArgs(
  val newLiftsOnly: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("newLiftsOnly", this.newLiftsOnly)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("newLiftsOnly", this.newLiftsOnly)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetupFragmentArgs {
      bundle.setClassLoader(SetupFragmentArgs::class.java.classLoader)
      val __newLiftsOnly : Boolean
      if (bundle.containsKey("newLiftsOnly")) {
        __newLiftsOnly = bundle.getBoolean("newLiftsOnly")
      } else {
        throw IllegalArgumentException("Required argument \"newLiftsOnly\" is missing and does not have an android:defaultValue")
      }
      return SetupFragmentArgs(__newLiftsOnly)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupFragmentArgs {
      // This is nullable because a SavedStateHandle can hold null under the key, and such a null
      // is rejected because the property is a non-null Boolean.
      val __newLiftsOnly : Boolean?
      if (savedStateHandle.contains("newLiftsOnly")) {
        __newLiftsOnly = savedStateHandle["newLiftsOnly"]
        if (__newLiftsOnly == null) {
          throw IllegalArgumentException("Argument \"newLiftsOnly\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"newLiftsOnly\" is missing and does not have an android:defaultValue")
      }
      // The null check above lets the compiler treat the value as a non-null Boolean here.
      return SetupFragmentArgs(__newLiftsOnly)
    }
  }
}
