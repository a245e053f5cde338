/*
 * Carries one required Lift under the key "args" and converts it to and from a Bundle or a
 * SavedStateHandle. The writers store it as Parcelable when the Lift class implements Parcelable,
 * fall back to Serializable, and throw UnsupportedOperationException when it implements neither.
 * The companion readers fetch the same key and reject a missing key or a null value with
 * IllegalArgumentException, so every instance they build holds a non-null Lift.
 */
package com.jalnonor.android.ui.lift.restore

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

data class LiftRestoreFactorySettingsFragmentArgs(
    val args: Lift
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the Lift class, not on the object, so every call takes the same branch; a
        // class implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
            result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            // This fails only when the method is called, not when the args object is constructed.
            throw UnsupportedOperationException(Lift::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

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
        fun fromBundle(bundle: Bundle): LiftRestoreFactorySettingsFragmentArgs {
            // The class loader is set before any read so that unparcelling can find the app's Lift
            // class.
            bundle.setClassLoader(LiftRestoreFactorySettingsFragmentArgs::class.java.classLoader)
            val __args : Lift?
            if (bundle.containsKey("args")) {
                if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
                        Serializable::class.java.isAssignableFrom(Lift::class.java)) {
                    // The nullable cast lets a stored null reach the explicit check below, while a
                    // value of another type throws ClassCastException here.
                    __args = bundle.get("args") as Lift?
                } else {
                    throw UnsupportedOperationException(Lift::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, with a different message
                // from the missing-key case.
                if (__args == null) {
                    throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return LiftRestoreFactorySettingsFragmentArgs(__args)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LiftRestoreFactorySettingsFragmentArgs {
            val __args : Lift?
            if (savedStateHandle.contains("args")) {
                if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
                        Serializable::class.java.isAssignableFrom(Lift::class.java)) {
                    // The handle returns the stored object as is, so no class loader is set before
                    // this read, unlike fromBundle.
                    __args = savedStateHandle["args"]
                } else {
                    throw UnsupportedOperationException(Lift::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__args == null) {
                    throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            return LiftRestoreFactorySettingsFragmentArgs(__args)
        }
    }
}
