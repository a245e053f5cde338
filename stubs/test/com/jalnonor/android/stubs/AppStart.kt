/*
 * THE START: runs the app in Robolectric, the Android host here, with stand-in lift modules in
 * range, and writes a PNG of the screen to app/target/screen.png. Run it with the README command.
 */
package com.jalnonor.android.stubs

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalnonor.android.data.dataStore
import com.jalnonor.android.ui.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAirBluetoothLeAdvertiser::class, ShadowBcmBluetoothGatt::class], qualifiers = "w800dp-h600dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // the host's part: Bluetooth and location on, permissions granted, sounds decodable
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        // the broadcasts a phone sends when Bluetooth and location turn on
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        runBlocking { app.dataStore.edit { it[stringPreferencesKey("settings_network_password")] = "000000" } }
        // two lift modules in range, each reachable by advertising and over GATT
        for ((n, address) in listOf("AA:BB:CC:00:01:01", "AA:BB:CC:00:01:02").withIndex()) {
            BbmAir.modules += BbmModule(address, devId = n + 1).apply { state.friendlyName = "Lift ${n + 1}" }
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }

        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.file") ?: "target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppStart: screen written to ${out.absolutePath}")
    }
}
