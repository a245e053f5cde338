/*
 * Tells the edit flow whether to open an existing sync group or start a new one, and writes that
 * choice to a Parcel by hand. Each subtype pairs a writeToParcel with a CREATOR that must read
 * exactly what was written, in the same order.
 */
package com.jalnonor.android.ui.syncgroup.edit

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.jalnonor.android.data.database.entity.SyncGroup

sealed class SyncGroupEditArguments : Parcelable {
    data class Edit(val syncGroup: SyncGroup) : SyncGroupEditArguments() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = object : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel): Edit {
                    return Edit(parcelableCreator<SyncGroup>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Edit?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the group's own fields are written, with no tag in front. Edit's CREATOR reads
            // them back through the SyncGroup creator, so the two sides must stay in step.
            syncGroup.writeToParcel(parcel, flags)
        }
    }

    object New : SyncGroupEditArguments() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Marker value, read and discarded by CREATOR
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<New> = object : Parcelable.Creator<New> {
            override fun createFromParcel(parcel: Parcel): New {
                // Reading the marker keeps the parcel position matched to what writeToParcel
                // wrote. The value itself is ignored, and the single New instance is returned.
                parcel.readInt()
                return New
            }

            override fun newArray(size: Int): Array<New?> {
                return arrayOfNulls(size)
            }
        }
    }
}
