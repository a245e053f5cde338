/*
 * Carries the navigation argument for the group edit screens: either a new group is being created
 * or an existing Group is being edited. Each subtype writes its own parcel layout, and its CREATOR
 * reads back exactly what was written so that the parcel's read position stays aligned.
 */
package com.jalnonor.android.ui.group.edit

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.jalnonor.android.data.database.entity.Group

sealed class GroupEditArguments : Parcelable {
    object New : GroupEditArguments() {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a single int marker so the object has content in the parcel; createFromParcel
            // consumes it again.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<New> = object : Parcelable.Creator<New> {
            override fun createFromParcel(parcel: Parcel): New {
                parcel.readInt()
                return New
            }

            override fun newArray(size: Int): Array<New?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Edit(
        val group: Group
    ) : GroupEditArguments() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the group's fields are written, with no subtype marker, so the parcel must be
            // read back through Edit.CREATOR.
            group.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = object : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel): Edit {
                    // Rebuilds the group with Group's own parcelize creator, mirroring the
                    // group.writeToParcel call above.
                    return Edit(
                        parcelableCreator<Group>().createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Edit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
