/*
 * Exposes sync group rows as flows from SyncGroupDao and forwards every write unchanged. It
 * mirrors GroupRepository for the sync group table.
 */
package com.jalnonor.android.data.repository

import com.jalnonor.android.data.database.dao.SyncGroupDao
import com.jalnonor.android.data.database.entity.SyncGroup
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SyncGroupRepository @Inject constructor(
    private val syncGroupDao: SyncGroupDao
) {
    fun getAll(): Flow<List<SyncGroup>> = syncGroupDao.getAll()

    fun find(syncGroupId: Int): Flow<SyncGroup?> = syncGroupDao.find(syncGroupId)

    suspend fun insert(syncGroup: SyncGroup) { syncGroupDao.insert(syncGroup) }

    suspend fun insert(syncGroups: List<SyncGroup>) { syncGroupDao.insertAll(syncGroups) }

    suspend fun update(syncGroup: SyncGroup) { syncGroupDao.update(syncGroup) }

    suspend fun delete(syncGroup: SyncGroup) { syncGroupDao.delete(syncGroup) }

    suspend fun deleteById(syncGroupId: Int) { syncGroupDao.deleteById(syncGroupId) }

    /**
     * The DAO performs the swap. This repository changes no lift rows itself, so any lift sync
     * group ids are left as they were.
     */
    suspend fun replaceAll(syncGroups: List<SyncGroup>) { syncGroupDao.replaceAll(syncGroups) }
}
