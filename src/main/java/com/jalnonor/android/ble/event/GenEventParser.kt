/*
 * Turns a raw response frame from the device, given as a byte list, into a typed GenEvent. The
 * parser reads a response-type byte, a parameter index byte and a status byte from the start of
 * the frame, and a single when expression picks the matching case. That case decodes the payload
 * from index 3 onward: a 4-byte integer or float through the toInt and toFloat list helpers, one
 * boolean byte, or a fixed-width ASCII name. Write acknowledgements become payload-free Did
 * events, and packed registers are split into named flags with the private getBit helper. The
 * class holds no state, so each result depends only on the bytes passed in.
 */
package com.jalnonor.android.ble.event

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
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_STATUS
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_SYNC_GROUP_MODE
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_SYNC_GROUP_STATUS
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_TURN_CONFIG
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_WORK_POSITION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_RESP_READ_BOOL
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_RESP_READ_FLOAT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_RESP_READ_INT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_RESP_READ_STRING
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_RESP_WRITE_FLOAT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_RESP_WRITE_INT
import com.jalnonor.android.ble.event.GenEvent.*
import com.jalnonor.android.ble.util.generateBitmask
import com.jalnonor.android.ble.util.toFloat
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.util.toInt
import javax.inject.Inject

/**
 * Has an injectable no-argument constructor and no fields, so callers can share one instance and
 * call parse in any order.
 */
class GenEventParser @Inject constructor() {

    /**
     * Maps one complete frame to one event. The list must hold at least three bytes, and each case
     * needs more: seven for 4-byte payloads, four for the lamp flag and thirty for the friendly
     * name. A shorter list makes the list access or subList throw IndexOutOfBoundsException
     * instead of returning Unknown.
     */
    fun parse(bytes: List<Byte>): GenEvent {

        // Byte 0 is compared with the GEN_RESP_* constants, so it selects both the value type
        // (int, float, bool, string) and whether the frame answers a read or a write.
        val first = bytes[0]
        // Byte 1 is compared with the GEN_P_INDEX_* constants and names the parameter the frame
        // refers to.
        val second = bytes[1]
        // Byte 2 must equal STATUS_OK in every case below. A frame with any other status, even for
        // a known parameter, falls through to Unknown.
        val status = bytes[2]

        // Cases are tested top to bottom and the first match wins. Read and write frames for the
        // same parameter differ only in byte 0, so each combination of type, index and OK status
        // reaches exactly one case.
        return when {

            // Friendly Name
            first == GEN_RESP_READ_STRING && second == GEN_P_INDEX_FRIENDLY_NAME && status == STATUS_OK -> {
                // Takes bytes 3 up to, but not including, 30: a fixed 27-byte name field decoded
                // as US-ASCII.
                val name = String(bytes.subList(3, 30).toByteArray(), Charsets.US_ASCII)
                // Cuts the text at the first NUL, so a name padded with zero bytes loses its
                // padding. If the field holds no NUL, all 27 characters are kept.
                FriendlyName(name.substringBefore('\u0000'))
            }

            // Turn Config
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_TURN_CONFIG && status == STATUS_OK -> {
                // The three flags below come from the low three bits of this 4-byte value, and any
                // higher bits are ignored.
                val config = bytes.subList(3, 7).toInt(false)
                // getBit(0) is true when the lowest bit is set; for example, a config of 3 gives
                // true, true, false for the three flags.
                val turnInputsSoftwareSwapped = config.getBit(0)
                val turnMotorDirectionSwapped = config.getBit(1)
                val cableControlInputFilterActivated = config.getBit(2)
                TurnConfig(turnInputsSoftwareSwapped, turnMotorDirectionSwapped, cableControlInputFilterActivated)
            }

            // Set Turn Config
            first == GEN_RESP_WRITE_INT && second == GEN_P_INDEX_TURN_CONFIG && status == STATUS_OK -> {
                // A write acknowledgement carries no payload that is read here, so a three-byte
                // frame is enough.
                DidSetTurnConfig
            }

            // Sync Group Config
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_SYNC_GROUP_MODE && status == STATUS_OK -> {
                // One 4-byte value packs the slave mask, the master and slave roles, and the group
                // id.
                val config = bytes.subList(3, 7).toInt(false)
                // Keeps only bits 0 to 6 of the config, so a config of 0x0000017F gives slaves
                // 0x7F, with the higher bits cleared.
                val slaves = (0..6).generateBitmask() and config
                // The infix and binds tighter than >, so this tests the masked value against zero.
                // For example, 0x180 sets both bit 7 and bit 8, making the unit report as master
                // and slave at once, since nothing here excludes that.
                val isMaster = 7.generateBitmask() and config > 0
                val isSlave = 8.generateBitmask() and config > 0
                // The shift moves bit 16 down to bit 0, so a config of 0x00050000 gives a
                // syncGroupId of 5.
                val syncGroupId = (config and (16..31).generateBitmask()) shr 16
                SyncGroupMode(slaves, isMaster, isSlave, syncGroupId)
            }

            // Lamp On
            first == GEN_RESP_READ_BOOL && second == GEN_P_INDEX_LAMP_ON && status == STATUS_OK -> {
                // Any non-zero byte counts as on, so 0x01 and 0xFF both give true. Only byte 3 is
                // read.
                val isOn = bytes[3].toInt() != 0
                LampOn(isOn)
            }

            // Work Position
            first == GEN_RESP_READ_FLOAT && second == GEN_P_INDEX_WORK_POSITION && status == STATUS_OK -> {
                // Float reads all decode the same four payload bytes through toFloat with the same
                // false argument as the int cases, so they share one byte order.
                val position = bytes.subList(3, 7).toFloat(false)
                WorkPosition(position)
            }

            // Set Work Position
            first == GEN_RESP_WRITE_FLOAT && second == GEN_P_INDEX_WORK_POSITION && status == STATUS_OK -> {
                DidSetWorkPosition
            }

            // Floor Position
            first == GEN_RESP_READ_FLOAT && second == GEN_P_INDEX_FLOOR_POSITION && status == STATUS_OK -> {
                val position = bytes.subList(3, 7).toFloat(false)
                FloorPosition(position)
            }

            // Set Floor Position
            first == GEN_RESP_WRITE_FLOAT && second == GEN_P_INDEX_FLOOR_POSITION && status == STATUS_OK -> {
                DidSetFloorPosition
            }

            // Motor Max Current
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_MOTOR_MAX_CURRENT && status == STATUS_OK -> {
                // The value is passed on exactly as decoded, with no scaling or unit conversion.
                val maxCurrent = bytes.subList(3, 7).toInt(false)
                MotorMaxCurrent(maxCurrent)
            }

            // Set Motor Max Current
            first == GEN_RESP_WRITE_INT && second == GEN_P_INDEX_MOTOR_MAX_CURRENT && status == STATUS_OK -> {
                DidSetMotorMaxCurrent
            }

            // Max Position
            first == GEN_RESP_READ_FLOAT && second == GEN_P_INDEX_MAX_POSITION && status == STATUS_OK -> {
                val position = bytes.subList(3, 7).toFloat(false)
                MaxPosition(position)
            }

            // Operating Hours Light
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_OPERATING_HOURS_LIGHT && status == STATUS_OK -> {
                // The raw count is passed through unchanged, even though the local is named
                // cycles.
                val cycles = bytes.subList(3, 7).toInt(false)
                OperatingHoursLight(cycles)
            }

            // Drive Up Cycles
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_DRIVE_UP_CYCLES && status == STATUS_OK -> {
                val cycles = bytes.subList(3, 7).toInt(false)
                DriveUpCycles(cycles)
            }

            // Drive Down Cycles
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_DRIVE_DOWN_CYCLES && status == STATUS_OK -> {
                val cycles = bytes.subList(3, 7).toInt(false)
                DriveDownCycles(cycles)
            }

            // Driveway
            first == GEN_RESP_READ_FLOAT && second == GEN_P_INDEX_DRIVEWAY && status == STATUS_OK -> {
                val driveway = bytes.subList(3, 7).toFloat(false)
                Driveway(driveway)
            }

            // Status Register
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_STATUS && status == STATUS_OK -> {
                // The status, error, digital-in and sync-group-status cases share one pattern:
                // decode the 4-byte register once, keep a binary string for display, then test
                // single bits.
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                // Integer.toBinaryString drops leading zeros, so a register of 5 gives "101". A
                // value with the top bit set gives all 32 digits in two's complement.
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                // Bits 0 to 15 map in order to the sixteen flags below. Any bits above 15 show up
                // only in registerBinStr.
                val isError = registerInt.getBit(0)
                val isCriticalError = registerInt.getBit(1)
                val isLiftReferenced = registerInt.getBit(2)
                val isSlackRope = registerInt.getBit(3)
                val isLiftRetracted = registerInt.getBit(4)
                val isWorkPositionReached = registerInt.getBit(5)
                val isFloorPositionReached = registerInt.getBit(6)
                val isLearnMode = registerInt.getBit(7)
                val isAutomaticMode = registerInt.getBit(8)
                val isMotorUp = registerInt.getBit(9)
                val isMotorDown = registerInt.getBit(10)
                val isLightEnabled = registerInt.getBit(11)
                val isCableControlActive = registerInt.getBit(12)
                val isMotorPowerSupplyOk = registerInt.getBit(13)
                val isSyncGroupReferenced = registerInt.getBit(14)
                val isMaximumPositionReached = registerInt.getBit(15)

                // The arguments are positional, so their order must match the StatusRegister
                // constructor exactly. Swapping two flags here would compile and silently mislabel
                // them.
                StatusRegister(registerBinStr,
                               isError,
                               isCriticalError,
                               isLiftReferenced,
                               isSlackRope,
                               isLiftRetracted,
                               isWorkPositionReached,
                               isFloorPositionReached,
                               isLearnMode,
                               isAutomaticMode,
                               isMotorUp,
                               isMotorDown,
                               isLightEnabled,
                               isCableControlActive,
                               isMotorPowerSupplyOk,
                               isSyncGroupReferenced,
                               isMaximumPositionReached)
            }

            // Error Register
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_ERROR && status == STATUS_OK -> {
                // Same decoding as the status register, but 26 flags are read, from bit 0 up to
                // bit 25.
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                // For example, a register of 0x81 sets bit 0 and bit 7, so only
                // isEepromCommunication and isMotorBlocked come out true.
                val isEepromCommunication = registerInt.getBit(0)
                val isEepromDataCorruption = registerInt.getBit(1)
                val isLockingNotDeactivated = registerInt.getBit(2)
                val isSensorValueInvalid = registerInt.getBit(3)
                val isLampPowerTooLow = registerInt.getBit(4)
                val isMaximumAlarmCyclesReached = registerInt.getBit(5)
                val isMaximumDrivewayReached = registerInt.getBit(6)
                val isMotorBlocked = registerInt.getBit(7)
                val isStartRamp = registerInt.getBit(8)
                val isStopRamp = registerInt.getBit(9)
                val isSoftStopTimeout = registerInt.getBit(10)
                val isPositionPassed = registerInt.getBit(11)
                val isHardStopMotion = registerInt.getBit(12)
                val isMotorModuleInitError = registerInt.getBit(13)
                val isDrvModuleInitError = registerInt.getBit(14)
                val isMotorNFault = registerInt.getBit(15)
                // Bits 16 to 20 form a group of switch-control flags, read in the same bit order
                // as the constructor arguments below.
                val isSwitchControlTopPos = registerInt.getBit(16)
                val isSwitchControlHomePos = registerInt.getBit(17)
                val isSwitchControlLocking = registerInt.getBit(18)
                val isSwitchControlSlackRope = registerInt.getBit(19)
                val isSwitchControlPawl = registerInt.getBit(20)
                val isInternalError = registerInt.getBit(21)
                val isMaximumPositionPassed = registerInt.getBit(22)
                val isFwNotActivated = registerInt.getBit(23)
                val isMotionSequenceError = registerInt.getBit(24)
                val isMotorEncoderDiscrepancy = registerInt.getBit(25)

                ErrorRegister(registerBinStr,
                              isEepromCommunication,
                              isEepromDataCorruption,
                              isLockingNotDeactivated,
                              isSensorValueInvalid,
                              isLampPowerTooLow,
                              isMaximumAlarmCyclesReached,
                              isMaximumDrivewayReached,
                              isMotorBlocked,
                              isStartRamp,
                              isStopRamp,
                              isSoftStopTimeout,
                              isPositionPassed,
                              isHardStopMotion,
                              isMotorModuleInitError,
                              isDrvModuleInitError,
                              isMotorNFault,
                              isSwitchControlTopPos,
                              isSwitchControlHomePos,
                              isSwitchControlLocking,
                              isSwitchControlSlackRope,
                              isSwitchControlPawl,
                              isInternalError,
                              isMaximumPositionPassed,
                              isFwNotActivated,
                              isMotionSequenceError,
                              isMotorEncoderDiscrepancy)
            }

            // Digital In Register
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_DIGITAL_IN && status == STATUS_OK -> {
                // The digital input register uses bits 0 to 14. Several inputs appear as NO and NC
                // pairs, and each bit is reported independently, without checking the pair for
                // consistency.
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                // Bits 11 and 12 run NC then NO, unlike the NO-then-NC order of the earlier pairs,
                // and the locals and arguments follow that order.
                val isTopPositionNo = registerInt.getBit(0)
                val isTopPositionNc = registerInt.getBit(1)
                val isHomePositionNo = registerInt.getBit(2)
                val isHomePositionNc = registerInt.getBit(3)
                val isLockingNo = registerInt.getBit(4)
                val isLockingNc = registerInt.getBit(5)
                val isSlackRopeNo = registerInt.getBit(6)
                val isSlackRopeNc = registerInt.getBit(7)
                val isCableControlUp = registerInt.getBit(8)
                val isCableControlDown = registerInt.getBit(9)
                val isMotorDriverFault = registerInt.getBit(10)
                val isPawlNc = registerInt.getBit(11)
                val isPawlNo = registerInt.getBit(12)
                val isTurnServicePositionNo = registerInt.getBit(13)
                val isTurnLampPositionNo = registerInt.getBit(14)

                DigitalInRegister(registerBinStr,
                                  isTopPositionNo,
                                  isTopPositionNc,
                                  isHomePositionNo,
                                  isHomePositionNc,
                                  isLockingNo,
                                  isLockingNc,
                                  isSlackRopeNo,
                                  isSlackRopeNc,
                                  isCableControlUp,
                                  isCableControlDown,
                                  isMotorDriverFault,
                                  isPawlNc,
                                  isPawlNo,
                                  isTurnServicePositionNo,
                                  isTurnLampPositionNo)
            }

            // Set Control
            first == GEN_RESP_WRITE_INT && second == GEN_P_INDEX_CONTROL && status == STATUS_OK -> {
                DidSetControl
            }

            // HW Version
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_HW_VERSION && status == STATUS_OK -> {
                // The version is the decoded integer written in decimal, so a payload decoding to
                // 12 gives "12".
                val version = bytes.subList(3, 7).toInt(false).toString()
                HwVersion(version)
            }

            // FW Version
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_FW_VERSION && status == STATUS_OK -> {
                // The four payload bytes are split into two 2-byte halves, each decoded separately
                // with toInt.
                val version = bytes.subList(3, 7)
                // Major comes from the last two payload bytes (frame indices 5 and 6) and minor
                // from the first two (indices 3 and 4).
                val major = version.subList(2, 4).toInt(false)
                val minor = version.subList(0, 2).toInt(false)
                FwVersion(major, minor)
            }

            // Current Position
            first == GEN_RESP_READ_FLOAT && second == GEN_P_INDEX_CURRENT_POSITION && status == STATUS_OK -> {
                // Decoded the same way as the other float positions.
                val position = bytes.subList(3, 7).toFloat(false)
                CurrentPosition(position)
            }

            // Sync Group Status Register
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_SYNC_GROUP_STATUS && status == STATUS_OK -> {
                // Bits 0 to 15 follow the same layout as the status register case above. Two extra
                // flags come from bits 24 and 25, and bits 16 to 23 are not read.
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                val isError = registerInt.getBit(0)
                val isCriticalError = registerInt.getBit(1)
                val isLiftReferenced = registerInt.getBit(2)
                val isSlackRope = registerInt.getBit(3)
                val isLiftRetracted = registerInt.getBit(4)
                val isWorkPositionReached = registerInt.getBit(5)
                val isFloorPositionReached = registerInt.getBit(6)
                val isLearnMode = registerInt.getBit(7)
                val isAutomaticMode = registerInt.getBit(8)
                val isMotorUp = registerInt.getBit(9)
                val isMotorDown = registerInt.getBit(10)
                val isLightEnabled = registerInt.getBit(11)
                val isCableControlActive = registerInt.getBit(12)
                val isMotorPowerSupplyOk = registerInt.getBit(13)
                val isSyncGroupReferenced = registerInt.getBit(14)
                val isMaximumPositionReached = registerInt.getBit(15)

                // These two bits exist only in the sync group status and are the last two
                // constructor arguments.
                val isTimeoutSyncSlaveCommunication = registerInt.getBit(24)
                val isSyncModeAndSyncMasterActive = registerInt.getBit(25)

                SyncGroupStatusRegister(registerBinStr,
                                        isError,
                                        isCriticalError,
                                        isLiftReferenced,
                                        isSlackRope,
                                        isLiftRetracted,
                                        isWorkPositionReached,
                                        isFloorPositionReached,
                                        isLearnMode,
                                        isAutomaticMode,
                                        isMotorUp,
                                        isMotorDown,
                                        isLightEnabled,
                                        isCableControlActive,
                                        isMotorPowerSupplyOk,
                                        isSyncGroupReferenced,
                                        isMaximumPositionReached,
                                        isTimeoutSyncSlaveCommunication,
                                        isSyncModeAndSyncMasterActive)
            }

            // PCB Type
            first == GEN_RESP_READ_INT && second == GEN_P_INDEX_PCB_TYPE && status == STATUS_OK -> {
                // This is the last known case. Any header not matched by then, including a non-OK
                // status, goes to else, which returns Unknown with the full byte list and the
                // three header bytes as hex strings.
                val pcb = bytes.subList(3, 7).toInt(false)
                PCBType(pcb)
            }

            else -> Unknown(bytes, first.toHexString(), second.toHexString(), status.toHexString())
        }

    }

    /**
     * The infix and binds tighter than >, so this masks the receiver with the mask for position
     * and reports whether any masked bit is set. For example, 0x20.getBit(5) is true and
     * 0x20.getBit(4) is false. It is private and is used only for the register decoding above.
     */
    private fun Int.getBit(position: Int) = this and position.generateBitmask() > 0

    companion object {
        /**
         * Zero in byte 2 marks a successful response, and each case requires it.
         */
        private const val STATUS_OK = 0x00.toByte()
    }
}
