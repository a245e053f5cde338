/*
 * Serves lift records from LiftDao and keeps a separate list of newly found lifts in
 * NewLiftStorage. Most methods forward one-to-one to the DAO. The two group filters merge two DAO
 * flows, so callers get both the lifts in a group and the unassigned ones in a single list.
 * Lookups, targeted updates and deletes use deviceAddress as the key.
 */
package com.jalnonor.android.data.repository

import com.jalnonor.android.data.NewLiftStorage
import com.jalnonor.android.data.database.dao.LiftDao
import com.jalnonor.android.data.database.entity.Lift
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class LiftRepository @Inject constructor(
    private val liftDao: LiftDao,
    private val newLiftStorage: NewLiftStorage
) {
    fun getAll(): Flow<List<Lift>> = liftDao.getAll()

    fun find(deviceAddress: String): Flow<Lift?> = liftDao.find(deviceAddress)

    fun findMasterOfSyncGroup(syncGroupId: Int): Flow<Lift?> = liftDao.findMasterOfSyncGroup(syncGroupId)

    // A lift without a group or sync group holds id 0, not NULL: those lifts are added here.
    fun findLiftsOfGroupOrWithout(groupId: Int?): Flow<List<Lift>> =
        combine(liftDao.findLiftsOfGroupOrWithout(groupId), liftDao.findLiftsOfGroupOrWithout(0)) { of, without -> (of + without).distinct() }

    /**
     * This uses the same merge as for groups. combine re-emits whenever either query changes, and
     * distinct drops a lift returned by both. For example, with syncGroupId 0 every unassigned
     * lift appears in both lists, and distinct keeps one copy.
     */
    fun findLiftsOfSyncGroupOrWithout(syncGroupId: Int?): Flow<List<Lift>> =
        combine(liftDao.findLiftsOfSyncGroupOrWithout(syncGroupId), liftDao.findLiftsOfSyncGroupOrWithout(0)) { of, without -> (of + without).distinct() }

    suspend fun insert(lift: Lift) { liftDao.insert(lift) }

    suspend fun insert(lifts: List<Lift>) { liftDao.insertAll(lifts) }

    suspend fun update(lift: Lift) { liftDao.update(lift) }

    suspend fun updateIds(
        deviceAddress: String,
        deviceId: Int,
        groupId: Int,
        syncGroupId: Int,
        isSyncMaster: Boolean,
        syncSlaveCount: Int
    ) { liftDao.updateIds(deviceAddress, deviceId, groupId, syncGroupId, isSyncMaster, syncSlaveCount) }

    suspend fun updateFloorPosition(deviceAddress: String, floorPosition: Float) { liftDao.updateFloorPosition(deviceAddress, floorPosition) }

    suspend fun updatePCBType(deviceAddress: String, pcbType: Int) { liftDao.updatePCBType(deviceAddress, pcbType) }

    suspend fun delete(lift: Lift) { liftDao.delete(lift) }

    suspend fun deleteByDeviceAddress(deviceAddress: String) { liftDao.deleteByDeviceAddress(deviceAddress) }

    suspend fun replaceAll(lifts: List<Lift>) { liftDao.replaceAll(lifts) }

    /**
     * New lifts are read from NewLiftStorage, not from the lift table, so DatabaseExport and
     * replaceAll do not include them unless they are inserted.
     */
    fun getNewLifts(): Flow<List<Lift>> = newLiftStorage.newLifts

    suspend fun setNewLifts(lifts: List<Lift>) { newLiftStorage.setNewLifts(lifts) }
}
