/*
 * Runs a firmware update for one lift's BCM module over Bluetooth and publishes the progress as a
 * state flow for the UI. On creation it connects to the device and reads the current firmware
 * version. setByteList then checks a chosen file and computes its CRC32, and startUpdate sends it
 * in 256-byte blocks of 16-byte packets. Between the OWU start and finish handshakes, BCM2 mode is
 * switched on and off again. The device is then reset and the version is read again. Each awaited
 * reply has its own timeout, and a timeout during the update ends in UpdateFailed.
 */
package com.jalnonor.android.ui.fwupdate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnonor.android.ble.BleBBMService
import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.data.database.entity.Lift
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.zip.CRC32
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

@HiltViewModel
class LiftFWUpdateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    bleBCMServiceFactory: BleBCMService.Factory,
    private val bleBBMService: BleBBMService
) : ViewModel() {
    /**
     * The lift comes from the navigation arguments, and its deviceAddress and deviceId select the
     * device for every command below.
     */
    private val lift: Lift = LiftFWUpdateFragmentArgs.fromSavedStateHandle(savedStateHandle).args

    private val _state = MutableStateFlow<UIState>(UIState.Connecting)
    private val _currentVersion = MutableStateFlow<String?>(null)

    /**
     * Bound to this lift's address once, so every call in this class goes to the same BCM
     * connection.
     */
    private val bleBCMService: BleBCMService = bleBCMServiceFactory.create(lift.deviceAddress)

    /**
     * The version is read only after the connection finishes, and it stays null if the device does
     * not answer in time.
     */
    init {
        viewModelScope.launch {
            initDeviceConnection()
            _currentVersion.value = getFwVersion()
        }
    }

    val state: Flow<UIState> get() = _state
    val currentVersion: Flow<String?> get() = _currentVersion

    data class FileData(
        val byteList: List<Byte>,
        val crc32: List<Byte>,
        val majorVersion: Int,
        val minorVersion: Int
    )

    /**
     * The usual order is Connecting, Connected, then FileValid or FileInvalid, then Updating, and
     * finally UpdateFinished or UpdateFailed.
     */
    sealed class UIState {
        object Connecting : UIState()
        object Connected : UIState()
        data class FileValid(val fileData: FileData) : UIState()
        data class FileInvalid(val fileName: String) : UIState()
        data class Updating(val fileData: FileData, val progress: Int) : UIState()
        data class UpdateFailed(val fileData: FileData) : UIState()
        data class UpdateFinished(val fileData: FileData) : UIState()
    }

    private suspend fun initDeviceConnection() {
        _state.value = UIState.Connecting

        bleBCMService.connectUntilFinished(lift.deviceId)

        // Connected is set only after connectUntilFinished returns, so the UI cannot offer a file
        // before the link is up.
        _state.value = UIState.Connected
    }

    fun setByteList(byteList: List<Byte>, fileName: String) {
        val data = byteList.toByteArray()
        val crc = CRC32()
        crc.update(data)
        // The CRC is taken over the whole file before the name is checked, and it is sent later
        // with OwuFinish.
        val crc32Bytes = crc.value.toByteList().padToSize(4, true)

        // the regex parses a file name like "Slider_v3-4_29-03-2021__08-23.bin" and extracts major version 3 and minor 4
        val pattern = Regex("_v(\\d+)-(\\d+).*\\.bin$")
        val matchResult = pattern.find(fileName)
        // Two cases give FileInvalid: a name without the version pattern, and an empty file even
        // with a good name.
        if (matchResult != null && byteList.isNotEmpty()) {
            val (major, minor) = matchResult.destructured
            _state.value = UIState.FileValid(FileData(byteList, crc32Bytes, major.toInt(), minor.toInt()))
        }
        else {
            _state.value = UIState.FileInvalid(fileName)
        }
    }

    /**
     * Works only from FileValid, so a call in any other state, including while Updating, launches
     * a coroutine that does nothing.
     */
    fun startUpdate() = viewModelScope.launch {
        val state = _state.value
        if (state is UIState.FileValid) {
            try {
                updateFwVersion(state.fileData)
            } catch (te: TimeoutCancellationException) {
                _state.value = UIState.UpdateFailed(state.fileData)
                Timber.i(te, "Timeout")

                // After a timeout the state shows failure first. Then BCM2 mode is switched off,
                // with its own 10 s limit.
                val bcmMode2Off = withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) {
                    disableBcmModeAndAwaitAck(bleBCMService)
                }
                Timber.d("bcmMode2Off: $bcmMode2Off")
            }
        }
    }

    /**
     * Every step waits for its matching acknowledgement, in this order: BCM2 on, OwuStart, then
     * for each 256-byte block OwuSetAddress followed by its packets, then OwuFinish and BCM2 off.
     * If any wait times out, the rest is skipped.
     */
    private suspend fun updateFwVersion(fileData: FileData) {
        _state.value = UIState.Updating(fileData, 0)

        val byteList = fileData.byteList
        val crc32 = fileData.crc32
        val dataSize = byteList.size

        // BCM2 mode is switched on for the update and off again after OwuFinish.
        val bcm2ModeOn =
            withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) { enableBcmModeAndAwaitAck(bleBCMService) }
        Timber.d("bcm2ModeOn: $bcm2ModeOn")

        val owuStart =
            withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) { bleBCMService.sendAndWaitForResponse<BCMEvent.DidGetOwuAck.OwuStart>() }
        Timber.d("owuStart: $owuStart")

        var addr = 0
        while (addr < dataSize) {
            // send blocks of up to 256 bytes

            val owuSetAddress =
                withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) {
                    bleBCMService.sendAndWaitForResponse<BCMEvent.DidGetOwuAck.OwuSetAddress>(
                        addr
                    )
                }
            Timber.d("owuSetAddress: $owuSetAddress")

            // send up to 16(0x10 hex) bytes
            val numberOfPackets: Int = ceil(min(dataSize - addr, 256) / 16.0).toInt()
            for (packet in 0..numberOfPackets - 1) {
                val offset = addr + packet * 16
                // The end is capped at the file size, so for the 600-byte example the last packet
                // takes bytes 592 to 599, and only that chunk is padded to 16.
                val chunk = byteList.subList(offset, min(offset + 16, byteList.size))
                val chunkPadded = chunk.padToSize(16, false)

                val owuBlockPacket = withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) {
                    // Each packet goes with its index and the block's packet count.
                    bleBCMService.sendAndWaitForResponse<BCMEvent.DidGetOwuAck.OwuBlockPacket>(chunkPadded, packet, numberOfPackets)
                }
                Timber.d("owuBlockPacket: $owuBlockPacket")

                // Measured against the whole file: for the last packet above, (592 + 8) / 600 *
                // 100 = 100.
                val progress = ((offset + chunk.size) / byteList.size.toDouble() * 100).toInt()
                _state.value = UIState.Updating(fileData, progress.coerceIn(0, 100))
            }

            // Steps by a full block even when the last block was short, which ends the loop once
            // addr reaches or passes dataSize.
            addr += 256
        }

        // OwuFinish carries the total size, the CRC from setByteList and the version taken from
        // the file name, each packed by padToSize to fixed widths.
        val dataSizeBytes = byteList.size.toByteList().padToSize(4, true)

        val dataMajorVer = fileData.majorVersion.toByteList().padToSize(2, true)
        val dataMinorVer = fileData.minorVersion.toByteList().padToSize(2, true)
        val dataFwVersion = dataMajorVer + dataMinorVer

        val owuFinish = withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) {
            bleBCMService.sendAndWaitForResponse<BCMEvent.DidGetOwuAck.OwuFinish>(dataSizeBytes, crc32, dataFwVersion)
        }
        Timber.d("owuFinish: $owuFinish")

        val bcmMode2Off =
            withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) { disableBcmModeAndAwaitAck(bleBCMService) }
        Timber.d("bcmMode2Off: $bcmMode2Off")

        // Each of these three commands is followed by a one-second pause before the next one is
        // sent.
        bleBCMService.resetEeprom(BCMCommand.BCMTarget.DevId(lift.deviceId))
        delay(LONG_DELAY)

        bleBCMService.softReset(BCMCommand.BCMTarget.DevId(lift.deviceId))
        delay(LONG_DELAY)

        bleBCMService.adoptBTParameters(BCMCommand.BCMTarget.DevId(lift.deviceId))
        delay(LONG_DELAY)

        // Read again so the UI shows the version the device reports after the reset.
        _currentVersion.value = getFwVersion()

        // The BCM link is closed first, and after a pause the BBM service resets the same device
        // id.
        bleBCMService.disconnect()
        delay(LONG_DELAY)

        // reset BBM
        bleBBMService.reset(BleBBMService.BBMTarget.DevId(lift.deviceId))

        _state.value = UIState.UpdateFinished(fileData)
    }

    /**
     * Returns "major.minor", for example "3.4", or null when no FwVersion reply arrives within the
     * timeout.
     */
    private suspend fun getFwVersion(): String? {
        return try {
            val fw = withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) {
                bleBCMService.sendAndWaitForResponse<BCMEvent.DidGetGenCmData.FwVersion>(lift.deviceId)
            }
            "${fw.majorVersion}.${fw.minorVersion}"
        } catch (te: TimeoutCancellationException) {
            null
        }
    }

    override fun onCleared() {
        // GlobalScope is used because viewModelScope is cancelled once the ViewModel is cleared,
        // and this cleanup still has to cancel OWU, turn BCM2 off and disconnect.
        GlobalScope.launch {
            delay(LONG_DELAY)
            bleBCMService.owuFinishCancel()
            delay(LONG_DELAY)
            withTimeout(BleBCMService.WAIT_TIMEOUT_MILLIS) { disableBcmModeAndAwaitAck(bleBCMService) }
            bleBCMService.disconnect()
        }

        super.onCleared()
    }

    companion object {
        /**
         * The pause, in milliseconds, between device commands that are not acknowledged.
         */
        private const val LONG_DELAY = 1000L
    }

    // The response listener is started before the request is sent so the reply cannot be missed.
    private suspend fun getFwVersion(service: BleBCMService): BCMEvent.DidGetGenCmData.FwVersion
    {
        return coroutineScope {
            async(start = CoroutineStart.UNDISPATCHED) {
                service.observeData().first {
                    it is BCMEvent.DidGetGenCmData.FwVersion
                } as BCMEvent.DidGetGenCmData.FwVersion
            }.also {
                // also returns the same Deferred, so await runs only after the request has been
                // sent.
                service.requestJalnonorModuleFwVersion(BCMCommand.BCMTarget.DevId(devId = lift.deviceId))
            }.await()
        }
    }

    /**
     * Sends setBcmMode with updateMode false and returns the first BcmMode event, using the same
     * listen-then-send order as the version read above.
     */
    private suspend fun setBcmModeOff(service: BleBCMService): BCMEvent.DidGetOwuAck.BcmMode
    {
        return coroutineScope {
            async(start = CoroutineStart.UNDISPATCHED) {
                service.observeData().first {
                    it is BCMEvent.DidGetOwuAck.BcmMode
                } as BCMEvent.DidGetOwuAck.BcmMode
            }.also { service.setBcmMode(updateMode = false) }.await()
        }
    }

    /**
     * Sends nothing and just waits for the next BcmMode event, with no timeout of its own.
     */
    private suspend fun awaitBcmMode(service: BleBCMService): BCMEvent.DidGetOwuAck.BcmMode
    {
        return service.observeData().first {
            it is BCMEvent.DidGetOwuAck.BcmMode
        } as BCMEvent.DidGetOwuAck.BcmMode
    }
}
