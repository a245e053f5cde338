/*
 * Packs a single required Lift under the key "lift" and restores it from a Bundle or a
 * SavedStateHandle. toBundle and toSavedStateHandle store it as Parcelable when the Lift class
 * implements that interface, otherwise as Serializable, and throw UnsupportedOperationException if
 * neither applies. fromBundle and fromSavedStateHandle read the same key and throw
 * IllegalArgumentException when it is absent or maps to null, so a returned instance never carries
 * a null lift. The key string must be identical in all four methods for a round trip to work.
 */
package com.jalnonor.android.ui.servicemode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.jalnonor.android.data.database.entity.Lift
import java.io.Serializable

data class ServiceModeCommandFragmentArgs(
    val lift: Lift
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so it wins when Lift implements both; the choice depends
        // only on the class, so it is the same for every call.
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
            result.putParcelable("lift", this.lift as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
            result.putSerializable("lift", this.lift as Serializable)
        } else {
            throw UnsupportedOperationException(
                Lift::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Lift::class.java)) {
            result.set("lift", this.lift as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Lift::class.java)) {
            result.set("lift", this.lift as Serializable)
        } else {
            throw UnsupportedOperationException(
                Lift::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceModeCommandFragmentArgs {
            // Assigning the class loader before the containsKey and get calls lets the Bundle
            // unparcel the Lift class when it was written as Parcelable.
            bundle.setClassLoader(ServiceModeCommandFragmentArgs::class.java.classLoader)
            val __lift : Lift?
            if (bundle.containsKey("lift")) {
                if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
                    Serializable::class.java.isAssignableFrom(Lift::class.java)
                ) {
                    // Bundle.get returns the stored object as is; the cast to Lift? keeps null for
                    // the check below and throws ClassCastException for a value of another type.
                    __lift = bundle.get("lift") as Lift?
                } else {
                    throw UnsupportedOperationException(
                        Lift::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Presence of the key is not enough: a key mapped to null is rejected here with
                // its own message.
                if (__lift == null) {
                    throw IllegalArgumentException(
                        "Argument \"lift\" is marked as non-null but " +
                                "was passed a null value."
                    )
                }
            } else {
                // There is no default value, so a Bundle without the key fails here rather than
                // producing an instance.
                throw IllegalArgumentException(
                    "Required argument \"lift\" is missing and does " +
                            "not have an android:defaultValue"
                )
            }
            return ServiceModeCommandFragmentArgs(__lift)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ServiceModeCommandFragmentArgs {
            val __lift : Lift?
            if (savedStateHandle.contains("lift")) {
                if (Parcelable::class.java.isAssignableFrom(Lift::class.java) ||
                    Serializable::class.java.isAssignableFrom(Lift::class.java)
                ) {
                    // The handle keeps values as objects, so no class loader is set before this
                    // read, unlike fromBundle.
                    __lift = savedStateHandle["lift"]
                } else {
                    throw UnsupportedOperationException(
                        Lift::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Same null rule as fromBundle: a present key holding null still aborts
                // construction.
                if (__lift == null) {
                    throw IllegalArgumentException(
                        "Argument \"lift\" is marked as non-null but was passed a null value"
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"lift\" is missing and does not have an android:defaultValue"
                )
            }
            return ServiceModeCommandFragmentArgs(__lift)
        }
    }
}
