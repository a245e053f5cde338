/*
 * Immutable value types for events, grouped in a sealed hierarchy so callers can branch over them
 * with an exhaustive `when`. Every event carries the BCMEventFormat it was built with. Top-level
 * events cover ids, acks, connection parameters, long data packets and positions. Two nested
 * sealed families, DidGetGenCmData and DidGetOwuAck, group replies by kind, and Unknown types act
 * as fallbacks at each level. Nothing here holds shared state. Each leaf is a data class, so its
 * equality, hashCode and copy come from its constructor properties.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.util.toHexString

/**
 * Each subclass overrides format with its own constructor property and passes the same value to
 * this constructor. Reading format through a BCMEvent reference therefore returns the subclass's
 * value.
 */
sealed class BCMEvent(open val format: BCMEventFormat) {
    /**
     * Two DidGetIds are equal only when all six properties match, format included.
     */
    data class DidGetIds(
        override val format: BCMEventFormat,
        val devId: Int,
        val groupId: Int,
        val syncGroupId: Int,
        val isSyncMaster: Boolean,
        val syncSlaveCount: Int
    ) : BCMEvent(format)

    /**
     * errorCode and cmdId are kept as raw Bytes. Byte is signed, so values from 0x80 up read as
     * negative numbers.
     */
    data class DidGetAck(
        override val format: BCMEventFormat,
        val errorCode: Byte,
        val cmdId: Byte,
    ) : BCMEvent(format)

    /**
     * Carries the same id fields as DidGetIds plus networkPassword. It is a separate type, not a
     * subtype, so a `when` branch for DidGetIds will not match it.
     */
    data class DidGetConnDevPar(
        override val format: BCMEventFormat,
        val devId: Int,
        val groupId: Int,
        val syncGroupId: Int,
        val isSyncMaster: Boolean,
        val syncSlaveCount: Int,
        val networkPassword: List<Byte>
    ) : BCMEvent(format)

    /**
     * packetNr and totalPacketNr travel with each fragment. Reassembling the fragments is left to
     * whoever consumes these events.
     */
    data class DidGetLongGenCmData(
        override val format: BCMEventFormat,
        val packetNr: Int,
        val data: List<Byte>,
        val totalPacketNr: Int
    ) : BCMEvent(format) {
        /**
         * Replaces the generated toString so data prints through toHexString instead of the
         * default list form. equals and hashCode are still generated from all four properties.
         */
        override fun toString(): String {
            return "DidGetLongGenCmData(format=$format, packetNr=$packetNr, data=${data.toHexString()}, totalPacketNr=$totalPacketNr)"
        }
    }

    /**
     * Nested sealed parent, so matching can stop at DidGetGenCmData or go down to a concrete
     * reply. It adds no properties of its own.
     */
    sealed class DidGetGenCmData(
        override val format: BCMEventFormat,
    ) : BCMEvent(format) {
        data class FriendlyName(
            override val format: BCMEventFormat,
            val friendlyName: String
        ) : DidGetGenCmData(format)

        data class PCBType(
            override val format: BCMEventFormat,
            val type: Int
        ) : DidGetGenCmData(format)

        data class HwVersion(
            override val format: BCMEventFormat,
            val version: String
        ) : DidGetGenCmData(format)

        data class FwVersion(
            override val format: BCMEventFormat,
            val majorVersion: Int,
            val minorVersion: Int
        ) : DidGetGenCmData(format)

        /**
         * hours is a plain Int, and no range is enforced here.
         */
        data class OperatingHoursLight(
            override val format: BCMEventFormat,
            val hours: Int
        ) : DidGetGenCmData(format)

        /**
         * register keeps the raw text form alongside the 16 decoded flags. Nothing in this type
         * checks that the flags agree with that string.
         */
        data class StatusRegister(
            override val format: BCMEventFormat,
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
        ) : DidGetGenCmData(format)

        /**
         * Same pattern as StatusRegister: the raw register string plus one Boolean per flag, all
         * supplied by the creator.
         */
        data class ErrorRegister(
            override val format: BCMEventFormat,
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
        ) : DidGetGenCmData(format)

        /**
         * The NO and NC inputs appear as separate Booleans, so both members of a pair can be set
         * at once. No consistency rule is applied here.
         */
        data class DigitalInRegister(
            override val format: BCMEventFormat,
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
        ) : DidGetGenCmData(format)

        /**
         * Repeats all 16 StatusRegister flags and adds two sync-related ones, 18 in total. It is
         * not a StatusRegister subtype, so code handling status must match both types.
         */
        data class SyncGroupStatusRegister(
            override val format: BCMEventFormat,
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
        ) : DidGetGenCmData(format)

        /**
         * The position types that follow all use a Float value and differ only by their type.
         * Callers tell them apart by type, not by a field.
         */
        data class MaxPosition(
            override val format: BCMEventFormat,
            val position: Float
        ) : DidGetGenCmData(format)

        data class FloorPosition(
            override val format: BCMEventFormat,
            val position: Float
        ) : DidGetGenCmData(format)

        data class WorkPosition(
            override val format: BCMEventFormat,
            val position: Float
        ) : DidGetGenCmData(format)

        data class LampOn(
            override val format: BCMEventFormat,
            val enabled: Boolean
        ) : DidGetGenCmData(format)

        data class CurrentPosition(
            override val format: BCMEventFormat,
            val position: Float
        ) : DidGetGenCmData(format)

        data class Driveway(
            override val format: BCMEventFormat,
            val distance: Float
        ) : DidGetGenCmData(format)

        /**
         * Fallback for replies that no specific type covers. cmd, index and status stay as
         * strings. It is distinct from DidGetOwuAck.Unknown and from the top-level
         * BCMEvent.Unknown.
         */
        data class Unknown(
            override val format: BCMEventFormat,
            val cmd: String,
            val index: String,
            val status: String
        ) : DidGetGenCmData(format)

        /**
         * isMaster and isSlave are independent fields, so this type does not rule out both, or
         * neither, being true.
         */
        data class SyncGroupMode(
            override val format: BCMEventFormat,
            val slaves: Int,
            val isMaster: Boolean,
            val isSlave: Boolean,
            val syncGroupId: Int,
        ) : DidGetGenCmData(format)

        data class MotorMaxCurrent(
            override val format: BCMEventFormat,
            val motorMaxCurrent: Int,
        ) : DidGetGenCmData(format)

        /**
         * Three independent configuration flags. The matching DidSetTurnConfig reply below carries
         * only the format.
         */
        data class TurnConfig(
            override val format: BCMEventFormat,
            val turnInputsSoftwareSwapped: Boolean,
            val turnMotorDirectionSwapped: Boolean,
            val cableControlInputFilterActivated: Boolean
        ) : DidGetGenCmData(format)

        data class DriveUpCycles(
            override val format: BCMEventFormat,
            val cycles: Int
        ) : DidGetGenCmData(format)

        data class DriveDownCycles(
            override val format: BCMEventFormat,
            val cycles: Int
        ) : DidGetGenCmData(format)

        /**
         * Confirmation types like this one hold only format. Two instances with equal formats are
         * therefore equal, and such events can only be told apart by type.
         */
        data class DidSetWorkPosition(
            override val format: BCMEventFormat
        ) : DidGetGenCmData(format)

        data class DidSetFloorPosition(
            override val format: BCMEventFormat
        ) : DidGetGenCmData(format)

        data class DidSetTurnConfig(
            override val format: BCMEventFormat
        ) : DidGetGenCmData(format)

        data class DidSetControl(
            override val format: BCMEventFormat
        ) : DidGetGenCmData(format)

        data class DidSetMotorMaxCurrent(
            override val format: BCMEventFormat,
        ) : DidGetGenCmData(format)
    }

    /**
     * Adds owuFormat as a second discriminator, using the same override-and-forward pattern as
     * format. Every subtype must pass both values to this constructor.
     */
    sealed class DidGetOwuAck(
        override val format: BCMEventFormat,
        open val owuFormat: BCMEventDidGetOwuAckFormat
    ) : BCMEvent(format) {
        data class OwuStart(
            override val format: BCMEventFormat,
            override val owuFormat: BCMEventDidGetOwuAckFormat
        ) : DidGetOwuAck(format, owuFormat)

        data class OwuFinish(
            override val format: BCMEventFormat,
            override val owuFormat: BCMEventDidGetOwuAckFormat
        ) : DidGetOwuAck(format, owuFormat)

        data class OwuBlockPacket(
            override val format: BCMEventFormat,
            override val owuFormat: BCMEventDidGetOwuAckFormat
        ) : DidGetOwuAck(format, owuFormat)

        /**
         * The only OWU acknowledgement with extra data: isBcm2 reports which mode was answered.
         */
        data class BcmMode(
            override val format: BCMEventFormat,
            override val owuFormat: BCMEventDidGetOwuAckFormat,
            val isBcm2: Boolean,
        ) : DidGetOwuAck(format, owuFormat)

        data class OwuSetAddress(
            override val format: BCMEventFormat,
            override val owuFormat: BCMEventDidGetOwuAckFormat
        ) : DidGetOwuAck(format, owuFormat)

        /**
         * Fallback within the OWU family. It still keeps both formats, so an unrecognised
         * acknowledgement can be logged with what was known.
         */
        data class Unknown(
            override val format: BCMEventFormat,
            override val owuFormat: BCMEventDidGetOwuAckFormat
        ) : DidGetOwuAck(format, owuFormat)
    }

    /**
     * All four fields are raw Strings, and no numeric parsing happens in this type.
     */
    data class GetPosition(
        override val format: BCMEventFormat,
        val resp: String,
        val pl: String,
        val links: String,
        val error: String
    ) : BCMEvent(format)

    /**
     * Top-level fallback holding only the format. Two Unknown events with equal formats compare
     * equal.
     */
    data class Unknown(override val format: BCMEventFormat) : BCMEvent(format)
}
