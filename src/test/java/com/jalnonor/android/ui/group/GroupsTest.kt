/*
 * Tests the group and sync group overview and edit view models over an in-memory database with
 * stub modules. The lift helper stores a lift and registers its BBM module, and the edit models
 * then assign ids, which the tests check both in the database and on the stubs. Further tests
 * cover name sorting in both overviews, the refusal of a sync group without a master, a sync group
 * saved with no name, and a click on an unbound lift selection row.
 */
package com.jalnonor.android.ui.group

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.jalnonor.android.R
import com.jalnonor.android.TestParts
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.NewLiftStorage
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.ui.common.LiftSelectionAdapter
import com.jalnonor.android.ui.group.edit.GroupEditArguments
import com.jalnonor.android.ui.group.edit.GroupEditViewModel
import com.jalnonor.android.ui.group.overview.GroupOverviewViewModel
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditViewModel
import com.jalnonor.android.ui.syncgroup.overview.SyncGroupOverviewViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class, ShadowBcmBluetoothGatt::class])
class GroupsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val lifts = LiftRepository(db.liftDao(), NewLiftStorage())
    private val groups = GroupRepository(db.groupDao())
    private val syncGroups = SyncGroupRepository(db.syncGroupDao())
    /**
     * The !! makes a missing row fail the test at once.
     */
    private fun stored(address: String) = runBlocking { lifts.find(address).first()!! }

    /** A lift in the database and its module, reachable by advertising and over GATT. */
    private fun lift(n: Int): Lift {
        // n must be a single digit to keep the address at six octets, e.g. n = 1 gives
        // AA:BB:CC:00:00:51.
        val address = "AA:BB:CC:00:00:5$n"
        BbmAir.modules += BbmModule(address, devId = n)
        return Lift(address, n, 0, 0, false, 0, 1f, 0.3f, 1, "Lift $n", null, null).also { runBlocking { lifts.insert(it) } }
    }

    @Before
    fun reset() {
        // The stubs and data store outlive a test, so they are cleared here, before the lift
        // helper adds modules inside each test.
        BbmAir.reset()
        BcmAir.reset()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun overviewsSortByName() = runBlocking {
        groups.insert(listOf(Group(1, "b", null), Group(2, "A", null)))
        syncGroups.insert(listOf(SyncGroup(1, "y", null), SyncGroup(2, "X", null)))
        val groupOverview = GroupOverviewViewModel(groups)
        // Items start null and become a list once loaded; no sort is set yet, so A before b is the
        // ascending order the model starts with.
        waitFor { groupOverview.state.value.items?.map { it.title } == listOf("A", "b") }
        groupOverview.sortBy(GroupOverviewViewModel.SortOrder.DESCENDING)
        waitFor { groupOverview.state.value.items?.map { it.title } == listOf("b", "A") }
        val syncOverview = SyncGroupOverviewViewModel(syncGroups)
        syncOverview.sortBy(SyncGroupOverviewViewModel.SortOrder.DESCENDING)
        waitFor { syncOverview.state.value.items?.map { it.title } == listOf("y", "X") }
    }

    @Test
    fun groupIsCreatedWithItsLiftsAndRemoved() {
        val one = lift(1)
        val two = lift(2)
        val model = GroupEditViewModel(SavedStateHandle(mapOf("args" to GroupEditArguments.New)), lifts, groups, TestParts.bbmService(app))
        // Both lifts must be listed before they can be selected.
        waitFor { model.state.value.liftSelectionItems.size == 2 }
        model.setGroupName("Hall")
        model.setLiftSelection(one, true)
        model.setLiftSelection(two, true)
        model.save()
        waitFor { stored(one.deviceAddress).groupId != 0 && stored(two.deviceAddress).groupId != 0 }
        val groupId = stored(one.deviceAddress).groupId
        assertEquals(1, groupId) // the smallest free id
        // Every registered module gets the new id, so the module list reads 1, 1.
        assertEquals(listOf(1, 1), BbmAir.modules.map { it.groupId })
        waitFor { runBlocking { groups.find(1).first() }?.name == "Hall" }

        val edit = GroupEditViewModel(SavedStateHandle(mapOf("args" to GroupEditArguments.Edit(Group(1, "Hall", null)))),
            lifts, groups, TestParts.bbmService(app))
        // Waiting for the loaded id and lifts makes removeGroup act on the stored group rather
        // than on an empty state.
        waitFor { edit.state.value.groupId == 1 && edit.state.value.liftSelectionItems.isNotEmpty() }
        edit.removeGroup()
        waitFor { stored(one.deviceAddress).groupId == 0 && stored(two.deviceAddress).groupId == 0 }
        // Removal clears the group id on the modules too, not only in the database.
        assertEquals(listOf(0, 0), BbmAir.modules.map { it.groupId })
    }

    @Test
    fun syncGroupNeedsAMasterAndAssignsMasterAndSlave() {
        val one = lift(1)
        val two = lift(2)
        val model = SyncGroupEditViewModel(SavedStateHandle(mapOf("args" to SyncGroupEditArguments.New)), lifts, syncGroups,
            TestParts.bbmService(app), TestParts.bcmFactory(app))
        waitFor { model.state.value.liftSelectionItems.size == 2 }
        model.setSyncGroupName("Pair")
        model.setLiftSelection(one, true)
        model.setLiftSelection(two, true)
        // UNDISPATCHED starts collecting savedEvent before save runs, so the refusal event cannot
        // be emitted before anyone listens.
        val refused = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { model.savedEvent.first() }
        model.save()
        waitFor { refused.isCompleted }
        assertEquals(SyncGroupEditViewModel.UISavedResult.ErrorNoMaster, runBlocking { refused.await() })

        // The master choices list the two selected lifts and must be loaded before one is picked.
        waitFor { model.state.value.masterSelectionItems.size == 2 }
        model.setMasterSelection(one, true)
        model.save()
        waitFor { stored(one.deviceAddress).syncGroupId != 0 && stored(two.deviceAddress).syncGroupId != 0 }
        val master = BcmAir.modules.getValue(one.deviceAddress)
        val slave = BcmAir.modules.getValue(two.deviceAddress)
        assertTrue(master.isSyncMaster)
        // The master reports one slave and the slave none, while both carry sync group 1.
        assertEquals(listOf(1, 1, 0), listOf(master.syncGroupId, master.syncSlaveCount, slave.syncSlaveCount))
        assertEquals(1, slave.syncGroupId)
        assertTrue(stored(one.deviceAddress).isSyncMaster)
    }

    @Test
    fun aSyncGroupSavedWithoutANameIsStored() {
        val one = lift(1)
        val model = SyncGroupEditViewModel(SavedStateHandle(mapOf("args" to SyncGroupEditArguments.New)), lifts, syncGroups,
            TestParts.bbmService(app), TestParts.bcmFactory(app))
        waitFor { model.state.value.liftSelectionItems.size == 1 }
        model.setLiftSelection(one, true)
        waitFor { model.state.value.masterSelectionItems.size == 1 }
        model.setMasterSelection(one, true)
        model.save()
        // Saving with no name still stores the group under id 1; waiting for saveRunning to fall
        // also lets the save finish before the test ends.
        waitFor { runBlocking { syncGroups.find(1).first() } != null && !model.state.value.saveRunning }
    }

    @Test
    fun aTapOnALiftRowWithoutPositionIsIgnored() {
        // The callback fails the test if it is ever called.
        val adapter = LiftSelectionAdapter { _, _ -> fail("no lift at position -1") }
        // The holder is created but never bound, so its position is -1 and the click must be
        // dropped; the themed parent gives the row a theme to inflate with.
        adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.Theme_Jalnonor)), 0).binding.root.performClick()
    }
}
