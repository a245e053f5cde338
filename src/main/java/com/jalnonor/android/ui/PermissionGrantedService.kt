/*
 * Tracks, as a single Boolean, whether the app holds all of the location and Bluetooth permissions
 * it checks. The value is computed once when the singleton is created. It is recomputed only when
 * a caller invokes refreshPermissionsCheck, because nothing here observes permission changes on
 * its own.
 */
package com.jalnonor.android.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class PermissionGrantedService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Seeded at construction, so the first collector receives a value immediately.
     */
    private val _permissionsGranted: MutableStateFlow<Boolean> =
        MutableStateFlow(checkPermissions())
    /**
     * Exposed as a read-only Flow, so only this class can change the value.
     */
    val permissionsGranted: Flow<Boolean> = _permissionsGranted

    suspend fun refreshPermissionsCheck() {
        // StateFlow ignores a value equal to the current one, so collectors are notified only when
        // the combined result flips.
        _permissionsGranted.emit(checkPermissions())
    }

    private fun checkPermissions(): Boolean {
        val locationPermissionGranted = (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
            )
        // BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT are runtime permissions only
        // from API 31 (S); on older versions they count as granted.
        val bluetoothScanPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        val bluetoothAdvertisePermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADVERTISE,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        val bluetoothConnectPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        // All four checks must pass; for example, fine location granted but BLUETOOTH_CONNECT
        // denied on API 31 gives false.
        return locationPermissionGranted &&
            bluetoothScanPermissionGranted &&
            bluetoothAdvertisePermissionGranted &&
            bluetoothConnectPermissionGranted
    }
}
