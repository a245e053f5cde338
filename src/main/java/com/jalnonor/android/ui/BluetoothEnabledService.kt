/*
 * Turns the device's Bluetooth adapter state into a cold Flow of the four-value BluetoothState
 * enum. Each collection of state() first emits the adapter's current state. It then registers a
 * receiver for ACTION_STATE_CHANGED broadcasts and emits each recognised change until the
 * collector cancels, when the receiver is unregistered. The same mapping from platform constants
 * to enum values is used for the first read and for broadcasts.
 */
package com.jalnonor.android.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.jalnonor.android.utils.safeOffer

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BluetoothEnabledService @Inject constructor(@ApplicationContext private val context: Context) {

    enum class BluetoothState {
        ON,
        OFF,
        TURNING_ON,
        TURNING_OFF,
    }

    /**
     * Each call builds a new flow with its own receiver, and repeats are not filtered, so a
     * broadcast carrying the current state emits that state again.
     */
    fun state(): Flow<BluetoothState> = callbackFlow {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter

        when {
            // A device with no Bluetooth adapter is reported as OFF instead of ending the flow.
            bluetoothAdapter == null -> safeOffer(BluetoothState.OFF)
            else -> when (bluetoothAdapter.state) {
                BluetoothAdapter.STATE_OFF -> safeOffer(BluetoothState.OFF)
                BluetoothAdapter.STATE_TURNING_ON -> safeOffer(BluetoothState.TURNING_ON)
                BluetoothAdapter.STATE_ON -> safeOffer(BluetoothState.ON)
                BluetoothAdapter.STATE_TURNING_OFF -> safeOffer(BluetoothState.TURNING_OFF)
            }
        }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED ->
                        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                            BluetoothAdapter.STATE_OFF -> safeOffer(BluetoothState.OFF)
                            BluetoothAdapter.STATE_TURNING_ON -> safeOffer(BluetoothState.TURNING_ON)
                            BluetoothAdapter.STATE_ON -> safeOffer(BluetoothState.ON)
                            BluetoothAdapter.STATE_TURNING_OFF -> safeOffer(BluetoothState.TURNING_OFF)
                        }
                }
            }
        }
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(receiver, intentFilter)
        // Suspends until the collector cancels, which ties the receiver's registration to the
        // lifetime of the collection.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }
}
