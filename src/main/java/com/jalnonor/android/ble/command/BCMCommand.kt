/*
 * Builds the fixed-layout byte packets sent to a BCM device. Each public method assembles a
 * command body from an opcode, an optional target address from BCMTarget.byteList and a payload,
 * then hands it to generate. generate wraps the body in a header holding a per-device packet
 * counter, zero-pads it to twelve bytes, and appends the network password and a closing byte. Most
 * parameter reads and writes share one opcode and differ only in the GenericProtocol request type,
 * the parameter index and a four-byte little-endian value. Every packet built, including each
 * chunk of a friendly name, takes the next counter value from PcStorage, so building a packet that
 * is never sent still advances the stored counter.
 */
package com.jalnonor.android.ble.command

import com.jalnonor.android.ble.BleBCMService
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_BOOL
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_FLOAT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_INT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_STRING
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_WRITE_FLOAT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_WRITE_INT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_WRITE_STRING
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_CONTROL
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_CURRENT_POSITION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_DIGITAL_IN
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_DRIVEWAY
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_DRIVE_DOWN_CYCLES
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_DRIVE_UP_CYCLES
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_ERROR
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_FLOOR_POSITION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_FRIENDLY_NAME
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_FW_VERSION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_HW_VERSION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_LAMP_ON
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_MAX_POSITION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_MOTOR_MAX_CURRENT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_OPERATING_HOURS_LIGHT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_PCB_TYPE
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_SERVICE_MODE
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_STATUS
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_SYNC_GROUP_MODE
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_SYNC_GROUP_STATUS
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_TURN_CONFIG
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_WORK_POSITION
import com.jalnonor.android.ble.util.byteListOf
import com.jalnonor.android.ble.util.byteListOfInt
import com.jalnonor.android.ble.util.encodeMasterAndSlaveCountByte
import com.jalnonor.android.ble.util.generateBitmask
import com.jalnonor.android.ble.util.padToIdByteList
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.data.SettingsStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.math.ceil

/**
 * One instance serves the single device address supplied through Factory, and every packet it
 * builds uses that address's counter.
 */
class BCMCommand
@AssistedInject
constructor(private val pcStorage: PcStorage, private val settingsStore: SettingsStore, @Assisted private val targetDeviceAddress: String) {

    companion object {
        /**
         * Two-byte prefix that generate puts at the start of every packet.
         */
        private val bdAddress = byteListOfInt(0xff, 0xff)
        /**
         * Third header byte, written after bdAddress.
         */
        private const val deviceId = 0xf0.toByte()
        /**
         * Default closing byte; rcuLongGenCmData replaces it with the total packet count.
         */
        private const val endByte = 0x00.toByte()
        /**
         * Public opcode shared by getBcmMode and setBcmMode, where the byte after it selects a
         * read (0x00) or a write (0x01).
         */
        const val CMD_BCM_MODE = 0xff.toByte()

        /**
         * Upper bound on the command body. generate pads shorter bodies with zeros, while a longer
         * body makes the padding count negative, which List rejects with an exception.
         */
        private const val EXPECTED_COMMAND_LENGTH = 12

        /**
         * Opcodes written as the first body byte. CMD_RCU_GEN_CM_DATA carries the single-packet
         * GenericProtocol requests and CMD_RCU_LONG_GEN_CM_DATA the chunked ones.
         */
        private const val CMD_IDENTITY = 0x31.toByte()
        private const val CMD_LIGHT_CONTROL = 0x32.toByte()
        private const val CMD_MOTOR_CONTROL = 0x33.toByte()
        private const val CMD_ENTER_OTAU = 0x34.toByte()
        private const val CMD_GET_CONN_DEV_PAR = 0x36.toByte()
        private const val CMD_RCU_ACK = 0x37.toByte()
        private const val CMD_RCU_GEN_CM_DATA = 0x35.toByte()
        private const val CMD_RCU_LONG_GEN_CM_DATA = 0x38.toByte()
        private const val CMD_ASSIGN_IDS = 0x39.toByte()
    }

    // Re-read from SettingsStore on every access, so a changed password takes effect with the next
    // packet; when none is stored, the string "000000" is used.
    private val netPwd get() = (settingsStore.getNetworkPassword() ?: "000000").toByteList()

    // The body is the opcode plus six fixed bytes, seven in all, so generate adds five padding
    // zeros.
    fun identity(): List<Byte> = generate(
        byteListOf(CMD_IDENTITY) + byteListOfInt(0xff, 0xff) + byteListOfInt(0xf1, 0xf2, 0xf3, 0xf4)
    )

    // Body layout: opcode, three target bytes, then 0x01 to switch the light on or 0x00 to switch
    // it off.
    fun setLightEnabled(target: BCMTarget, enabled: Boolean) = generate(
        byteListOf(CMD_LIGHT_CONTROL) + target.byteList() + byteListOf((if (enabled) 0x01 else 0x00).toByte())
    )

    // Body layout: opcode, three target bytes, a 0x01 byte, then the direction code written twice,
    // so UP gives 0x02 0x02 and STOP gives 0xf2 0xf2. Both when blocks map each direction to the
    // same byte.
    fun moveMotor(target: BCMTarget, direction: BleBCMService.MotorDirection) = generate(
        byteListOf(CMD_MOTOR_CONTROL) + target.byteList() + (
                byteListOf(0x01) +
                when (direction) {
                    BleBCMService.MotorDirection.DOWN -> 0x03.toByte()
                    BleBCMService.MotorDirection.UP -> 0x02.toByte()
                    BleBCMService.MotorDirection.STOP -> 0xf2.toByte()
                } +
                when (direction) {
                    BleBCMService.MotorDirection.DOWN -> 0x03.toByte()
                    BleBCMService.MotorDirection.UP -> 0x02.toByte()
                    BleBCMService.MotorDirection.STOP -> 0xf2.toByte()
                })
    )

    // Opcode-only body; generate fills the other eleven body bytes with zeros.
    fun enterOTAU() = generate(byteListOf(CMD_ENTER_OTAU))

    // Same opcode-only layout as enterOTAU.
    fun getConnDevPar() = generate(byteListOf(CMD_GET_CONN_DEV_PAR))

    // toByte keeps only the low eight bits of packetNr, so 256 is sent as 0.
    fun rcuAck(packetNr: Int) = generate(byteListOf(CMD_RCU_ACK) + packetNr.toByte())

    // The body is the opcode, the packet index and the data, and the total packet count replaces
    // the closing endByte. With ten data bytes, as setFriendlyName passes, the body is exactly
    // twelve bytes and needs no padding; more than ten would throw in generate.
    fun rcuLongGenCmData(packetNr: Int, data: List<Byte>, totalPacketNr: Int) =
        generate(
            byteListOf(CMD_RCU_LONG_GEN_CM_DATA) + (listOf(packetNr.toByte()) + data),
            totalPacketNr.toByte()
        )

    // Takes the bytes at indices 1 and 2 of targetBdAddress, which must therefore hold at least
    // three bytes. Eight zero bytes and a final 0x00 follow, filling the twelve-byte body exactly;
    // assignIds uses the same layout with real ids and a final 0x01.
    fun requestAssignIds(targetBdAddress: List<Byte>) =
        generate(
            byteListOf(CMD_ASSIGN_IDS) +
                    targetBdAddress.subList(1, 3) +
                    byteListOfInt(0, 0, 0, 0, 0, 0, 0, 0) +
                    0x00.toByte()
        )

    // The three ids pass through padToIdByteList, and the master flag and slave count are packed
    // by encodeMasterAndSlaveCountByte. Their combined length must keep the body within twelve
    // bytes, or generate throws.
    fun assignIds(
        targetBdAddress: List<Byte>,
        devId: List<Byte>,
        groupId: List<Byte>,
        syncGroupId: List<Byte>,
        isMaster: Boolean,
        syncSlaves: Int
    ) = generate(
        byteListOf(CMD_ASSIGN_IDS) +
                targetBdAddress.subList(1, 3) +
                devId.padToIdByteList() +
                groupId.padToIdByteList() +
                syncGroupId.padToIdByteList() +
                encodeMasterAndSlaveCountByte(isMaster, syncSlaves) +
                0x01.toByte()
    )

    // Reads the mode: the opcode followed by 0x00.
    fun getBcmMode() = generate(byteListOf(CMD_BCM_MODE) + 0x00.toByte())

    // Writes the mode: the opcode, 0x01, then 0x01 when toBcm2 is true or 0x00 otherwise.
    fun setBcmMode(toBcm2: Boolean) =
        generate(byteListOf(CMD_BCM_MODE) + 0x01.toByte() + (if (toBcm2) 0x01 else 0x00).toByte())

    // data payload: request type byte followed by the parameter id
    fun requestFriendlyName(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_STRING, GEN_P_INDEX_FRIENDLY_NAME)
        )

    // Two header bytes plus the name as ASCII, cut or zero-filled to exactly 27 bytes, give 29
    // bytes. The padding term is 10*ceil(30/10)-30 = 0, and the length byte 29 makes 30 bytes,
    // which chunked(10) splits into three ten-byte chunks. Each chunk becomes an rcuLongGenCmData
    // packet with index 0, 1 or 2 and total 3, and each takes its own packet counter. The encoder
    // substitutes a replacement byte for non-ASCII characters rather than failing.
    fun setFriendlyName(friendlyName: String): List<List<Byte>> =
        (byteListOf(GEN_CMD_WRITE_STRING, GEN_P_INDEX_FRIENDLY_NAME)
                + friendlyName.toByteArray(Charsets.US_ASCII).take(27)
                .let { it + List(27 - it.size) { 0x00.toByte() } }).let { command ->
            (command + List(
                10 * ceil((command.size + 1) / 10.0f).toInt() - command.size - 1
            ) { 0x00.toByte() } + command.size.toByte()).chunked(10)
                .let { chunks -> chunks.mapIndexed { idx, it -> rcuLongGenCmData(idx, it, chunks.size) } }
        }

    // Read requests carry the opcode, the target and the two GenericProtocol bytes, six body bytes
    // in all.
    fun requestTurnConfig(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_TURN_CONFIG)
        )

    // Each true flag sets one bit, at position 0, 1 or 2 via generateBitmask, and the flags are
    // combined with or. The result is written as little-endian bytes padded to four, giving a
    // ten-byte body.
    fun setTurnConfig(
        target: BCMTarget,
        turnInputsSoftwareSwapped: Boolean,
        turnMotorDirectionSwapped: Boolean,
        cableControlInputFilterActivated: Boolean
    ) = generate(
        byteListOf(CMD_RCU_GEN_CM_DATA) +
                target.byteList() +
                byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_TURN_CONFIG) +
                ((if (turnInputsSoftwareSwapped) 0.generateBitmask() else 0) or
                        (if (turnMotorDirectionSwapped) 1.generateBitmask() else 0) or
                        (if (cableControlInputFilterActivated) 2.generateBitmask() else 0))
                    .toByteList(isBigEndian = false).padToSize(4, false)
    )

    fun requestSyncGroupMode(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_SYNC_GROUP_MODE)
        )

    // This is the only request in this class that uses the boolean read type.
    fun requestLight(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_BOOL, GEN_P_INDEX_LAMP_ON)
        )

    fun requestWorkPosition(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_WORK_POSITION)
        )

    // The float is serialized little-endian and padded to four bytes like the integer writes, so
    // the body stays at ten bytes.
    fun setWorkPosition(target: BCMTarget, workPosition: Float) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_FLOAT, GEN_P_INDEX_WORK_POSITION) +
                    workPosition.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun requestFloorPosition(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_FLOOR_POSITION)
        )

    fun setFloorPosition(target: BCMTarget, floorPosition: Float) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_FLOAT, GEN_P_INDEX_FLOOR_POSITION) +
                    floorPosition.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun requestMotorMaxCurrent(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_MOTOR_MAX_CURRENT)
        )

    // The current limit is written as an integer through the same four-byte little-endian layout.
    fun setMotorMaxCurrent(target: BCMTarget, motorMaxCurrent: Int) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_MOTOR_MAX_CURRENT) +
                    motorMaxCurrent.toByteList(isBigEndian = false).padToSize(4, false)
        )

    // This class builds only a read for the maximum position; no matching write exists here.
    fun requestMaxPosition(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_MAX_POSITION)
        )

    fun requestOperatingHoursLight(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_OPERATING_HOURS_LIGHT)
        )

    // Overwrites the stored light operating hours with the given count.
    fun setOperatingHoursLight(target: BCMTarget, operatingHours: Int) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_OPERATING_HOURS_LIGHT) +
                    operatingHours.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun requestDriveUpCycles(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_DRIVE_UP_CYCLES)
        )

    // A reset is a write of integer 0 to the counter parameter; resetDriveDownCycles does the same
    // for the down counter.
    fun resetDriveUpCycles(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_DRIVE_UP_CYCLES) +
                    0.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun requestDriveDownCycles(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_DRIVE_DOWN_CYCLES)
        )

    fun resetDriveDownCycles(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_DRIVE_DOWN_CYCLES) +
                    0.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun requestDriveway(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_DRIVEWAY)
        )

    // The driveway is a float parameter, so its reset writes 0f through the float write type.
    fun resetDriveway(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_FLOAT, GEN_P_INDEX_DRIVEWAY) +
                    0f.toByteList(isBigEndian = false).padToSize(4, false)
        )

    // The status, error, digital-in and control registers are all read as integers from the
    // 0x80-range indices in GenericProtocol.
    fun requestStatusRegister(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_STATUS)
        )

    fun requestErrorRegister(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_ERROR)
        )

    fun requestDigitalInRegister(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_DIGITAL_IN)
        )

    fun requestControlRegister(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_CONTROL)
        )

    // softReset, resetEeprom and adoptBTParameters differ only in the integer written to the
    // control register: 1, 4 and 32 respectively.
    fun softReset(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_CONTROL) +
                    1.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun resetEeprom(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_CONTROL) +
                    4.toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun adoptBTParameters(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_CONTROL) +
                    32.toByteList(isBigEndian = false).padToSize(4, false)
        )

    // Hardware and firmware versions are both read as integers.
    fun requestJalnonorModuleHwVersion(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_HW_VERSION)
        )

    fun requestJalnonorModuleFwVersion(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_FW_VERSION)
        )

    // The current position is read as a float.
    fun requestCurrentPosition(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_CURRENT_POSITION)
        )

    // Sets the bit at the command's bitPosition together with bit 31 in one mask, then converts it
    // to UInt before toByteList. For example, OPEN_LOCKING (8) gives a mask with bits 8 and 31
    // set.
    fun sendServiceModeCommand(target: BCMTarget, serviceModeCommand: ServiceModeCommand) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_SERVICE_MODE) +
                    ((serviceModeCommand.bitPosition.generateBitmask() or
                            31.generateBitmask()).toUInt())
                        .toByteList(isBigEndian = false).padToSize(4, false)
        )

    // Writes the mask for bit position 0 on its own, with neither bit 31 nor the UInt conversion
    // that sendServiceModeCommand uses.
    fun sendServiceModeCommandStop(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_SERVICE_MODE) +
                    (0.generateBitmask()).toByteList(isBigEndian = false).padToSize(4, false)
        )

    fun requestSyncGroupStatus(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_SYNC_GROUP_STATUS)
        )

    // The PCB type is read as an integer, like the sync group status above.
    fun requestPCBType(target: BCMTarget) =
        generate(
            byteListOf(CMD_RCU_GEN_CM_DATA) +
                    target.byteList() +
                    byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_PCB_TYPE)
        )

    // Addressee of a command: a single device, a sync group or every device. byteList turns it
    // into two address bytes plus a mode byte.
    sealed class BCMTarget {
        data class DevId(val devId: Int) : BCMTarget()
        data class SyncGroupId(val syncGroupId: Int) : BCMTarget()
        object All : BCMTarget()
    }

    // Assembles the final packet from bdAddress, deviceId, the next packet counter for
    // targetDeviceAddress, the body zero-padded to twelve bytes, netPwd, and lastByte, or endByte
    // when lastByte is null. A six-byte read body thus gives 2+1+1+6+6 bytes, then the password
    // and one closing byte. The counter is fetched here, so every call advances it, even one whose
    // result is discarded.
    private fun generate(command: List<Byte>, lastByte: Byte? = null): List<Byte> =
        bdAddress + deviceId + pcStorage.getAndIncreaseBCMPacketCounter(targetDeviceAddress) +
                command + List(
            EXPECTED_COMMAND_LENGTH - command.size
        ) { 0x00.toByte() } + netPwd + (lastByte ?: endByte)

    // Lets callers create one instance per device address while the other constructor arguments
    // are injected.
    @AssistedFactory
    interface Factory {
        fun create(targetDeviceAddress: String): BCMCommand
    }
}

/**
 * The top two bits of the first address byte tag the kind: 00 for a device or All, 10 for a sync
 * group. The mode byte is 0x00 for a device or All and 0x02 for a sync group.
 */
fun BCMCommand.BCMTarget.byteList(includeModeByte: Boolean = true): List<Byte> {
    // All is the largest 14-bit address, 0x3FFF, with the device tag and mode 0x00.
    val command = when (this) {
        BCMCommand.BCMTarget.All -> byteListOfInt(0x3F, 0xFF, 0x00)
        is BCMCommand.BCMTarget.DevId -> {
            // Keeps only the last two bytes of the id's byte list; any bytes before them are
            // discarded.
            val devIdBytes = this.devId.toByteList().takeLast(2)

            // Padding guarantees the two index reads below have two bytes even when toByteList
            // produced fewer.
            val paddedDevIdBytes = devIdBytes.padToSize(2, true)

            // Clearing the top two bits leaves a 14-bit id with the device tag 00, so a first byte
            // of 0xC5 becomes 0x05; the or with 0x00 changes nothing.
            val byte1 = (paddedDevIdBytes.get(0).toInt() and 0b00111111) or 0x00
            val byte2 = paddedDevIdBytes.get(1).toInt()

            byteListOf(byte1.toByte(), byte2.toByte(), 0x00)
        }

        is BCMCommand.BCMTarget.SyncGroupId -> {
            val syncGroupIdBytes = this.syncGroupId.toByteList().takeLast(2)

            val paddedSyncGroupIdBytes =
                syncGroupIdBytes.padToSize(2, true)

            // Applies the same 14-bit masking, then 0x80 sets the sync-group tag, so a first byte
            // of 0x05 or 0xC5 becomes 0x85.
            val byte1 = (paddedSyncGroupIdBytes.get(0)
                .toInt() and 0b00111111) or 0x80
            val byte2 = paddedSyncGroupIdBytes.get(1).toInt()

            // Mode byte 0x02 marks a sync-group target.
            byteListOf(byte1.toByte(), byte2.toByte(), 0x02)
        }
    }

    // take(3) keeps the full encoding, while take(2) keeps only the two address bytes.
    return command.take(if (includeModeByte) 3 else 2)
}
