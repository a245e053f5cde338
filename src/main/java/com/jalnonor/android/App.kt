package com.jalnonor.android

import com.jalnonor.android.ble.scan.BleScanner
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application: builds the app's component, and injects the scanner so that scanning starts
 * with the process.
 */
@HiltAndroidApp
class App : Hilt_App() {
    @Inject
    lateinit var bleScanner: BleScanner
}
