/*
 * Keeps rolling one-byte packet counters in the app's preferences DataStore and returns the next
 * value on each call. One BBM counter serves all devices, and each BCM device address has its own.
 */
package com.jalnonor.android.ble.command

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.jalnonor.android.data.dataStore

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@Singleton
class PcStorage @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val settingsPacketCounter = intPreferencesKey(SETTINGS_PACKET_COUNTER_BBM)

    fun getAndIncreaseBBMPacketCounter(): Byte {
        return getAndIncreasePacketCounter(settingsPacketCounter)
    }

    /**
     * The key is the prefix plus the address, so each device keeps an independent sequence.
     */
    fun getAndIncreaseBCMPacketCounter(deviceAddress: String): Byte {
        return getAndIncreasePacketCounter(
            intPreferencesKey(SETTINGS_PACKET_COUNTER_BCM_PREFIX + deviceAddress)
        )
    }

    /**
     * Returns the value after incrementing it: a fresh key yields 1, then 2, up to 250, then 0.
     * The value 250 comes back as the signed byte -6.
     */
    private fun getAndIncreasePacketCounter(key: Preferences.Key<Int>): Byte {
        val pc = getPacketCounter(key)
        // Counter wraps back to 0 once it reaches MAXIMUM_PC
        val newPc: UByte = if (pc < MAXIMUM_PC.toUInt()) (pc + 1u).toUByte() else 0u

        setPacketCounter(key, newPc)

        return newPc.toByte()
    }

    private fun getPacketCounter(key: Preferences.Key<Int>): UByte {
        // runBlocking blocks the calling thread until the DataStore read finishes, and a missing
        // key reads as 0.
        return runBlocking {
            context.dataStore.data.first().get(key)?.toUByte() ?: 0u
        }
    }

    private fun setPacketCounter(key: Preferences.Key<Int>, pc: UByte) {
        runBlocking {
            context.dataStore.edit { preferences ->
                preferences[key] = pc.toInt()
            }
        }
    }

    companion object {
        private const val SETTINGS_PACKET_COUNTER_BBM = "pc_bbm"
        private const val SETTINGS_PACKET_COUNTER_BCM_PREFIX = "pc_bcm_"

        private const val MAXIMUM_PC = 250
    }
}
