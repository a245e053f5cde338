/*
 * Tests the repositories against an in-memory Room database, together with the JSON backup service
 * and the DataStore-backed SettingsStore. Main-thread queries are allowed, so runBlocking can call
 * the DAOs directly. One test walks through the lift, group and sync-group operations the screens
 * use; the others check that replaceAll keeps the old rows when its insert fails, that a backup
 * round trip drops image URIs and refuses a null document, and that settings read back what was
 * written.
 */
package com.jalnonor.android.data

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.jalnonor.android.data.database.AppDatabase
import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.data.repository.DatabaseRepository
import com.jalnonor.android.data.repository.GroupRepository
import com.jalnonor.android.data.repository.LiftRepository
import com.jalnonor.android.data.repository.SyncGroupRepository
import com.jalnonor.android.model.LiftSound
import com.jalnonor.android.model.PCBType
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own empty
     * database, closed in closeDb.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val lifts = LiftRepository(db.liftDao(), NewLiftStorage())
    private val groups = GroupRepository(db.groupDao())
    private val syncGroups = SyncGroupRepository(db.syncGroupDao())

    /**
     * Lifts built here differ only by address and ids; the image URL is set so the backup test can
     * show it is stripped.
     */
    private fun lift(address: String, deviceId: Int, groupId: Int = 0, syncGroupId: Int = 0, master: Boolean = false) =
        Lift(address, deviceId, groupId, syncGroupId, master, 0, 0.5f, 1.5f, 4, "Lift $deviceId", null, "file:///img$deviceId.jpg")

    @After
    fun closeDb() = db.close()

    @Test
    fun liftsGroupsAndSyncGroupsAsTheScreensUseThem() = runBlocking {
        lifts.insert(listOf(lift("AA:BB:CC:DD:EE:01", 1, groupId = 5), lift("AA:BB:CC:DD:EE:02", 2)))
        lifts.insert(lift("AA:BB:CC:DD:EE:03", 3, syncGroupId = 7, master = true))

        val found = lifts.find("AA:BB:CC:DD:EE:01").first()!!
        assertEquals(PCBType.HEAVY, found.pcbTypeEnum)
        // bdAddress is the address's last three bytes without colons: AA:BB:CC:DD:EE:01 gives
        // DDEE01.
        assertEquals("DDEE01", found.bdAddress)
        // the group's lifts and those without a group
        assertEquals(listOf(1, 2, 3), lifts.findLiftsOfGroupOrWithout(5).first().map { it.deviceId }.sorted())
        assertEquals(3, lifts.findMasterOfSyncGroup(7).first()!!.deviceId)

        lifts.updateIds("AA:BB:CC:DD:EE:02", 12, 5, 7, false, 0)
        val updated = lifts.find("AA:BB:CC:DD:EE:02").first()!!
        assertEquals(12, updated.deviceId)
        assertTrue(updated.isInSyncGroup)
        // updateIds moves lift 2, now id 12, into sync group 7, so this query lists it with master
        // 3 and lift 1, which has no sync group.
        assertEquals(listOf(1, 3, 12), lifts.findLiftsOfSyncGroupOrWithout(7).first().map { it.deviceId }.sorted())

        lifts.update(updated.copy(name = "Renamed"))
        lifts.updateFloorPosition("AA:BB:CC:DD:EE:02", 0.8f)
        lifts.find("AA:BB:CC:DD:EE:02").first()!!.let {
            assertEquals("Renamed", it.name)
            assertEquals(0.8f, it.floorPosition)
        }
        // Lift 1 is removed by entity and lift 3 by address, leaving only lift 12.
        lifts.delete(found)
        lifts.deleteByDeviceAddress("AA:BB:CC:DD:EE:03")
        assertEquals(listOf("AA:BB:CC:DD:EE:02"), lifts.getAll().first().map { it.deviceAddress })
        // replaceAll swaps the whole table for the given list.
        lifts.replaceAll(listOf(lift("AA:BB:CC:DD:EE:09", 9)))
        assertEquals(listOf(9), lifts.getAll().first().map { it.deviceId })

        groups.insert(Group(5, "Hall", null))
        groups.update(Group(5, "Hall A", null))
        assertEquals("Hall A", groups.find(5).first()!!.name)
        groups.replaceAll(listOf(Group(6, "Yard", null)))
        // Group 5 is gone after replaceAll, because only the new list remains.
        assertNull(groups.find(5).first())
        groups.deleteById(6)
        assertTrue(groups.getAll().first().isEmpty())

        syncGroups.insert(SyncGroup(7, "Pair", null))
        assertEquals("Pair", syncGroups.find(7).first()!!.name)
        syncGroups.delete(SyncGroup(7, "Pair", null))
        assertNull(syncGroups.find(7).first())
    }

    @Test
    fun replaceAllKeepsTheOldRowsWhenTheInsertFails() = runBlocking {
        groups.insert(Group(1, "Old", null))
        try {
            // Two groups with the same id make the insert inside replaceAll fail.
            groups.replaceAll(listOf(Group(2, "A", null), Group(2, "B", null)))
            fail("duplicate id accepted")
        } catch (e: Exception) {
        }
        // The old row is still there, so the clearing was undone together with the failed insert.
        assertEquals(listOf("Old"), groups.getAll().first().map { it.name })
    }

    @Test
    fun backupExportsAndImportsWithoutImages() = runBlocking {
        lifts.insert(lift("AA:BB:CC:DD:EE:01", 1, groupId = 5))
        groups.insert(Group(5, "Hall", "file:///group.jpg"))
        syncGroups.insert(SyncGroup(7, "Pair", "file:///sync.jpg"))
        val backup = BackupService(context, DatabaseRepository(db, db.liftDao(), db.groupDao(), db.syncGroupDao()))
        val file = File(context.cacheDir, "backup.json")

        // The exported JSON must contain no file URIs, so images are not carried in a backup.
        backup.exportUri(Uri.fromFile(file))
        assertFalse(file.readText().contains("file:///"))
        // All three tables are emptied, so only the import can bring the rows back.
        lifts.replaceAll(emptyList())
        groups.replaceAll(emptyList())
        syncGroups.replaceAll(emptyList())
        backup.importUri(Uri.fromFile(file))

        // The round-tripped lift equals the original except for its image URL, which is now null.
        assertEquals(listOf(lift("AA:BB:CC:DD:EE:01", 1, groupId = 5).copy(imageUrl = null)), lifts.getAll().first())
        assertEquals(listOf(Group(5, "Hall", null)), groups.getAll().first())
        assertEquals(listOf(SyncGroup(7, "Pair", null)), syncGroups.getAll().first())

        // A document holding the literal null must be refused with IllegalArgumentException, and
        // the restored lift must remain.
        file.writeText("null")
        try {
            backup.importUri(Uri.fromFile(file))
            fail("a null document was accepted")
        } catch (e: IllegalArgumentException) {
        }
        assertEquals(1, lifts.getAll().first().size)
    }

    @Test
    fun settingsStoreKeepsWhatIsSet() = runBlocking {
        context.dataStore.edit { it.clear() } // the store is one per process
        val settings = SettingsStore(context)
        // In a cleared store there is no password, so both the getter and the flow report none.
        assertNull(settings.getNetworkPassword())
        assertFalse(settings.hasNetworkPassword().first())
        settings.setNetworkPassword("A1B2C3")
        assertEquals("A1B2C3", settings.getNetworkPassword())
        assertTrue(settings.hasNetworkPassword().first())

        // An unset sound reads as DEFAULT, and an unset permanent mode reads as false.
        assertEquals(LiftSound.DEFAULT, settings.getLiftSound())
        settings.setLiftSound(LiftSound.SOUND_3)
        assertEquals(LiftSound.SOUND_3, settings.getLiftSound())

        assertFalse(settings.getLiftPermanentMode())
        settings.setLiftPermanentMode(true)
        assertTrue(settings.getLiftPermanentMode())

        settings.setBrandLogoUri("content://logo")
        assertEquals("content://logo", settings.getBrandLogoUri().first())
        // Setting null removes the logo URI, so the flow emits null again.
        settings.setBrandLogoUri(null)
        assertNull(settings.getBrandLogoUri().first())
    }
}
