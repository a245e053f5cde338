/*
 * Room access to the lift table, where writes other than whole-entity ones address a lift by
 * device_address. Queries select lifts by group or sync-group membership, including lifts with
 * none. They also find a sync group's master. Targeted UPDATEs change ids, floor position or board
 * type without rewriting the row.
 */
package com.jalnonor.android.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.jalnonor.android.data.database.entity.Lift
import kotlinx.coroutines.flow.Flow

@Dao
interface LiftDao {

    @Query("SELECT * FROM lift")
    fun getAll(): Flow<List<Lift>>

    @Query("SELECT * FROM lift WHERE device_address = :deviceAddress")
    fun find(deviceAddress: String): Flow<Lift>

    @Insert
    suspend fun insert(lift: Lift)

    @Insert
    suspend fun insertAll(lifts: List<Lift>)

    @Update
    suspend fun update(lift: Lift)

    @Delete
    suspend fun delete(lift: Lift)

    @Query("DELETE FROM lift WHERE device_address = :deviceAddress")
    suspend fun deleteByDeviceAddress(deviceAddress: String)

    @Query("DELETE FROM lift")
    suspend fun deleteAll()

    /**
     * SQL never treats group_id = NULL as true, so a null groupId needs its own IS NULL branch.
     * For example, null returns ungrouped lifts and 3 returns only group 3's lifts.
     */
    @Query(
        """
        SELECT * FROM lift
        WHERE
            (:groupId IS NULL AND group_id IS NULL)
        OR
            (group_id = :groupId)
        """
    )
    fun findLiftsOfGroupOrWithout(groupId: Int?): Flow<List<Lift>>

    @Query(
        """
        SELECT * FROM lift
        WHERE
            (:syncGroupId IS NULL AND sync_group_id IS NULL)
        OR
            (sync_group_id = :syncGroupId)
        """
    )
    /**
     * Same null handling as findLiftsOfGroupOrWithout, applied to sync_group_id.
     */
    fun findLiftsOfSyncGroupOrWithout(syncGroupId: Int?): Flow<List<Lift>>

    /**
     * Room stores Booleans as 0/1, hence the comparison with 1; if several rows match, only the
     * first is emitted.
     */
    @Query("SELECT * FROM lift WHERE sync_group_id = :syncGroupId AND is_sync_master = 1")
    fun findMasterOfSyncGroup(syncGroupId: Int): Flow<Lift>

    @Query(
        """
        UPDATE lift 
        SET 
            device_id = :deviceId,
            group_id = :groupId,
            sync_group_id = :syncGroupId,
            is_sync_master = :isSyncMaster,
            sync_slave_count = :syncSlaveCount
        WHERE device_address = :deviceAddress
        """
    )
    /**
     * groupId and syncGroupId are non-null here, so this call can't clear a lift's group; an
     * address that matches no row updates nothing and doesn't throw.
     */
    suspend fun updateIds(deviceAddress: String, deviceId: Int, groupId: Int, syncGroupId: Int, isSyncMaster: Boolean, syncSlaveCount: Int)

    /**
     * Touches only this column, leaving the rest of the row as it is.
     */
    @Query("UPDATE lift SET floor_position = :floorPosition WHERE device_address = :deviceAddress")
    suspend fun updateFloorPosition(deviceAddress: String, floorPosition: Float)

    @Query("UPDATE lift SET pcb_type = :pcbType WHERE device_address = :deviceAddress")
    suspend fun updatePCBType(deviceAddress: String, pcbType: Int)

    /**
     * All-or-nothing: if insertAll throws, the deleted lifts are restored.
     */
    @Transaction
    suspend fun replaceAll(lifts: List<Lift>) {
        deleteAll()
        insertAll(lifts)
    }
}
