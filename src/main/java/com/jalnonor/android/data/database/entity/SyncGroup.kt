package com.jalnonor.android.data.database.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Unlike Lift, this is not a Room entity and exists only in JSON and parcel form.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SyncGroup(
    val syncGroupId: Int,
    val name: String,
    val imageUrl: String?
) : Parcelable
