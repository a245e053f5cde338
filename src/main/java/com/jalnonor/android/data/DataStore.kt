package com.jalnonor.android.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences store: settings (SettingsStore) and packet counters (PcStorage).
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
