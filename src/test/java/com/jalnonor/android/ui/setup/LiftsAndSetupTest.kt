/*
 * Tests two things on an in-memory Room database. The first is the lift overview's sorting,
 * sync-group filter and placement of new lifts. The second is SetupViewModel's search and save
 * against simulated modules that answer both by advertising (BbmAir) and over GATT (BcmAir). The
 * overview and setup models share one LiftRepository, so what a setup saves is what later reads
 * return. The setup test runs two setups in order: a full search whose save resolves a duplicated
 * id, then a new-lifts-only search that must fit a third module around the lifts already stored.
 */
package com.jalnonor.android.ui.setup

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.jalnonor.android.TestParts
import com.jalnonor.android.TestParts.waitFor
import com.jalnonor.android.data.NewLiftStorage
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.stubs.BbmAir
import com.jalnonor.android.stubs.BbmModule
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.BcmModule
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.ui.common.StringProvider
import com.jalnonor.android.ui.lift.overview.LiftOverviewViewModel
import com.jalnonor.android.ui.lift.overview.LiftOverviewViewModel.SortOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class, ShadowBcmBluetoothGatt::class])
class LiftsAndSetupTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val newLiftStorage = NewLiftStorage()
    private val lifts = LiftRepository(db.liftDao(), newLiftStorage)

    /**
     * Only address, devId, syncGroupId and name vary between lifts; the other constructor
     * arguments stay fixed.
     */
    private fun lift(address: String, devId: Int, name: String, syncGroupId: Int = 0) =
        Lift(address, devId, 0, syncGroupId, false, 0, 1f, 0.3f, 1, name, null, null)

    @Before
    fun reset() {
        BbmAir.reset()
        BcmAir.reset()
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @Test
    fun overviewSortsHidesSyncGroupLiftsAndPutsNewLiftsFirst() = runBlocking {
        lifts.insert(listOf(lift("AA:00:00:00:00:01", 1, "bravo"), lift("AA:00:00:00:00:02", 2, "Alpha"),
            lift("AA:00:00:00:00:03", 3, "charlie", syncGroupId = 9)))
        val model = LiftOverviewViewModel(lifts)
        val titles = { model.state.value.items?.map { it.title } }

        waitFor { titles() == listOf("Alpha", "bravo", "charlie") }
        model.sortBy(SortOrder.Descending)
        waitFor { titles() == listOf("charlie", "bravo", "Alpha") }
        // Hiding sync groups must drop charlie, the only lift with a non-zero syncGroupId (9).
        model.showSyncGroups(false)
        waitFor { titles() == listOf("bravo", "Alpha") }
        model.showSyncGroups(true)
        // Marking bravo as new must move it to the front, with the sync-group lift shown again.
        lifts.setNewLifts(listOf(lift("AA:00:00:00:00:01", 1, "bravo")))
        waitFor { titles() == listOf("bravo", "Alpha", "charlie") }
    }

    private fun setup(newLiftsOnly: Boolean) = SetupViewModel(
        SavedStateHandle(mapOf("newLiftsOnly" to newLiftsOnly)), lifts, GroupRepository(db.groupDao()),
        SyncGroupRepository(db.syncGroupDao()), TestParts.bcmFactory(app), TestParts.bbmService(app), TestParts.scanner(app),
        StringProvider(app),
    )

    /** A module that takes advertisements (BBM) and GATT (BCM) alike. */
    private fun module(address: String, devId: Int, groupId: Int, name: String): BcmModule {
        // The BbmModule constructor also registers a BcmModule in BcmAir, and this helper returns
        // that shared state. The name and values set on it are therefore seen over GATT and by
        // advertising alike.
        return BbmModule(address, devId, groupId).also { BbmAir.modules += it }.state.apply { friendlyName = name }
    }

    @Test
    fun setupFindsSavesAndGivesADuplicatedIdTheSmallestFreeOne() = runBlocking {
        // North and South both claim devId 4. North's index 0x0C holds 1.5f so that the saved
        // lift's workPosition can be traced back to it.
        val north = module("AA:BB:CC:00:00:11", 4, 2, "North").apply { values[0x0C] = 1.5f.toBits() }
        val south = module("AA:BB:CC:00:00:12", 4, 0, "South")

        val model = setup(newLiftsOnly = false)
        waitFor { model._state.value.lifts.size == 2 && !model._state.value.isSearching }
        assertEquals(listOf(4, 4), model._state.value.lifts.map { it.deviceId })
        model.save()
        waitFor { !model._state.value.isSaving && runBlocking { lifts.getAll().first() }.size == 2 }

        val saved = lifts.getAll().first().associateBy { it.name }
        assertEquals(setOf("North", "South"), saved.keys)
        // With 4 kept by one module, the other is expected to get 1, the smallest free id.
        assertEquals(setOf(1, 4), saved.values.map { it.deviceId }.toSet())
        assertEquals(1.5f, saved.getValue("North").workPosition)
        assertEquals(2, saved.getValue("North").groupId)
        // the module whose id changed took it over
        assertEquals(setOf(1, 4), setOf(north.devId, south.devId))
        // id 0 is no group: group 2 is stored, and no sync group
        assertEquals(listOf(2), db.groupDao().getAll().first().map { it.groupId })
        assertEquals(emptyList<SyncGroup>(), db.syncGroupDao().getAll().first())

        // new lifts only: the third joins the stored group 2 and gets an id that no stored lift has
        val east = module("AA:BB:CC:00:00:13", 0, 2, "East")
        val newOnly = setup(newLiftsOnly = true)
        waitFor { newOnly._state.value.lifts.size == 1 && !newOnly._state.value.isSearching }
        // The collector starts before save(), so it is already waiting when the event is emitted.
        // Dispatchers.Unconfined runs it at once, up to its suspension in first().
        val event = GlobalScope.async(Dispatchers.Unconfined) { newOnly.savedEvent.first() }
        newOnly.save()
        waitFor { event.isCompleted }
        assertEquals(SetupViewModel.UISavedResult.Success(0), event.await())
        assertEquals(2, east.devId)
        assertEquals(setOf("North", "South", "East"), lifts.getAll().first().map { it.name }.toSet())
    }
}
