/*
 * Room database at schema version 1 with the lift, group and sync_group tables and one DAO
 * accessor per table; Room generates the implementation.
 */
package com.jalnonor.android.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jalnonor.android.data.database.dao.GroupDao
import com.jalnonor.android.data.database.dao.LiftDao
import com.jalnonor.android.data.database.dao.SyncGroupDao
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup

/**
 * Any entity change needs a higher version plus a migration, or Room throws on opening the
 * existing file; exportSchema = false writes no schema JSON.
 */
@Database(
    entities = [Lift::class, Group::class, SyncGroup::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase: RoomDatabase() {
    abstract fun liftDao(): LiftDao
    abstract fun groupDao(): GroupDao
    abstract fun syncGroupDao(): SyncGroupDao
}
