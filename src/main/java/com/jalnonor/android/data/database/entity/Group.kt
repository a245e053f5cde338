package com.jalnonor.android.data.database.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi generates GroupJsonAdapter from this class, so property names are the JSON keys.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Group(
    val groupId: Int,
    val name: String,
    val imageUrl: String?,
) : Parcelable
