/*
 * Copies the lift, group and sync group tables, plus the open database's version, into a
 * DatabaseExport, and restores such an export by replacing those three tables. Export takes the
 * first emission of each DAO flow as a one-time snapshot. Import must run all deletes before any
 * inserts so the result holds only the exported rows.
 */
package com.jalnonor.android.data.repository

import androidx.room.withTransaction
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.dao.GroupDao
import com.jalnonor.android.data.database.dao.LiftDao
import com.jalnonor.android.data.database.dao.SyncGroupDao
import com.jalnonor.android.model.DatabaseExport
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class DatabaseRepository @Inject constructor(
    private val appDatabase: AppDatabase,
    private val liftDao: LiftDao,
    private val groupDao: GroupDao,
    private val syncGroupDao: SyncGroupDao
) {
    suspend fun export(): DatabaseExport {
        return DatabaseExport(
            lifts = liftDao.getAll().first(),
            groups = groupDao.getAll().first(),
            syncGroups = syncGroupDao.getAll().first(),
            databaseVersion = appDatabase.openHelper.readableDatabase.version
        )
    }

    suspend fun import(databaseExport: DatabaseExport) {
        // Clearing and reloading inside one Room transaction means a failing insert rolls the
        // deletes back too, so the tables are never left empty or half restored.
        appDatabase.withTransaction {
            liftDao.deleteAll()
            groupDao.deleteAll()
            syncGroupDao.deleteAll()
            liftDao.insertAll(databaseExport.lifts)
            groupDao.insertAll(databaseExport.groups)
            syncGroupDao.insertAll(databaseExport.syncGroups)
        }
    }
}
