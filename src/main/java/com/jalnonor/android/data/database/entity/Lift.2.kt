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
 * deviceAddress is both the primary key and uniquely indexed, so two lifts can never share an
 * address.
 */
@Entity(indices = [Index(value = ["deviceAddress"], unique = true)])
@JsonClass(generateAdapter = true)
@Parcelize
data class Lift(

    @PrimaryKey @ColumnInfo(name = "deviceAddress") val deviceAddress: String,

    @ColumnInfo(name = "deviceId", index = true) val deviceId: Int,

    @ColumnInfo(name = "groupId",index = true) val groupId: Int,

    @ColumnInfo(name = "syncGroupId", index = true) val syncGroupId: Int,

    @ColumnInfo(name = "isSyncMaster") val isSyncMaster: Boolean,

    @ColumnInfo(name = "syncSlaveCount") val syncSlaveCount: Int,

    @ColumnInfo(name = "workPosition") val workPosition: Float,

    @ColumnInfo(name = "floorPosition") val floorPosition: Float,

    @ColumnInfo(name = "pcbType") val pcbType: Int,

    @ColumnInfo(name = "name") val name: String,

    @ColumnInfo(name = "note") val note: String?,

    @ColumnInfo(name = "imageUrl") val imageUrl: String?

) : Parcelable

/**
 * Each type has a pair of codes, so 4 gives HEAVY, while 0, 7 or any other value gives null.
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
