/*
 * Defines a record keyed by device address that is a Room table row, a Moshi JSON object and a
 * parcelable value. Its derived properties are recomputed from stored fields on every access.
 */
package com.jalnonor.android.data.database.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.jalnonor.android.model.PCBType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a lift entity in the database
 *
 * deviceAddress is both the primary key and uniquely indexed, so two lifts can never share an
 * address.
 */
@Entity(indices = [Index(value = ["device_address"], unique = true)])
@JsonClass(generateAdapter = true)
@Parcelize
data class Lift(

    @PrimaryKey @ColumnInfo(name = "device_address") val deviceAddress: String,

    @ColumnInfo(name = "device_id", index = true) val deviceId: Int,

    @ColumnInfo(name = "group_id",index = true) val groupId: Int,

    @ColumnInfo(name = "sync_group_id", index = true) val syncGroupId: Int,

    @ColumnInfo(name = "is_sync_master") val isSyncMaster: Boolean,

    @ColumnInfo(name = "sync_slave_count") val syncSlaveCount: Int,

    @ColumnInfo(name = "work_position") val workPosition: Float,

    @ColumnInfo(name = "floor_position") val floorPosition: Float,

    @ColumnInfo(name = "pcb_type") val pcbType: Int,

    @ColumnInfo(name = "name") val name: String,

    @ColumnInfo(name = "note") val note: String?,

    @ColumnInfo(name = "image_url") val imageUrl: String?

) : Parcelable {

    /**
     * Returns null for any stored code outside 1 to 6.
     */
    val pcbTypeEnum: PCBType?
        get() = pcbType.getPCBType()

    /**
     * Removes the colons and keeps the last six characters, so six colon-separated pairs reduce to
     * their final three pairs joined together.
     */
    val bdAddress: String
        get() = deviceAddress.replace(":", "").takeLast(6)

    /**
     * A syncGroupId of zero means no sync group.
     */
    val isInSyncGroup: Boolean
        get() = syncGroupId != 0
}

/**
 * Each pair of codes maps to one type: 1–2 give LIGHT, 3–4 give HEAVY and 5–6 give TURN. Any other
 * value, including zero or a negative, gives null.
 */
fun Int.getPCBType(): PCBType? =
    when (this) {
        1,
        2 -> PCBType.LIGHT
        3,
        4 -> PCBType.HEAVY
        5,
        6 -> PCBType.TURN
        else -> null
    }
