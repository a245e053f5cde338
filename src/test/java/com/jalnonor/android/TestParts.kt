/*
 * Builds the app's BLE services, parsers and scanner by hand from their generated factories and
 * constructors, and sets Robolectric's shadows so the scanner sees Bluetooth on, permissions
 * granted and location enabled. The scanner call blocks in waitFor until a scan callback is
 * registered, so callers get a scanner that is already listening. waitFor is also the polling loop
 * the other tests use to advance main-looper coroutines and their delays while waiting for a
 * condition.
 */
package com.jalnonor.android

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import java.time.Duration
import com.jalnonor.android.ble.BleAdvertiser
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.BleBCMService_Factory
import com.jalnonor.android.ble.BleBCMService_Factory_Impl
import com.jalnonor.android.ble.command.BBMCommand
import com.jalnonor.android.ble.command.BCM2Command_Factory
import com.jalnonor.android.ble.command.BCM2Command_Factory_Impl
import com.jalnonor.android.ble.command.BCMCommand_Factory
import com.jalnonor.android.ble.command.BCMCommand_Factory_Impl
import com.jalnonor.android.ble.command.PcStorage
import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.event.BBMEventParser
import com.jalnonor.android.ble.event.BCMEventParser
import com.jalnonor.android.ble.event.GenEventParser
import com.jalnonor.android.ble.scan.BleScanner
import com.jalnonor.android.data.SettingsStore
import com.jalnonor.android.ui.BluetoothEnabledService
import com.jalnonor.android.ui.LocationEnabledService
import com.jalnonor.android.ui.PermissionGrantedService
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The app's BLE parts, joined as the component joins them, for tests without the component. */
object TestParts {
    /**
     * Each provider lambda makes a new instance on every call, so the service gets its own
     * Encryption and parsers, and each command factory gets its own PcStorage; get() unwraps the
     * provider returned by create into the Factory itself.
     */
    fun bcmFactory(app: Application): BleBCMService.Factory = BleBCMService_Factory_Impl.create(BleBCMService_Factory.create(
        { app }, { Encryption() }, { BCMEventParser(GenEventParser()) }, { GenEventParser() },
        BCMCommand_Factory_Impl.create(BCMCommand_Factory.create({ PcStorage(app) }, { SettingsStore(app) })),
        BCM2Command_Factory_Impl.create(BCM2Command_Factory.create { PcStorage(app) }),
    )).get()

    /**
     * Built straight from constructors; PcStorage and SettingsStore both read the app's DataStore,
     * so a password stored by a test is what this service sends.
     */
    fun bbmService(app: Application) = BleBBMService(Encryption(), BBMCommand(PcStorage(app), SettingsStore(app)), BleAdvertiser(app))

    /** A scanner that runs: Bluetooth on, permissions granted, location on. */
    fun scanner(app: Application): BleScanner {
        // All four are granted up front, so every permission the scanner might check is already
        // present.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // The shadow adapter's state only changes what getters return; listeners learn of the
        // change from the broadcasts sent below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        // the broadcasts a phone sends when Bluetooth and location turn on
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // The scanner is given the three state services plus its own Encryption and BBM parser.
        val scanner = BleScanner(BluetoothEnabledService(app), PermissionGrantedService(app), LocationEnabledService(app),
            Encryption(), BBMEventParser(GenEventParser()))
        // Construction alone does not show a live scan, so this waits until the shadow LE scanner
        // holds a callback; frames advertised after the return reach the scanner.
        waitFor { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isNotEmpty() }
        return scanner
    }

    /** Runs the main looper (view-model scopes) until [done] holds, 15 s at most. */
    fun waitFor(done: () -> Boolean) {
        // The deadline uses the wall clock, since idleFor moves the looper's own clock forward on
        // its own.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            // view-model scopes run on the main looper; its clock moves with it, for their delays
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The short real sleep lets work on other threads, such as collectors on
            // Dispatchers.Default, progress between looper turns.
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a condition that became true on the last pass still
        // passes; otherwise the test fails with this message.
        assertTrue("condition not reached in time", done())
    }
}
