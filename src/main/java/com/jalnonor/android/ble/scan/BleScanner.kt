/*
 * Runs a BLE scan only while Bluetooth is on, permissions are granted and location is enabled,
 * then decrypts and parses manufacturer data from devices whose advertised name is in a fixed
 * list. The combined flag drives flatMapLatest. False gives an empty flow, which cancels the
 * running callbackFlow so awaitClose stops the scan. True starts a fresh scan. Each manufacturer
 * entry becomes at most one result, and entries that throw are dropped. Results go out on a shared
 * flow, which observeEvent narrows by event type and address.
 */
package com.jalnonor.android.ble.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.event.BBMEventParser
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.util.toMap
import com.jalnonor.android.ui.BluetoothEnabledService
import com.jalnonor.android.ui.LocationEnabledService
import com.jalnonor.android.ui.PermissionGrantedService
import com.jalnonor.android.utils.safeOffer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class BleScanner @Inject constructor(
    private val bluetoothEnabledService: BluetoothEnabledService,
    private val permissionGrantedService: PermissionGrantedService,
    private val locationEnabledService: LocationEnabledService,
    private val encryption: Encryption,
    private val bbmEventParser: BBMEventParser,
) {

    companion object {
        /**
         * A record is kept only when its advertised name exactly equals one of these strings; a
         * missing name or scan record is dropped.
         */
        private val DEVICE_NAMES: List<String> = listOf("LuxL", "ATXX", "DfuTarg")
    }

    /**
     * There is no replay or buffer, so emit waits for current subscribers, and a result emitted
     * with none is lost.
     */
    private val _events = MutableSharedFlow<BBMScanResult>()
    val events: SharedFlow<BBMScanResult> = _events

    /**
     * Starts when the singleton is built and runs in GlobalScope, independent of any screen
     * lifecycle.
     */
    private val job = GlobalScope.launch {
        // combine emits only after all three sources have produced a value, so no scan starts
        // before that.
        combine(
            bluetoothEnabledService.state()
                .map { it == BluetoothEnabledService.BluetoothState.ON },
            permissionGrantedService.permissionsGranted,
            locationEnabledService.isLocationEnabled,
            { bluetoothOn, permissionsGranted, locationEnabled -> bluetoothOn && permissionsGranted && locationEnabled },
        )
            .flatMapLatest { scanningEnabled ->
                if (!scanningEnabled) return@flatMapLatest emptyFlow<BBMScanResult>()

                // The close block stops the scan with the same callback instance that started it,
                // which is needed for stopScan to match the running scan.
                callbackFlow<ScanResult> {
                    val scanCallback = object : ScanCallback() {
                        override fun onScanResult(callbackType: Int, result: ScanResult?) {
                            super.onScanResult(callbackType, result)

                            if (result != null) safeOffer(result)
                        }

                        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                            super.onBatchScanResults(results)

                            results?.forEach {
                                if (it != null) safeOffer(it)
                            }
                        }

                        override fun onScanFailed(errorCode: Int) {
                            super.onScanFailed(errorCode)
                            Timber.d("onScanFailed $errorCode")
                        }
                    }

                    Timber.d("startScan")

                    // A report delay of 0 delivers matches one by one through onScanResult instead
                    // of in batches.
                    val settings = ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .setReportDelay(0)
                        .build()

                    // The empty filter list scans every device, and name filtering happens
                    // downstream. With no scanner, nothing starts, but the flow still waits in
                    // awaitClose.
                    getBluetoothLeScanner()
                        ?.startScan(emptyList(), settings, scanCallback)


                    awaitClose {
                        Timber.d("stopScan")
                        getBluetoothLeScanner()
                            ?.stopScan(scanCallback)
                    }
                }
                    .filter {
                        it.scanRecord?.deviceName in DEVICE_NAMES
                    }
                    .flatMapConcat { scanResult ->
                        scanResult.scanRecord
                            ?.manufacturerSpecificData
                            ?.toMap()
                            .orEmpty()
                            .entries
                            .mapNotNull { (key, value) ->

                                try {
                                    // the manufacturer id's two bytes (little-endian) are prepended to the payload before decrypting
                                    val bytes = encryption.decrypt(
                                        key
                                            .toByteList(false)
                                            .padToSize(2, false)
                                            .plus(value.toList())
                                    )

                                    val event = bbmEventParser.parse(
                                        bytes
                                    )

                                    // A record with several manufacturer entries can yield several
                                    // results with the same device address, emitted in order by
                                    // flatMapConcat.
                                    BBMScanResult(
                                        deviceAddress = scanResult.device.address,
                                        bbmEvent = event
                                    )
                                } catch (ex: Exception) {
                                    // Any exception from decrypting, parsing or building the
                                    // result drops only this entry, so the scan flow keeps
                                    // running.
                                    null
                                }
                            }.asFlow()
                    }
            }
            .collect {
                Timber.d("scanResult $it")
                // A slow subscriber suspends emit, which holds back the whole scan pipeline.
                _events.emit(it)
            }
    }

    /**
     * Looked up on every call, so start and stop both use the current default adapter; null when
     * the device has no Bluetooth adapter.
     */
    private fun getBluetoothLeScanner(): BluetoothLeScanner?  {
        return BluetoothAdapter
            .getDefaultAdapter()
            ?.getBluetoothLeScanner()
    }

    /**
     * Reified T lets the `as? T` cast check the real event type at runtime, skipping events of
     * other types.
     */
    inline fun <reified T: BBMEvent> observeEvent(
        shortDeviceAddress: String?
    ): Flow<T> {
        return events
            .mapNotNull { it.bbmEvent as? T }
            .filter {
                // A null address accepts every event; otherwise the hex of bdAddr must equal the
                // string exactly, including case and format.
                if (shortDeviceAddress == null) true else it.format.bdAddr.toHexString() == shortDeviceAddress
            }
    }
}
