/*
 * Exercises the lift edit and expert edit view models against one stub BCM module and an in-memory
 * lift repository. Before each test that module is the only one in BcmAir and a lift row named Old
 * is stored for it. Each model first loads from the module, which the tests await through the
 * pending flag; edits are then saved and checked both in the database and in the module's
 * registers, ids and friendly name. One test runs under a German locale to check decimal commas.
 */
package com.jalnonor.android.ui.edit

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
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.model.ScannedLift
import com.jalnonor.android.stubs.BcmAir
import com.jalnonor.android.stubs.BcmModule
import com.jalnonor.android.stubs.ShadowAirBluetoothLeAdvertiser
import com.jalnonor.android.stubs.ShadowBcmBluetoothGatt
import com.jalnonor.android.ui.lift.edit.LiftEditViewModel
import com.jalnonor.android.ui.lift.edit.LiftEditViewModel.ValidationError
import com.jalnonor.android.ui.lift.edit.LiftExpertEditFragment.LiftExpertEditArguments
import com.jalnonor.android.ui.lift.edit.LiftExpertEditViewModel
import java.util.Locale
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
class LiftEditTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val lifts = LiftRepository(db.liftDao(), NewLiftStorage())
    private val module = BcmModule("AA:BB:CC:00:00:21", devId = 5, groupId = 2)
    private val stored = Lift(module.address, 5, 2, 0, false, 0, 0.5f, 0.5f, 1, "Old", null, null)
    /**
     * Reads the current row for the module's address, or null once it has been deleted.
     */
    private fun storedLift() = runBlocking { lifts.find(module.address).first() }

    @Before
    fun setUp() {
        BcmAir.reset()
        BcmAir.add(module)
        runBlocking {
            app.dataStore.edit { it.clear() }
            lifts.insert(stored)
        }
    }

    @Test
    fun editReadsTheModuleRefusesBadInputAndSaves() {
        val model = LiftEditViewModel(SavedStateHandle(mapOf("args" to stored)), lifts, TestParts.bcmFactory(app))
        waitFor { !model.state.value.pending }
        assertEquals("1.2", model.state.value.workPosition)
        assertEquals(2.0f, model.state.value.maxPosition)
        // The loaded 1.2 replaces the stored 0.5, so loading writes the module's value back into
        // the database.
        assertEquals(1.2f, storedLift()!!.workPosition)

        model.setLiftName("x".repeat(28))
        model.setWorkPosition("2.5")
        model.save()
        waitFor { model.state.value.validationErrors.isNotEmpty() }
        // A 28-character name exceeds the 1 to 27 range and 2.5 exceeds the 0.2 to 2.0 range; both
        // errors are reported together, in this order.
        assertEquals(listOf(ValidationError.Name(1, 27), ValidationError.WorkPosition(0.2f, 2.0f)), model.state.value.validationErrors)
        // A refused save leaves the module's name untouched.
        assertEquals("BCM", module.friendlyName)

        model.setLiftName("Hall 1")
        model.setWorkPosition("1.7")
        model.setFloorPosition("0.4")
        model.save()
        waitFor { storedLift()!!.name == "Hall 1" }
        // Positions land in registers 0x0C and 0x0D as raw float bits, so they are decoded with
        // fromBits before comparing.
        assertEquals(listOf(1.7f, 0.4f), listOf(Float.fromBits(module.values[0x0C]!!), Float.fromBits(module.values[0x0D]!!)))
        assertEquals("Hall 1", module.friendlyName)
    }

    @Test
    fun expertEditAssignsIdsAndRemoves() {
        val model = LiftExpertEditViewModel(SavedStateHandle(mapOf("args" to LiftExpertEditArguments.Edit(stored))), lifts,
            TestParts.bcmFactory(app), TestParts.scanner(app))
        waitFor { !model.state.value.pending }
        assertEquals("5", model.state.value.liftId)

        model.setLiftId("12")
        model.setGroupId("3")
        model.save()
        waitFor { storedLift()?.deviceId == 12 }
        assertEquals(listOf(12, 3), listOf(module.devId, module.groupId))
        assertEquals(0.5f, Float.fromBits(module.values[0x0C]!!)) // the positions reach the module under its new id
        assertEquals(3, storedLift()!!.groupId)

        model.removeLift()
        waitFor { storedLift() == null }
    }

    @Test
    fun aNewLiftWhoseTypeIsNotReadIsSaved() {
        runBlocking { lifts.deleteByDeviceAddress(module.address) }
        // Putting 0x8F in silent stops the module answering that register, so the type stays
        // unread.
        module.silent += 0x8F
        val model = LiftExpertEditViewModel(SavedStateHandle(mapOf("args" to LiftExpertEditArguments.Add(ScannedLift(module.address, 5, 2, 0, false, 0)))),
            lifts, TestParts.bcmFactory(app), TestParts.scanner(app))
        waitFor { !model.state.value.pending }
        model.setLiftName("New")
        model.setWorkPosition("1.0")
        model.save()
        waitFor { storedLift() != null }
        // The unread type is stored as 0 rather than blocking the save.
        assertEquals(0, storedLift()!!.pcbType)
    }

    @Test
    fun anAdoptedPositionIsSavedInACommaLocale() {
        val locale = Locale.getDefault()
        // Under this locale the loaded position shows as 1,2, so the save has to parse a comma
        // decimal.
        Locale.setDefault(Locale.GERMANY)
        try {
            val model = LiftEditViewModel(SavedStateHandle(mapOf("args" to stored)), lifts, TestParts.bcmFactory(app))
            waitFor { !model.state.value.pending }
            model.adoptWorkPosition()
            waitFor { model.state.value.workPosition != "1,2" }
            model.save()
            waitFor { storedLift()!!.workPosition == 0.3f }
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale)
        }
    }
}
