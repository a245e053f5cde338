/*
 * Defines a group record that is a Room table row, a Moshi JSON object and a parcelable value,
 * keyed by its id.
 */
package com.jalnonor.android.data.database.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The table is named group, and the Kotlin property groupId is stored in the column id.
 */
@Entity(tableName = "group")
@JsonClass(generateAdapter = true)
@Parcelize
data class Group(
    @PrimaryKey @ColumnInfo(name = "id") val groupId: Int,
    val name: String,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
) : Parcelable
