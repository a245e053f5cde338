/*
 * Polls every Bluetooth module for its version while a test flag is on, and counts the version
 * replies seen in scanner events. One coroutine restarts or stops the polling loop whenever the
 * flag changes. Another keeps a running total that the UI reads through responseCount. Only
 * setTestEnabled switches the flag.
 */
package com.jalnonor.android.ui.communicationtest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.event.BBMEvent
import com.jalnonor.android.ble.scan.BleScanner
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

@HiltViewModel
class CommunicationTestViewModel @Inject constructor(
    private val bleBBMService: BleBBMService,
    private val bleScanner: BleScanner,
) : ViewModel() {

    /**
     * Starts false, so no requests are sent until setTestEnabled(true).
     */
    private val testEnabled = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // While the test is enabled, keep asking every module for its version
            testEnabled.flatMapLatest { enabled ->
                if (enabled) {
                    flow<Unit> {
                        // flatMapLatest cancels this endless loop at its delay when the flag
                        // changes, so turning the test off stops requests within one 350 ms wait.
                        while (true) {
                            bleBBMService.requestBTModuleVersion(BleBBMService.BBMTarget.All)
                            delay(350)
                        }
                    }
                } else {
                    emptyFlow<Unit>()
                }
            }
            .collect { }
        }
    }

    /**
     * Counting begins at construction and is never reset, so turning the test off and on keeps
     * adding to the total.
     */
    private val _responseCount = MutableStateFlow(0)
    val responseCount: Flow<Int> = _responseCount

    init {
        viewModelScope.launch {
            // Count the version responses seen in the scan results
            bleScanner.events
                .filter { it.bbmEvent is BBMEvent.DidGetVersion }
                .scan(0) { count, _ -> count + 1 }
                .collect { _responseCount.value = it }
        }
    }

    /**
     * Passing the current value again does not restart polling, because a StateFlow drops equal
     * values.
     */
    fun setTestEnabled(testEnabled: Boolean) {
        this.testEnabled.value = testEnabled
    }

}
