/*
 * Turns the app's requests to one module into encrypted frames on a single GATT connection, and
 * turns the module's notifications back into typed events. Every sender builds its frame with the
 * per-address command builder, runs it through encrypt and writes it via deviceConnection, while
 * observeData reads from the same connection. sendAndAwait pairs a request with its answer by
 * subscribing to observeData before sending. requestFor maps an answer type to the request that
 * produces it. connectUntilFinished is the step that brings the link up; the retry helpers resend
 * when no answer comes, while sendAndWaitOnce gives up after WAIT_TIMEOUT_MILLIS.
 */
package com.jalnonor.android.ble

import android.content.Context
import com.jalnonor.android.ble.command.BCM2Command
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.command.BCMCommand.BCMTarget
import com.jalnonor.android.ble.command.ServiceModeCommand
import com.jalnonor.android.ble.connection.DeviceConnection
import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.event.BCMEvent
import com.jalnonor.android.ble.event.BCMEvent.DidGetGenCmData
import com.jalnonor.android.ble.event.BCMEvent.DidGetOwuAck
import com.jalnonor.android.ble.event.BCMEventParser
import com.jalnonor.android.ble.event.GenEvent
import com.jalnonor.android.ble.event.GenEventParser
import com.jalnonor.android.ble.util.toBCM2CommandHexString
import com.jalnonor.android.ble.util.toBCMCommandHexString
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.utils.retryWithTimeout
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * GATT link to one BCM module (one device address). Frames are built by BCMCommand and
 * BCM2Command, encrypted and written through [deviceConnection]; the module's notifications come
 * back through [observeData] as parsed events.
 */
class BleBCMService @AssistedInject constructor(
    @ApplicationContext context: Context,
    private val encryption: Encryption,
    val bcmEventParser: BCMEventParser,
    private val genEventParser: GenEventParser,
    bcmCommandFactory: BCMCommand.Factory,
    bcm2CommandFactory: BCM2Command.Factory,
    @Assisted private val deviceAddress: String,
) {

    // STOP is sent as its own direction to halt the motor.
    enum class MotorDirection { UP, DOWN, STOP }

    /**
     * One connection per service, shared by every sender and by observeData; it is public, so
     * callers outside this class can use it too.
     */
    val deviceConnection = DeviceConnection(context, deviceAddress)
    /**
     * Both builders are created once for this service's address and reused by every request.
     */
    private val bcmCommand = bcmCommandFactory.create(deviceAddress)
    private val bcm2Command = bcm2CommandFactory.create(deviceAddress)

    /** The module's short address: the last six hex digits of its MAC address. */
    private val bdAddress = deviceAddress.replace(":", "").takeLast(6)

    /**
     * A frame is 20 bytes and the cipher takes 16-byte blocks: the first 16 bytes are ciphered,
     * the last 4 travel as they are.
     */
    fun encrypt(frame: List<Byte>): List<Byte> = encryption.encrypt(frame.take(BLOCK)) + frame.drop(BLOCK)

    /**
     * The inverse split for incoming packets: the first 16 bytes go through the cipher and
     * anything past them is appended unchanged, so a 20-byte packet yields 16 deciphered bytes
     * plus 4 raw ones.
     */
    fun decrypt(packet: List<Byte>): List<Byte> = encryption.decrypt(packet.take(BLOCK)) + packet.drop(BLOCK)

    /** The module's notifications, decrypted and parsed; each collector gets those that come after it. */
    fun observeData(): Flow<BCMEvent> = ObserveDataMappedFlow(
        ObserveEventMappedFlow(flow<BCMEvent> {
            // flow{} is cold, so each collector of observeData runs this block anew and reads the
            // connection's notifications from that moment on.
            ObserveDataDecryptingFlow(deviceConnection.notifications, this@BleBCMService)
                .collect(ObserveDataParsingCollector(this, this@BleBCMService))
        }),
        this,
    )

    /** Connects, trying again until the link is up; returns when frames can be sent. */
    suspend fun connectUntilFinished(devId: Int? = null) {
        // Loops until one attempt succeeds; only a timeout or an IOException leads to another try,
        // and any other exception leaves the method.
        while (true) {
            try {
                // Each attempt gets 10 seconds; with the 1-second pause below, a new attempt
                // starts no more than about 11 seconds after the previous one.
                withTimeout(CONNECT_TIMEOUT_MILLIS) { deviceConnection.connect() }
                Timber.d("connected to $deviceAddress (devId $devId)")
                return
            } catch (e: TimeoutCancellationException) {
                // A timed-out attempt is logged and retried just like a failed one.
                Timber.d("connecting to $deviceAddress timed out")
            } catch (e: IOException) {
                Timber.d(e, "connecting to $deviceAddress failed")
            }
            // Drops whatever the failed attempt left half open, so the next connect does not build
            // on a half-finished one.
            deviceConnection.disconnect()
            delay(CONNECT_RETRY_DELAY_MILLIS)
        }
    }

    /**
     * Closes the same connection that connectUntilFinished opened.
     */
    fun disconnect() = deviceConnection.disconnect()

    /**
     * send and sendOwu differ only in how the plain frame is logged; both encrypt and write in the
     * same way.
     */
    private suspend fun send(frame: List<Byte>) {
        val encrypted = encrypt(frame)
        Timber.d("send ${frame.toBCMCommandHexString()} encrypted ${encrypted.toHexString()}")
        deviceConnection.sendData(encrypted)
    }

    private suspend fun sendOwu(frame: List<Byte>) {
        val encrypted = encrypt(frame)
        Timber.d("send ${frame.toBCM2CommandHexString()} encrypted ${encrypted.toHexString()}")
        deviceConnection.sendData(encrypted)
    }

    /**
     * Each of these one-line senders builds one frame and writes it without waiting for an answer;
     * callers that need the reply pair it with an event through the sendAndAwait family.
     */
    suspend fun motorControl(target: BCMTarget, motorDirection: MotorDirection) = send(bcmCommand.moveMotor(target, motorDirection))
    suspend fun lightControl(target: BCMTarget, isOn: Boolean) = send(bcmCommand.setLightEnabled(target, isOn))
    suspend fun getConnDevPar() = send(bcmCommand.getConnDevPar())
    suspend fun rcuAck(packetNr: Int) = send(bcmCommand.rcuAck(packetNr))
    suspend fun setBcmMode(updateMode: Boolean) = send(bcmCommand.setBcmMode(updateMode))
    suspend fun getBcmMode() = send(bcmCommand.getBcmMode())

    /**
     * Register and value reads: the answer arrives later as an event on observeData, not as a
     * return value.
     */
    suspend fun requestStatusRegister(target: BCMTarget) = send(bcmCommand.requestStatusRegister(target))
    suspend fun requestErrorRegister(target: BCMTarget) = send(bcmCommand.requestErrorRegister(target))
    suspend fun requestDigitalInRegister(target: BCMTarget) = send(bcmCommand.requestDigitalInRegister(target))
    suspend fun requestSyncGroupStatus(target: BCMTarget) = send(bcmCommand.requestSyncGroupStatus(target))
    suspend fun requestSyncGroupMode(target: BCMTarget) = send(bcmCommand.requestSyncGroupMode(target))
    suspend fun requestDriveway(target: BCMTarget) = send(bcmCommand.requestDriveway(target))
    suspend fun requestDriveUpCycles(target: BCMTarget) = send(bcmCommand.requestDriveUpCycles(target))
    suspend fun requestDriveDownCycles(target: BCMTarget) = send(bcmCommand.requestDriveDownCycles(target))
    suspend fun requestWorkPosition(target: BCMTarget) = send(bcmCommand.requestWorkPosition(target))
    suspend fun requestFloorPosition(target: BCMTarget) = send(bcmCommand.requestFloorPosition(target))
    suspend fun requestMaxPosition(target: BCMTarget) = send(bcmCommand.requestMaxPosition(target))
    suspend fun requestCurrentPosition(target: BCMTarget) = send(bcmCommand.requestCurrentPosition(target))
    suspend fun requestPCBType(target: BCMTarget) = send(bcmCommand.requestPCBType(target))
    suspend fun requestOperatingHoursLight(target: BCMTarget) = send(bcmCommand.requestOperatingHoursLight(target))
    suspend fun requestMotorMaxCurrent(target: BCMTarget) = send(bcmCommand.requestMotorMaxCurrent(target))
    suspend fun requestLight(target: BCMTarget) = send(bcmCommand.requestLight(target))
    suspend fun requestTurnConfig(target: BCMTarget) = send(bcmCommand.requestTurnConfig(target))
    suspend fun requestJalnonorModuleHwVersion(target: BCMTarget) = send(bcmCommand.requestJalnonorModuleHwVersion(target))
    suspend fun requestJalnonorModuleFwVersion(target: BCMTarget) = send(bcmCommand.requestJalnonorModuleFwVersion(target))

    /**
     * Writes and resets; like the reads, they return once the frame is written, not when the
     * module confirms.
     */
    suspend fun setWorkPosition(target: BCMTarget, workPosition: Float) = send(bcmCommand.setWorkPosition(target, workPosition))
    suspend fun setFloorPosition(target: BCMTarget, floorPosition: Float) = send(bcmCommand.setFloorPosition(target, floorPosition))
    suspend fun setMotorMaxCurrent(target: BCMTarget, motorMaxCurrent: Int) = send(bcmCommand.setMotorMaxCurrent(target, motorMaxCurrent))
    suspend fun setOperatingHoursLight(target: BCMTarget, operatingHours: Int) = send(bcmCommand.setOperatingHoursLight(target, operatingHours))
    suspend fun setTurnConfig(
        target: BCMTarget,
        turnInputsSoftwareSwapped: Boolean,
        turnMotorDirectionSwapped: Boolean,
        cableControlInputFilterActivated: Boolean,
    ) = send(bcmCommand.setTurnConfig(target, turnInputsSoftwareSwapped, turnMotorDirectionSwapped, cableControlInputFilterActivated))
    suspend fun sendServiceModeCommand(target: BCMTarget, serviceModeCommand: ServiceModeCommand) =
        send(bcmCommand.sendServiceModeCommand(target, serviceModeCommand))
    suspend fun sendServiceModeCommandStop(target: BCMTarget) = send(bcmCommand.sendServiceModeCommandStop(target))
    suspend fun resetDriveUpCycles(target: BCMTarget) = send(bcmCommand.resetDriveUpCycles(target))
    suspend fun resetDriveDownCycles(target: BCMTarget) = send(bcmCommand.resetDriveDownCycles(target))
    suspend fun resetDriveway(target: BCMTarget) = send(bcmCommand.resetDriveway(target))
    suspend fun softReset(target: BCMTarget) = send(bcmCommand.softReset(target))
    suspend fun resetEeprom(target: BCMTarget) = send(bcmCommand.resetEeprom(target))
    suspend fun adoptBTParameters(target: BCMTarget) = send(bcmCommand.adoptBTParameters(target))

    /** Asks the module at [bdAddress] (six hex digits) for its ids; it answers with DidGetIds. */
    suspend fun requestAssignIDs(bdAddress: String) = send(bcmCommand.requestAssignIds(bdAddress.toByteList()))

    /**
     * The address string and the ids are turned into byte lists before the builder sees them;
     * their byte layout is up to toByteList.
     */
    suspend fun assignIDs(
        bdAddress: String,
        devId: Int,
        groupId: Int,
        syncGroupId: Int,
        isSyncMaster: Boolean,
        syncSlaveCount: Int,
    ) = send(
        bcmCommand.assignIds(
            bdAddress.toByteList(), devId.toByteList(), groupId.toByteList(), syncGroupId.toByteList(),
            isSyncMaster, syncSlaveCount,
        )
    )

    /** Assigns the ids, waits for the module's DidGetIds, then adopts them and waits for DidSetControl. */
    suspend fun assignAndAdoptIds(
        address: String,
        devId: Int,
        groupId: Int,
        syncGroupId: Int,
        isSyncMaster: Boolean,
        syncSlaveCount: Int,
    ) = coroutineScope {
        // The adopt step runs only after the assign step has returned, and an exception in either
        // one ends the whole call.
        assignAndAdoptIdsAndAwait(this@BleBCMService, address, devId, groupId, syncGroupId, isSyncMaster, syncSlaveCount)
        adoptAndAwaitDidSetControl(this@BleBCMService, devId)
    }

    /**
     * Reads the friendly name, which comes as long data: each packet is acknowledged with its
     * number, which makes the module send the next one.
     */
    suspend fun requestFriendlyName(target: BCMTarget): String? = coroutineScope {
        // The first request is retried until a long-data packet comes back; that packet's
        // totalPacketNr is the count the loop below aims for.
        val packets = mutableListOf(requestRcuLongGenCmDataWithRetry { send(bcmCommand.requestFriendlyName(target)) })
        // Example: with totalPacketNr 3 the loop fetches two more packets, passing the number of
        // the last one held each time; with totalPacketNr 1 or less it never runs.
        while (packets.size < packets.first().totalPacketNr) {
            packets += requestRcuLongGenCmData(this, packets.last().packetNr)
        }
        // The final packet is acknowledged by its number after the loop and before parsing; if the
        // joined data does not parse as a FriendlyName, the result is null.
        rcuAck(packets.last().packetNr)
        (genEventParser.parse(packets.flatMap { it.data }) as? GenEvent.FriendlyName)?.friendlyName
    }

    /** Writes the friendly name as long data, one frame after the other, each acknowledged. */
    suspend fun setFriendlyName(friendlyName: String) {
        // Frames go out in list order, each through sendAndRetryForDidGetAck before the next one
        // starts.
        bcmCommand.setFriendlyName(friendlyName).forEach { command ->
            sendAndRetryForDidGetAck { sendSetFriendlyNameCommand(command) }
        }
    }

    /**
     * The OWU steps go out through sendOwu; owuStart always names the fixed bank address and first
     * page from the companion.
     */
    suspend fun owuStart() = sendOwu(bcm2Command.owuStart(OWU_BANK_ADDRESS, OWU_FIRST_PAGE_NR))
    suspend fun owuSetAddress(addressOffset: List<Byte>) = sendOwu(bcm2Command.owuSetAddress(addressOffset))
    suspend fun owuBlockPacket(blockData: List<Byte>, packetIndex: Int, packetCount: Int) =
        sendOwu(bcm2Command.owuBlockPacket(blockData, packetIndex, packetCount))
    suspend fun owuFinish(size: List<Byte>, crc32: List<Byte>, version: List<Byte>) = sendOwu(bcm2Command.owuFinish(size, crc32, version))
    suspend fun owuFinishCancel() = sendOwu(bcm2Command.owuFinishCancel())

    /** Listens, then sends, then returns the first event of [type]. */
    @PublishedApi
    internal suspend fun <T : BCMEvent> sendAndAwait(type: Class<T>, send: suspend BleBCMService.() -> Unit): T = coroutineScope {
        // Started UNDISPATCHED so the collector is subscribed to observeData before send runs;
        // with the default start, a quick answer could arrive before collection begins and be
        // lost, since observeData gives each collector only later events.
        val response = async(start = CoroutineStart.UNDISPATCHED) { observeData().first { type.isInstance(it) } }
        send()
        // first has already matched type.isInstance, so the cast cannot fail; leaving the scope
        // ends the collection.
        type.cast(response.await())
    }

    /** Sends once and waits at most [WAIT_TIMEOUT_MILLIS]; throws TimeoutCancellationException after that. */
    @PublishedApi
    internal suspend fun <T : BCMEvent> sendAndWaitOnce(type: Class<T>, send: suspend BleBCMService.() -> Unit): T =
        withTimeout(WAIT_TIMEOUT_MILLIS) { sendAndAwait(type, send) }

    /** Sends and waits, sending again after each [RESPONSE_TIMEOUT_MILLIS] until [type] arrives. */
    @PublishedApi
    internal suspend fun <T : BCMEvent> sendAndRetry(type: Class<T>, send: suspend BleBCMService.() -> Unit): T =
        retryWithTimeout(RESPONSE_TIMEOUT_MILLIS) { sendAndAwait(type, send) }

    /** The request whose answer is [type]: the module's ids, or a value of the module at [target]. */
    @PublishedApi
    internal suspend fun requestFor(type: Class<out BCMEvent>, target: BCMTarget?, lift: Lift?) {
        // No target given means BCMTarget.All.
        val to = target ?: BCMTarget.All
        // Any type not listed throws IllegalArgumentException before anything is sent.
        when (type) {
            // The ids request goes to the lift's short address when a lift is given, and otherwise
            // to this module's own, taken from its MAC address.
            BCMEvent.DidGetIds::class.java -> requestAssignIDs(lift?.bdAddress ?: bdAddress)
            DidGetGenCmData.WorkPosition::class.java -> requestWorkPosition(to)
            DidGetGenCmData.FloorPosition::class.java -> requestFloorPosition(to)
            DidGetGenCmData.MaxPosition::class.java -> requestMaxPosition(to)
            DidGetGenCmData.CurrentPosition::class.java -> requestCurrentPosition(to)
            DidGetGenCmData.PCBType::class.java -> requestPCBType(to)
            // The two set requests need a lift for the value to write; a null lift here ends in
            // NullPointerException.
            DidGetGenCmData.DidSetWorkPosition::class.java -> setWorkPosition(to, lift!!.workPosition)
            DidGetGenCmData.DidSetFloorPosition::class.java -> setFloorPosition(to, lift!!.floorPosition)
            DidGetGenCmData.FwVersion::class.java -> requestJalnonorModuleFwVersion(to)
            // BcmMode is answered through the plain mode query, OwuStart through the OWU start
            // frame.
            DidGetOwuAck.BcmMode::class.java -> getBcmMode()
            DidGetOwuAck.OwuStart::class.java -> owuStart()
            else -> throw IllegalArgumentException("no request answers with ${type.simpleName}")
        }
    }

    /** Sends the request that [T] answers until it arrives. */
    suspend inline fun <reified T : BCMEvent> sendAndRetryForResponse(target: BCMTarget? = null, lift: Lift? = null): T =
        sendAndRetry(T::class.java) { requestFor(T::class.java, target, lift) }

    /** Sends [request] until an event of type [T] arrives. */
    suspend inline fun <reified T : BCMEvent> sendAndRetryForResponse(noinline request: suspend BleBCMService.() -> Unit): T =
        sendAndRetry(T::class.java, request)

    /** Sends the request that [T] answers once and waits for it, at most [WAIT_TIMEOUT_MILLIS]. */
    suspend inline fun <reified T : BCMEvent> sendAndWaitForResponse(): T =
        sendAndWaitOnce(T::class.java) { requestFor(T::class.java, null, null) }

    /** The firmware version of the module with [devId], or the OWU set-address ack for [addressOffset]. */
    suspend inline fun <reified T : BCMEvent> sendAndWaitForResponse(devIdOrAddressOffset: Int): T =
        sendAndWaitOnce(T::class.java) {
            // Chosen by the reified type: OwuSetAddress treats the number as an address offset,
            // and any other type treats it as a device id for requestFor.
            if (T::class.java == DidGetOwuAck.OwuSetAddress::class.java) {
                // Big-endian split into four bytes, highest first: 0x00012345 becomes 00 01 23 45.
                owuSetAddress((3 downTo 0).map { (devIdOrAddressOffset shr (8 * it)).toByte() })
            } else {
                // Here the number becomes a DevId target; requestFor then picks the request by
                // type, and a type it does not know throws.
                requestFor(T::class.java, BCMTarget.DevId(devIdOrAddressOffset), null)
            }
        }

    /** One firmware block packet, acknowledged by OwuBlockPacket. */
    suspend inline fun <reified T : BCMEvent> sendAndWaitForResponse(blockData: List<Byte>, packetIndex: Int, packetCount: Int): T =
        sendAndWaitOnce(T::class.java) { owuBlockPacket(blockData, packetIndex, packetCount) }

    /** The firmware finish frame, acknowledged by OwuFinish. */
    suspend inline fun <reified T : BCMEvent> sendAndWaitForResponse(size: List<Byte>, crc32: List<Byte>, version: List<Byte>): T =
        sendAndWaitOnce(T::class.java) { owuFinish(size, crc32, version) }

    @AssistedFactory
    interface Factory {
        /**
         * The address is the only value given at creation time; everything else is injected.
         */
        fun create(deviceAddress: String): BleBCMService
    }

    companion object {
        private const val BLOCK = 16
        /**
         * Connect timing: 10 seconds per attempt, then a 1-second pause before the next one.
         */
        private const val CONNECT_TIMEOUT_MILLIS = 10_000L
        private const val CONNECT_RETRY_DELAY_MILLIS = 1_000L
        /**
         * RESPONSE_TIMEOUT_MILLIS is the wait between resends in sendAndRetry;
         * WAIT_TIMEOUT_MILLIS, five times longer, is the single overall limit of sendAndWaitOnce.
         */
        const val RESPONSE_TIMEOUT_MILLIS = 2_000L
        const val WAIT_TIMEOUT_MILLIS = 10_000L

        /** Where an update is written: the start of the update bank, from its first page. */
        private val OWU_BANK_ADDRESS = listOf<Byte>(0, 0, 0, 0)
        private const val OWU_FIRST_PAGE_NR: Byte = 0
    }
}
