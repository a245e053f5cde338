/*
 * Holds one export of lifts, groups and sync groups with a database version number, serialized by
 * a generated Moshi adapter.
 */
package com.jalnonor.android.model

import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DatabaseExport(
    val databaseVersion: Int,
    val lifts: List<Lift>,
    val groups: List<Group>,
    val syncGroups: List<SyncGroup>
)
