/*
 * Reports as a Flow whether location services are enabled on the device. Each collection emits the
 * current setting first. It then re-reads the setting through LocationManagerCompat each time a
 * provider-change broadcast arrives, ignoring the broadcast's contents, and unregisters the
 * receiver when the collector cancels.
 */
package com.jalnonor.android.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class LocationEnabledService @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * This is a getter, so each access builds a new cold flow with its own receiver.
     */
    val isLocationEnabled: Flow<Boolean> get() = callbackFlow {
        val locationEnabledBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The intent is ignored and the setting is queried fresh, so both registered
                // actions lead to the same check.
                trySendBlocking(isLocationCurrentlyEnabled())
            }
        }
        val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        intentFilter.addAction(Intent.ACTION_PROVIDER_CHANGED)
        // Sent before registering, so a collector gets a value even if no broadcast ever arrives.
        trySendBlocking(isLocationCurrentlyEnabled())
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(
            context,
            locationEnabledBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        awaitClose {
            context.unregisterReceiver(locationEnabledBroadcastReceiver)
        }
    }.distinctUntilChanged()

    private fun isLocationCurrentlyEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
