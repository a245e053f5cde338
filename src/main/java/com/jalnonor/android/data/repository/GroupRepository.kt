/*
 * Exposes group rows as flows from GroupDao and forwards each write to it unchanged. Writes are
 * suspend calls and must run inside a coroutine.
 */
package com.jalnonor.android.data.repository

import com.jalnonor.android.data.database.dao.GroupDao
import com.jalnonor.android.data.database.entity.Group
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GroupRepository @Inject constructor(
    private val groupDao: GroupDao
) {
    fun getAll(): Flow<List<Group>> = groupDao.getAll()

    /**
     * Emits null while no group has this id.
     */
    fun find(groupId: Int): Flow<Group?> = groupDao.find(groupId)

    suspend fun insert(group: Group) { groupDao.insert(group) }

    suspend fun insert(groups: List<Group>) { groupDao.insertAll(groups) }

    suspend fun update(group: Group) { groupDao.update(group) }

    suspend fun delete(group: Group) { groupDao.delete(group) }

    suspend fun deleteById(groupId: Int) { groupDao.deleteById(groupId) }

    suspend fun replaceAll(groups: List<Group>) { groupDao.replaceAll(groups) }
}
