/*
 * Defines a closed set of event values that other code can match exhaustively with `when`. Data
 * classes carry values that are already decoded, while the objects at the end carry no payload and
 * only mark that something happened. The register classes keep the raw register text next to one
 * Boolean per flag. `Unknown` keeps the raw bytes together with cmd, index and status strings for
 * anything that has no specific type.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.util.toHexString

/**
 * Being sealed, every subtype is declared here, so adding one makes every exhaustive `when` over
 * GenEvent fail to compile until it handles the new case.
 */
sealed class GenEvent {

    /**
     * Nothing in this class ties `register` to the flags, so whoever builds it must keep the
     * string and the Booleans consistent. Data-class equality compares all seventeen fields.
     */
    data class DigitalInRegister(
        val register: String,
        val topPositionNo: Boolean,
        val topPositionNc: Boolean,
        val homePositionNo: Boolean,
        val homePositionNc: Boolean,
        val lockingNo: Boolean,
        val lockingNc: Boolean,
        val slackRopeNo: Boolean,
        val slackRopeNc: Boolean,
        val cableControlUp: Boolean,
        val cableControlDown: Boolean,
        val motorDriverFault: Boolean,
        val pawlNc: Boolean,
        val pawlNo: Boolean,
        val turnServicePositionNo: Boolean,
        val turnLampPositionNo: Boolean
    ) : GenEvent()

    /**
     * Each of these single-value classes compares by its one value, so two events with equal
     * numbers are equal.
     */
    data class Driveway(val distance: Float) : GenEvent()
    data class WorkPosition(val position: Float) : GenEvent()
    data class MaxPosition(val position: Float) : GenEvent()
    data class FloorPosition(val position: Float) : GenEvent()
    data class DriveUpCycles(val cycles: Int) : GenEvent()
    data class DriveDownCycles(val cycles: Int) : GenEvent()

    /**
     * Like the other register classes, it stores the raw `register` string unchecked beside the
     * decoded flags.
     */
    data class ErrorRegister(
        val register: String,
        val eepromCommunication: Boolean,
        val eepromDataCorruption: Boolean,
        val lockingNotDeactivated: Boolean,
        val sensorValueInvalid: Boolean,
        val lampPowerTooLow: Boolean,
        val maximumAlarmCyclesReached: Boolean,
        val maximumDrivewayReached: Boolean,
        val motorBlocked: Boolean,
        val startRamp: Boolean,
        val stopRamp: Boolean,
        val softStopTimeout: Boolean,
        val positionPassed: Boolean,
        val hardStopMotion: Boolean,
        val motorModuleInitError: Boolean,
        val drvModuleInitError: Boolean,
        val motorNFault: Boolean,
        val switchControlTopPos: Boolean,
        val switchControlHomePos: Boolean,
        val switchControlLocking: Boolean,
        val switchControlSlackRope: Boolean,
        val switchControlPawl: Boolean,
        val internalError: Boolean,
        val maximumPositionPassed: Boolean,
        val fwNotActivated: Boolean,
        val motionSequenceError: Boolean,
        val motorEncoderDiscrepancy: Boolean
    ) : GenEvent()

    /**
     * Firmware version is split into two Ints, while hardware version is kept as one String.
     */
    data class FwVersion(val majorVersion: Int, val minorVersion: Int) : GenEvent()
    data class HwVersion(val version: String) : GenEvent()
    data class PCBType(val type: Int) : GenEvent()
    data class FriendlyName(val friendlyName: String) : GenEvent()
    data class LampOn(val enabled: Boolean) : GenEvent()
    data class OperatingHoursLight(val hours: Int) : GenEvent()
    data class CurrentPosition(val position: Float) : GenEvent()
    data class MotorMaxCurrent(val motorMaxCurrent: Int) : GenEvent()

    data class StatusRegister(
        val register: String,
        val error: Boolean,
        val criticalError: Boolean,
        val liftReferenced: Boolean,
        val slackRope: Boolean,
        val liftRetracted: Boolean,
        val workPositionReached: Boolean,
        val floorPositionReached: Boolean,
        val learnMode: Boolean,
        val automaticMode: Boolean,
        val motorUp: Boolean,
        val motorDown: Boolean,
        val lightEnabled: Boolean,
        val cableControlActive: Boolean,
        val motorPowerSupplyOk: Boolean,
        val syncGroupReferenced: Boolean,
        val maximumPositionReached: Boolean
    ) : GenEvent()

    /**
     * Repeats every StatusRegister field and adds two more, but it is a separate type. A
     * `StatusRegister` branch never receives it, and changes to one field list must be copied to
     * the other by hand.
     */
    data class SyncGroupStatusRegister(
        val register: String,
        val error: Boolean,
        val criticalError: Boolean,
        val liftReferenced: Boolean,
        val slackRope: Boolean,
        val liftRetracted: Boolean,
        val workPositionReached: Boolean,
        val floorPositionReached: Boolean,
        val learnMode: Boolean,
        val automaticMode: Boolean,
        val motorUp: Boolean,
        val motorDown: Boolean,
        val lightEnabled: Boolean,
        val cableControlActive: Boolean,
        val motorPowerSupplyOk: Boolean,
        val syncGroupReferenced: Boolean,
        val maximumPositionReached: Boolean,
        val timeoutSyncSlaveCommunication: Boolean,
        val syncModeAndSyncMasterActive: Boolean
    ) : GenEvent()

    /**
     * `isMaster` and `isSlave` are independent flags, and nothing here stops both from being true
     * or both false.
     */
    data class SyncGroupMode(
        val slaves: Int,
        val isMaster: Boolean,
        val isSlave: Boolean,
        val syncGroupId: Int
    ) : GenEvent()
    data class TurnConfig(
        val turnInputsSoftwareSwapped: Boolean,
        val turnMotorDirectionSwapped: Boolean,
        val cableControlInputFilterActivated: Boolean
    ) : GenEvent()

    data class Unknown(
        val bytes: List<Byte>,
        val cmd: String,
        val index: String,
        val status: String,
    ) : GenEvent() {
        // Replaces the generated toString so that logs show only the bytes in hex. `equals` and
        // `hashCode` still use all four properties.
        override fun toString(): String {
            return "Unknown(bytes=${bytes.toHexString()})"
        }
    }

    /**
     * These are singletons with no data, so `when` can match them directly by identity.
     */
    object DidSetControl : GenEvent()
    object DidSetWorkPosition : GenEvent()
    object DidSetFloorPosition : GenEvent()
    object DidSetTurnConfig : GenEvent()
    object DidSetMotorMaxCurrent : GenEvent()
}
