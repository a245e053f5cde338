package com.jalnonor.android.data.database.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Like Lift, a Room entity (table sync_group); Moshi's SyncGroupJsonAdapter uses the property names.
 */
@Entity(tableName = "sync_group")
@JsonClass(generateAdapter = true)
@Parcelize
data class SyncGroup(
    @PrimaryKey @ColumnInfo(name = "id") val syncGroupId: Int,
    val name: String,
    @ColumnInfo(name = "image_url") val imageUrl: String?
) : Parcelable
