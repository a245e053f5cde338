package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.event.GenEvent.*
import com.jalnonor.android.ble.util.generateBitmask
import com.jalnonor.android.ble.util.toFloat
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.util.toInt
import javax.inject.Inject

class GenEventParser @Inject constructor() {

    fun parse(bytes: List<Byte>): GenEvent {

        // The layout read here is fixed: bytes 0 and 1 pick the case, byte 2 is the status and the
        // payload starts at index 3. A list shorter than 3 bytes throws IndexOutOfBoundsException
        // before any case is tried.
        val first = bytes[0]
        val second = bytes[1]
        val status = bytes[2]

        // A case matches only when status equals STATUS_OK, so a known first/second pair with any
        // other status falls through to Unknown. Each pair appears once, so the order of the cases
        // does not change the result.
        return when {

            // Friendly Name
            first == 0x93.toByte() && second == 0x02.toByte() && status == STATUS_OK -> {
                // This takes the 27 bytes at indices 3..29, so the frame must hold at least 30
                // bytes. Text after the first NUL is cut off. With no NUL, all 27 characters are
                // kept.
                val name = String(bytes.subList(3, 30).toByteArray(), Charsets.US_ASCII)
                FriendlyName(name.substringBefore('\u0000'))
            }

            // Turn Config
            first == 0x91.toByte() && second == 0x04.toByte() && status == STATUS_OK -> {
                // Every subList(3, 7) case needs at least 7 bytes and reads exactly four. Bytes
                // past index 6 are ignored.
                val config = bytes.subList(3, 7).toInt(false)
                val isOscillating = config.getBit(0)
                val isMasterInGroup = config.getBit(1)
                val isKeepAliveOn = config.getBit(2)
                TurnConfig(isOscillating, isMasterInGroup, isKeepAliveOn)
            }

            // Set Turn Config
            first == 0x99.toByte() && second == 0x04.toByte() && status == STATUS_OK -> {
                DidSetTurnConfig
            }

            // Sync Group Config
            first == 0x91.toByte() && second == 0x07.toByte() && status == STATUS_OK -> {
                val config = bytes.subList(3, 7).toInt(false)
                // Bits 0..6 stay in place without a shift, because they already start at bit 0.
                val userInGroup = (0..6).generateBitmask() and config
                // Without parentheses this still parses as (mask and config) > 0, just as getBit
                // does.
                val isProtected = 7.generateBitmask() and config > 0
                val isColorOn = 8.generateBitmask() and config > 0
                // The shift moves bit 16 down to bit 0, so a config of 0x00050000 gives a
                // moveThreshold of 5.
                val moveThreshold = (config and (16..31).generateBitmask()) shr 16
                SyncGroupMode(userInGroup, isProtected, isColorOn, moveThreshold)
            }

            // Lamp On
            first == 0x90.toByte() && second == 0x09.toByte() && status == STATUS_OK -> {
                // Any non-zero byte counts as on, not just 1.
                val isOn = bytes[3].toInt() != 0
                LampOn(isOn)
            }

            // Work Position
            first == 0x92.toByte() && second == 0x0c.toByte() && status == STATUS_OK -> {
                // In the shown cases, a first byte of 0x92 is always decoded as Float and 0x91 as
                // Int. A first byte of 0x99 or 0x9a maps to a Did… event with no payload read.
                val position = bytes.subList(3, 7).toFloat(false)
                WorkPosition(position)
            }

            // Set Work Position
            first == 0x9a.toByte() && second == 0x0c.toByte() && status == STATUS_OK -> {
                DidSetWorkPosition
            }

            // Floor Position
            first == 0x92.toByte() && second == 0x0d.toByte() && status == STATUS_OK -> {
                val position = bytes.subList(3, 7).toFloat(false)
                FloorPosition(position)
            }

            // Set Floor Position
            first == 0x9a.toByte() && second == 0x0d.toByte() && status == STATUS_OK -> {
                DidSetFloorPosition
            }

            // Motor Max Current
            first == 0x91.toByte() && second == 0x0e.toByte() && status == STATUS_OK -> {
                val maxCurrent = bytes.subList(3, 7).toInt(false)
                MotorMaxCurrent(maxCurrent)
            }

            // Set Motor Max Current
            first == 0x99.toByte() && second == 0x0e.toByte() && status == STATUS_OK -> {
                DidSetMotorMaxCurrent
            }

            // Max Position
            first == 0x92.toByte() && second == 0x27.toByte() && status == STATUS_OK -> {
                val position = bytes.subList(3, 7).toFloat(false)
                MaxPosition(position)
            }

            // Operating Hours Light
            first == 0x91.toByte() && second == 0x40.toByte() && status == STATUS_OK -> {
                val cycles = bytes.subList(3, 7).toInt(false)
                OperatingHoursLight(cycles)
            }

            // Drive Up Cycles
            first == 0x91.toByte() && second == 0x41.toByte() && status == STATUS_OK -> {
                val cycles = bytes.subList(3, 7).toInt(false)
                DriveUpCycles(cycles)
            }

            // Drive Down Cycles
            first == 0x91.toByte() && second == 0x42.toByte() && status == STATUS_OK -> {
                val cycles = bytes.subList(3, 7).toInt(false)
                DriveDownCycles(cycles)
            }

            // Driveway
            first == 0x92.toByte() && second == 0x43.toByte() && status == STATUS_OK -> {
                val driveway = bytes.subList(3, 7).toFloat(false)
                Driveway(driveway)
            }

            // Status Register
            first == 0x91.toByte() && second == 0x80.toByte() && status == STATUS_OK -> {
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                // Leading zeros are dropped, so a register of 5 gives "101". The value is treated
                // as unsigned, so a register with bit 31 set gives a full 32-digit string.
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                val isUpKey = registerInt.getBit(0)
                val isDownKey = registerInt.getBit(1)
                val isStopKey = registerInt.getBit(2)
                val isMoveUpKey = registerInt.getBit(3)
                val isMoveDownKey = registerInt.getBit(4)
                val isControlKey = registerInt.getBit(5)
                val isAnyKey = registerInt.getBit(6)
                val isWorkKey = registerInt.getBit(7)
                val isErrorResetKey = registerInt.getBit(8)
                val isSynGroupCheck = registerInt.getBit(9)
                val isSystemStart = registerInt.getBit(10)
                val isHandshakeOneMin = registerInt.getBit(11)
                val isKeepAliveFail = registerInt.getBit(12)
                val isWarning = registerInt.getBit(13)
                val isError = registerInt.getBit(14)
                // Only bits 0..15 are mapped, so higher bits appear only in registerBinStr.
                val isReset = registerInt.getBit(15)

                StatusRegister(registerBinStr,
                               isUpKey,
                               isDownKey,
                               isStopKey,
                               isMoveUpKey,
                               isMoveDownKey,
                               isControlKey,
                               isAnyKey,
                               isWorkKey,
                               isErrorResetKey,
                               isSynGroupCheck,
                               isSystemStart,
                               isHandshakeOneMin,
                               isKeepAliveFail,
                               isWarning,
                               isError,
                               isReset)
            }

            // Error Register
            first == 0x91.toByte() && second == 0x81.toByte() && status == STATUS_OK -> {
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                val isErrorKeyStuckUp = registerInt.getBit(0)
                val isErrorKeyStuckDown = registerInt.getBit(1)
                val isErrorKeyStuckStop = registerInt.getBit(2)
                val isErrorMotorTimeoutUp = registerInt.getBit(3)
                val isErrorMotorTimeoutDown = registerInt.getBit(4)
                val isErrorMotorBlocked = registerInt.getBit(5)
                val isErrorMotorPowercut = registerInt.getBit(6)
                val isErrorMotorStandby = registerInt.getBit(7)
                val isErrorSerialTimeout = registerInt.getBit(8)
                val isErrorI2cTimeout = registerInt.getBit(9)
                val isErrorDriveDownToSlow = registerInt.getBit(10)
                val isErrorNoCurrentsope = registerInt.getBit(11)
                val isErrorFwNotStored = registerInt.getBit(12)
                val isErrorMotorCurrent = registerInt.getBit(13)
                val isErrorStuckTime = registerInt.getBit(14)
                val isErrorNoInit = registerInt.getBit(15)
                val isErrorCrc = registerInt.getBit(16)
                val isErrorPositionSensor = registerInt.getBit(17)
                val isErrorAnalogIn = registerInt.getBit(18)
                val isErrorEeprom = registerInt.getBit(19)
                val isWarningOneMinute = registerInt.getBit(20)
                val isWarningLampOn = registerInt.getBit(21)
                val isErrorLightOff = registerInt.getBit(22)
                val isErrorMasterNotInGroup = registerInt.getBit(23)
                val isSystemOn = registerInt.getBit(24)
                // Bits 26..31 are not mapped and appear only in registerBinStr.
                val isErrorPermanentError = registerInt.getBit(25)

                ErrorRegister(registerBinStr,
                              isErrorKeyStuckUp,
                              isErrorKeyStuckDown,
                              isErrorKeyStuckStop,
                              isErrorMotorTimeoutUp,
                              isErrorMotorTimeoutDown,
                              isErrorMotorBlocked,
                              isErrorMotorPowercut,
                              isErrorMotorStandby,
                              isErrorSerialTimeout,
                              isErrorI2cTimeout,
                              isErrorDriveDownToSlow,
                              isErrorNoCurrentsope,
                              isErrorFwNotStored,
                              isErrorMotorCurrent,
                              isErrorStuckTime,
                              isErrorNoInit,
                              isErrorCrc,
                              isErrorPositionSensor,
                              isErrorAnalogIn,
                              isErrorEeprom,
                              isWarningOneMinute,
                              isWarningLampOn,
                              isErrorLightOff,
                              isErrorMasterNotInGroup,
                              isSystemOn,
                              isErrorPermanentError)
            }

            // Digital In Register
            first == 0x91.toByte() && second == 0x82.toByte() && status == STATUS_OK -> {
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                val isActiveUvc = registerInt.getBit(0)
                val isActiveVent = registerInt.getBit(1)
                val isActiveLightWarning = registerInt.getBit(2)
                val isActiveError = registerInt.getBit(3)
                val isActiveKeyLight = registerInt.getBit(4)
                val isActiveReserved0 = registerInt.getBit(5)
                val isActiveReserved1 = registerInt.getBit(6)
                val isActiveMotorPhaseA = registerInt.getBit(7)
                val isActiveMotorPhaseB = registerInt.getBit(8)
                val isKeyUp = registerInt.getBit(9)
                val isKeyDown = registerInt.getBit(10)
                val isKeyStop = registerInt.getBit(11)
                val isActiveKeyExt0 = registerInt.getBit(12)
                val isActiveKeyExt1 = registerInt.getBit(13)
                // Only bits 0..14 are mapped, so bit 15 and above appear only in registerBinStr.
                val isActiveKeyExt2 = registerInt.getBit(14)

                DigitalInRegister(registerBinStr,
                                  isActiveUvc,
                                  isActiveVent,
                                  isActiveLightWarning,
                                  isActiveError,
                                  isActiveKeyLight,
                                  isActiveReserved0,
                                  isActiveReserved1,
                                  isActiveMotorPhaseA,
                                  isActiveMotorPhaseB,
                                  isKeyUp,
                                  isKeyDown,
                                  isKeyStop,
                                  isActiveKeyExt0,
                                  isActiveKeyExt1,
                                  isActiveKeyExt2)
            }

            // Set Control
            first == 0x99.toByte() && second == 0x84.toByte() && status == STATUS_OK -> {
                DidSetControl
            }

            // HW Version
            first == 0x91.toByte() && second == 0x85.toByte() && status == STATUS_OK -> {
                // The version is the plain decimal form of the four payload bytes as one Int, for
                // example 3 becomes "3".
                val version = bytes.subList(3, 7).toInt(false).toString()
                HwVersion(version)
            }

            // FW Version
            first == 0x91.toByte() && second == 0x86.toByte() && status == STATUS_OK -> {
                val version = bytes.subList(3, 7)
                // Frame bytes 5-6 (payload 2-3) give major and frame bytes 3-4 (payload 0-1) give
                // minor. Swapping the two subLists would swap major and minor.
                val major = version.subList(2, 4).toInt(false)
                val minor = version.subList(0, 2).toInt(false)
                FwVersion(major, minor)
            }

            // Current Position
            first == 0x92.toByte() && second == 0x87.toByte() && status == STATUS_OK -> {
                val position = bytes.subList(3, 7).toFloat(false)
                CurrentPosition(position)
            }

            // Sync Group Status Register
            first == 0x91.toByte() && second == 0x8e.toByte() && status == STATUS_OK -> {
                val register = bytes.subList(3, 7)
                val registerInt = register.toInt(false)
                val registerBinStr = Integer.toBinaryString(register.toInt(false))

                val isMainGroupOk = registerInt.getBit(0)
                val isUpGroupOk = registerInt.getBit(1)
                val isDownGroupOk = registerInt.getBit(2)
                val isOnGroupOk = registerInt.getBit(3)
                val isOffGroupOk = registerInt.getBit(4)
                val isUvLightOnGroupOk = registerInt.getBit(5)
                val isGroupTempWarning = registerInt.getBit(6)
                val isActiveGroup04 = registerInt.getBit(7)
                val isActiveGroup05 = registerInt.getBit(8)
                val isActiveGroup06 = registerInt.getBit(9)
                val isActiveGroup07 = registerInt.getBit(10)
                val isActiveGroup08 = registerInt.getBit(11)
                val isActiveGroup09 = registerInt.getBit(12)
                val isActiveGroup10 = registerInt.getBit(13)
                val isActiveGroup11 = registerInt.getBit(14)
                val isActiveGroup12 = registerInt.getBit(15)

                // Bits 16..23 are skipped here and appear only in registerBinStr.
                val isMainGroupFault = registerInt.getBit(24)
                val isGroupFaultPresent = registerInt.getBit(25)

                SyncGroupStatusRegister(registerBinStr,
                                        isMainGroupOk,
                                        isUpGroupOk,
                                        isDownGroupOk,
                                        isOnGroupOk,
                                        isOffGroupOk,
                                        isUvLightOnGroupOk,
                                        isGroupTempWarning,
                                        isActiveGroup04,
                                        isActiveGroup05,
                                        isActiveGroup06,
                                        isActiveGroup07,
                                        isActiveGroup08,
                                        isActiveGroup09,
                                        isActiveGroup10,
                                        isActiveGroup11,
                                        isActiveGroup12,
                                        isMainGroupFault,
                                        isGroupFaultPresent)
            }

            // PCB Type
            first == 0x91.toByte() && second == 0x8f.toByte() && status == STATUS_OK -> {
                val pcb = bytes.subList(3, 7).toInt(false)
                PCBType(pcb)
            }

            else -> Unknown(bytes, first.toHexString(), second.toHexString(), status.toHexString())
        }

    }

    /**
     * Infix `and` binds tighter than `>`, so this reads as (this and mask) > 0. Every register
     * case relies on that precedence.
     */
    private fun Int.getBit(position: Int) = this and position.generateBitmask() > 0

    companion object {
        /**
         * Any non-zero status byte makes parse return Unknown.
         */
        private const val STATUS_OK = 0x00.toByte()
    }
}
