/*
 * Persists app settings (a network password, a lift sound choice, a lift permanent-mode flag and a
 * brand logo URI) in the preferences store reached through context.dataStore. The plain getters
 * block on runBlocking and read the store's first snapshot. The Flow getters keep emitting as
 * preferences change. Setters are suspend functions that each write inside one edit call, so
 * callers must run them from a coroutine.
 */
package com.jalnonor.android.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalnonor.android.model.LiftSound
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

@Singleton
class SettingsStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val SETTINGS_NETWORK_PASSWORD = stringPreferencesKey("settings_network_password")
    private val SETTINGS_LIFT_SOUND = intPreferencesKey("settings_lift_sound")
    private val SETTINGS_LIFT_PERMANENT_MODE = booleanPreferencesKey(
        "settings_lift_permanent_mode"
    )
    private val SETTINGS_BRAND_LOGO_URI = stringPreferencesKey("settings_brand_logo_uri")

    /**
     * Blank and missing passwords both count as absent; distinctUntilChanged means replacing one
     * non-blank password with another emits nothing.
     */
    fun hasNetworkPassword(): Flow<Boolean> = context.dataStore.data
        .map { it[SETTINGS_NETWORK_PASSWORD] }
        .map { !it.isNullOrBlank() }
        .distinctUntilChanged()

    /**
     * Blocks the calling thread until the store yields a snapshot, and returns null when no
     * password was ever set.
     */
    fun getNetworkPassword(): String? = runBlocking {
        context.dataStore.data.first()[SETTINGS_NETWORK_PASSWORD] ?: NETWORK_PASSWORD_DEFAULT
    }

    suspend fun setNetworkPassword(networkPassword: String) {
        context.dataStore.edit {
            it[SETTINGS_NETWORK_PASSWORD] = networkPassword
        }
    }

    fun getLiftSound(): LiftSound = runBlocking {
        // Stored integers 0, 1 and 2 select SOUND_1 to SOUND_3; a missing key or any other number,
        // such as 7, yields LiftSound.DEFAULT.
        when (context.dataStore.data.first()[SETTINGS_LIFT_SOUND]) {
            0 -> LiftSound.SOUND_1
            1 -> LiftSound.SOUND_2
            2 -> LiftSound.SOUND_3
            else -> LiftSound.DEFAULT
        }
    }

    suspend fun setLiftSound(liftSound: LiftSound) {
        context.dataStore.edit {
            // Writes the inverse of the mapping in getLiftSound, so a sound saved here reads back
            // unchanged.
            it[SETTINGS_LIFT_SOUND] = when (liftSound) {
                LiftSound.SOUND_1 -> 0
                LiftSound.SOUND_2 -> 1
                LiftSound.SOUND_3 -> 2
            }
        }
    }

    /**
     * Returns false until a mode has been saved.
     */
    fun getLiftPermanentMode(): Boolean = runBlocking {
        context.dataStore.data.first()[SETTINGS_LIFT_PERMANENT_MODE]
                ?: LIFT_PERMANENT_MODE_DEFAULT
    }

    suspend fun setLiftPermanentMode(permanentMode: Boolean) {
        context.dataStore.edit {
            it[SETTINGS_LIFT_PERMANENT_MODE] = permanentMode
        }
    }

    /**
     * Emits on every preferences change, including edits to unrelated keys, and emits null while
     * no URI is stored.
     */
    fun getBrandLogoUri(): Flow<String?> = context.dataStore.data.map {
        it[SETTINGS_BRAND_LOGO_URI]
    }

    /**
     * Stores the brand logo URI string, or clears it when [uri] is null.
     */
    suspend fun setBrandLogoUri(uri: String?) {
        context.dataStore.edit {
            if (uri != null) {
                it[SETTINGS_BRAND_LOGO_URI] = uri
            } else {
                it.remove(SETTINGS_BRAND_LOGO_URI)
            }
        }
    }

    companion object {
        private val NETWORK_PASSWORD_DEFAULT: String? = null
        private const val LIFT_PERMANENT_MODE_DEFAULT: Boolean = false
    }
}
