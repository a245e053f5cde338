/*
 * Holds a device address with its device, group and sync group numbers and sync role, made
 * Parcelable by hand.
 */
package com.jalnonor.android.model

import android.os.Parcel
import android.os.Parcelable

data class ScannedLift(
        val address: String,
        val deviceId: Int,
        val groupId: Int,
        val syncGroupId: Int,
        val isSyncMaster: Boolean,
        val syncSlaveCount: Int
): Parcelable {
    /**
     * Fields go out in constructor order with the Boolean as 1 or 0; createFromParcel must read
     * them in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeInt(deviceId)
        parcel.writeInt(groupId)
        parcel.writeInt(syncGroupId)
        parcel.writeInt(if (isSyncMaster) 1 else 0)
        parcel.writeInt(syncSlaveCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScannedLift> {
        /**
         * A null address in the parcel makes the !! throw NullPointerException; any nonzero int
         * reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): ScannedLift {
            return ScannedLift(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<ScannedLift?> {
            return arrayOfNulls(size)
        }
    }
}
