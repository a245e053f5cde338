package com.jalnonor.android.ble

import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import com.jalnonor.android.ble.util.toHexString
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Advertises one encrypted 16-byte BBM frame at a time. The frame is the mirror of what BleScanner
 * reads: manufacturer-specific data whose company id is the frame's first two bytes
 * (little-endian) and whose data is the other 14. Frames go out one after another, in call order.
 */
@Singleton
class BleAdvertiser @Inject constructor(@ApplicationContext private val context: Context) {

    private val mutex = Mutex()

    suspend fun advertise(data: List<Byte>, advertisingDurationMillis: Long = DEFAULT_DURATION_MILLIS) = mutex.withLock {
        val advertiser = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)
            ?.adapter?.bluetoothLeAdvertiser
        if (advertiser == null) {
            Timber.w("advertise: no LE advertiser, dropped ${data.toHexString()}")
            return@withLock
        }
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setConnectable(false)
            .build()
        val companyId = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8)
        val advertiseData = AdvertiseData.Builder()
            .addManufacturerData(companyId, data.drop(2).toByteArray())
            .build()
        val callback = object : AdvertiseCallback() {
            override fun onStartFailure(errorCode: Int) {
                Timber.w("advertise failed: $errorCode")
            }
        }
        advertiser.startAdvertising(settings, advertiseData, callback)
        try {
            delay(advertisingDurationMillis)
        } finally {
            advertiser.stopAdvertising(callback)
        }
    }

    companion object {
        const val DEFAULT_DURATION_MILLIS = 350L
    }
}
