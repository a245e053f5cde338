/*
 * Room access to the `group` table. Reads return Flows that emit again whenever the table changes,
 * writes suspend, and replaceAll swaps the whole table atomically.
 */
package com.jalnonor.android.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.jalnonor.android.data.database.entity.Group
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupDao {

    /**
     * group is an SQL keyword, so the table name has to stay in backticks in every query.
     */
    @Query("SELECT * FROM `group`")
    fun getAll(): Flow<List<Group>>

    /**
     * Emits null while no row has that id.
     */
    @Query("SELECT * FROM `group` WHERE id = :groupId")
    fun find(groupId: Int): Flow<Group?>

    @Insert
    suspend fun insert(group: Group)

    @Insert
    suspend fun insertAll(groups: List<Group>)

    @Update
    suspend fun update(group: Group)

    @Delete
    suspend fun delete(group: Group)

    @Query("DELETE FROM `group` WHERE id = :groupId")
    suspend fun deleteById(groupId: Int)

    @Query("DELETE FROM `group`")
    suspend fun deleteAll()

    /**
     * A failing insert, such as a duplicate primary key, rolls back the delete too, so the old
     * rows remain.
     */
    @Transaction
    suspend fun replaceAll(groups: List<Group>) {
        deleteAll()
        insertAll(groups)
    }
}
