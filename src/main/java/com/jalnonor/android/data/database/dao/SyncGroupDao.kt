/*
 * Room access to the sync_group table, built like GroupDao: Flow reads that emit again on change,
 * suspending writes by entity or by id, and an atomic replace-all.
 */
package com.jalnonor.android.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.jalnonor.android.data.database.entity.SyncGroup
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncGroupDao {

    @Query("SELECT * FROM sync_group")
    fun getAll(): Flow<List<SyncGroup>>

    /**
     * Emits null while no sync group has that id, and emits again once one is inserted.
     */
    @Query("SELECT * FROM sync_group WHERE id = :syncGroupId")
    fun find(syncGroupId: Int): Flow<SyncGroup?>

    @Insert
    suspend fun insert(syncGroup: SyncGroup)

    @Insert
    suspend fun insertAll(syncGroups: List<SyncGroup>)

    @Update
    suspend fun update(syncGroup: SyncGroup)

    @Delete
    suspend fun delete(syncGroup: SyncGroup)

    /**
     * An id with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM sync_group WHERE id = :syncGroupId")
    suspend fun deleteById(syncGroupId: Int)

    @Query("DELETE FROM sync_group")
    suspend fun deleteAll()

    /**
     * Deleting first keeps incoming ids from clashing with existing rows; the transaction ensures
     * a failed insert leaves the old sync groups in place.
     */
    @Transaction
    suspend fun replaceAll(syncGroups: List<SyncGroup>) {
        deleteAll()
        insertAll(syncGroups)
    }
}
