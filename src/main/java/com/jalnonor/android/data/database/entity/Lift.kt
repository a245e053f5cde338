package com.jalnonor.android.data.database.entity

import android.os.Parcelable
import com.jalnonor.android.model.PCBType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a lift entity in the database
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Lift(
    val deviceAddress: String,
    val deviceId: Int,
    val groupId: Int,
    val syncGroupId: Int,
    val isSyncMaster: Boolean,
    val syncSlaveCount: Int,
    val workPosition: Float,
    val floorPosition: Float,
    val pcbType: Int,
    val name: String,
    val note: String?,
    val imageUrl: String?,
) : Parcelable {

    val pcbTypeEnum: PCBType?
        get() = getPCBType(pcbType)

    /**
     * Drops colons and keeps the last six characters, e.g. "AA:BB:CC:DD:EE:FF" gives "DDEEFF".
     */
    val bdAddress: String
        get() = deviceAddress.replace(":", "").takeLast(6)

    /**
     * A syncGroupId of 0 means the lift is in no sync group.
     */
    val isInSyncGroup: Boolean
        get() = syncGroupId != 0
}
