/*
 * Turns a raw 20-byte BLE notification into a typed BCMEvent. Every frame is first split into the
 * fixed BCMEventFormat fields. A frame whose first byte is the OWU ack marker is then read again
 * with the OWU layout and dispatched on its OWU command; any other frame is dispatched on its
 * cmdId byte. Generic command data frames go to the injected GenEventParser, and its result is
 * copied field by field into the matching BCMEvent.DidGetGenCmData subtype. Every event built here
 * carries the split frame, so callers can still log or inspect the raw bytes.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.command.BCM2Command
import com.jalnonor.android.ble.command.BCMCommand
import com.jalnonor.android.ble.util.decodeMasterAndSlaveCountByte
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.util.toInt
import com.jalnonor.android.utils.exhaustive
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds no state of its own besides the injected GenEventParser, and each parse call works only on
 * its argument.
 */
class BCMEventParser @Inject constructor(private val genEventParser: GenEventParser) {
    /**
     * Command codes matched against the cmdId byte (frame byte 4), except DID_GET_OWU_ACK, which
     * is matched against frame byte 0.
     */
    companion object {
        private const val DID_GET_ACK: Byte = 0x41
        private const val GET_POSITION: Byte = 0x11
        private const val DID_GET_GEN_CM_DATA: Byte = 0x42
        private const val DID_GET_OWU_ACK: Byte = 0x70
        private const val DID_GET_LONG_GEN_CM_DATA: Byte = 0x44
        private const val DID_GET_IDS: Byte = 0x45
        private const val DID_GET_CONN_DEV_PAR: Byte = 0x43
    }

    /**
     * error() throws IllegalStateException for any size other than 20, so an empty or truncated
     * notification never reaches the fixed index reads below, and for a 20-byte frame the frame
     * indices used here are all in range.
     */
    fun parse(byteList: List<Byte>): BCMEvent {
        if (byteList.size != 20) {
            error("BCMEvent should be 20 byte but was ${byteList.size} byte")
        }

        // Split as bytes 0-2 bdAddr, 3 pc, 4 cmdId, 5-15 params (11 bytes), 16-18 netPwd and 19
        // lastByte; subList end indices are exclusive, hence subList(5, 16). It is built before
        // the OWU test because both branches pass it on.
        val event = BCMEventFormat(
            byteList.subList(0, 3),
            byteList[3],
            byteList[4],
            byteList.subList(5, 16),
            byteList.subList(16, 19),
            byteList[19]
        )

        // The OWU ack is recognised by frame byte 0, not by cmdId, so any frame starting with 0x70
        // takes this path whatever its cmdId, and this test has to come before the cmdId dispatch.
        if (byteList[0] == DID_GET_OWU_ACK) {
            // Reads the same 20 bytes with a second layout: six single bytes 0-5 followed by a
            // 13-byte block 6-18; byte 19 is not part of it.
            val formatOwu = BCMEventDidGetOwuAckFormat(
                byteList[0],
                byteList[1],
                byteList[2],
                byteList[3],
                byteList[4],
                byteList[5],
                byteList.subList(6, 19),
            )

            // The subtype is picked by comparing owuCmd with command codes from BCMCommand and
            // BCM2Command; a code with no match becomes DidGetOwuAck.Unknown rather than an error.
            return when (formatOwu.owuCmd) {
                // The mode flag is true only when the first OWU parameter byte is exactly 0x01;
                // 0x00 and every other value give false.
                BCMCommand.CMD_BCM_MODE -> BCMEvent.DidGetOwuAck.BcmMode(
                    event,
                    formatOwu,
                    formatOwu.params[0] == 0x01.toByte()
                )
                BCM2Command.CMD_OWU_START -> BCMEvent.DidGetOwuAck.OwuStart(event, formatOwu)
                BCM2Command.CMD_OWU_SET_ADDRESS -> BCMEvent.DidGetOwuAck.OwuSetAddress(event, formatOwu)
                BCM2Command.CMD_OWU_BLOCK_PACKET -> BCMEvent.DidGetOwuAck.OwuBlockPacket(event, formatOwu)
                BCM2Command.CMD_OWU_FINISH -> BCMEvent.DidGetOwuAck.OwuFinish(event, formatOwu)
                else -> BCMEvent.DidGetOwuAck.Unknown(event, formatOwu)
            }
        } else {
            // Dispatch on frame byte 4; inside these branches params[n] is frame byte n + 5.
            return when (event.cmdId) {
                DID_GET_ACK -> {
                    // The two ack bytes are frame bytes 5 and 6, passed on unchanged.
                    BCMEvent.DidGetAck(
                        event,
                        event.params[0],
                        event.params[1]
                    )
                }
                DID_GET_CONN_DEV_PAR -> {
                    // params[6] (frame byte 11) packs the master and slave counts and is split by
                    // decodeMasterAndSlaveCountByte. The three ints come from params 0-1, 2-3 and
                    // 4-5 (frame bytes 5-6, 7-8 and 9-10), each pair converted by the shared toInt
                    // helper.
                    val (master, slaves) = decodeMasterAndSlaveCountByte(event.params[6])
                    // Among the events built here, only this one gets the network password bytes
                    // 16-18 as a separate field.
                    BCMEvent.DidGetConnDevPar(
                        event,
                        event.params.subList(0, 2).toInt(),
                        event.params.subList(2, 4).toInt(),
                        event.params.subList(4, 6).toInt(),
                        master,
                        slaves,
                        event.netPwd
                    )
                }
                DID_GET_IDS -> {
                    // Uses the same params 0-6 layout as DID_GET_CONN_DEV_PAR but passes no
                    // password, so a change to the shared layout has to be made in both branches.
                    val (master, slaves) = decodeMasterAndSlaveCountByte(event.params[6])
                    BCMEvent.DidGetIds(
                        event,
                        event.params.subList(0, 2).toInt(),
                        event.params.subList(2, 4).toInt(),
                        event.params.subList(4, 6).toInt(),
                        master,
                        slaves
                    )
                }
                GET_POSITION -> {
                    // Reads frame bytes 11-14 straight from byteList, which are params[6] to
                    // params[9], and passes each one as its toHexString text rather than as a
                    // number.
                    BCMEvent.GetPosition(
                        event,
                        byteList[11].toHexString(),
                        byteList[12].toHexString(),
                        byteList[13].toHexString(),
                        byteList[14].toHexString()
                    )
                }
                DID_GET_GEN_CM_DATA -> {
                    // The whole 11-byte params block goes to GenEventParser; cmdId and the other
                    // frame fields are not part of that call.
                    val genEvent = genEventParser.parse(event.params)
                    // This when has no else branch and its value is returned, so the compiler
                    // demands a branch for every GenEvent subtype; a new subtype will not compile
                    // until it is mapped here.
                    when(genEvent) {
                        is GenEvent.FriendlyName -> {
                            BCMEvent.DidGetGenCmData.FriendlyName(event, genEvent.friendlyName)
                        }
                        is GenEvent.TurnConfig -> {
                            BCMEvent.DidGetGenCmData.TurnConfig(
                                event,
                                genEvent.turnInputsSoftwareSwapped,
                                genEvent.turnMotorDirectionSwapped,
                                genEvent.cableControlInputFilterActivated
                            )
                        }
                        is GenEvent.DidSetTurnConfig -> {
                            // Set confirmations carry no payload of their own, only the frame; the
                            // same holds for the other DidSet branches below.
                            BCMEvent.DidGetGenCmData.DidSetTurnConfig(event)
                        }
                        is GenEvent.PCBType -> {
                            BCMEvent.DidGetGenCmData.PCBType(event, genEvent.type)
                        }
                        is GenEvent.SyncGroupMode -> {
                            BCMEvent.DidGetGenCmData.SyncGroupMode(
                                event,
                                genEvent.slaves,
                                genEvent.isMaster,
                                genEvent.isSlave,
                                genEvent.syncGroupId
                            )
                        }
                        is GenEvent.LampOn -> {
                            BCMEvent.DidGetGenCmData.LampOn(event, genEvent.enabled)
                        }
                        is GenEvent.WorkPosition -> {
                            BCMEvent.DidGetGenCmData.WorkPosition(event, genEvent.position)
                        }
                        is GenEvent.DidSetWorkPosition -> {
                            BCMEvent.DidGetGenCmData.DidSetWorkPosition(event)
                        }
                        is GenEvent.FloorPosition -> {
                            BCMEvent.DidGetGenCmData.FloorPosition(event, genEvent.position)
                        }
                        is GenEvent.DidSetFloorPosition -> {
                            BCMEvent.DidGetGenCmData.DidSetFloorPosition(event)
                        }
                        is GenEvent.MotorMaxCurrent -> {
                            BCMEvent.DidGetGenCmData.MotorMaxCurrent(event, genEvent.motorMaxCurrent)
                        }
                        is GenEvent.DidSetMotorMaxCurrent -> {
                            BCMEvent.DidGetGenCmData.DidSetMotorMaxCurrent(event)
                        }
                        is GenEvent.MaxPosition -> {
                            BCMEvent.DidGetGenCmData.MaxPosition(event, genEvent.position)
                        }
                        is GenEvent.OperatingHoursLight -> {
                            BCMEvent.DidGetGenCmData.OperatingHoursLight(event, genEvent.hours)
                        }
                        is GenEvent.DriveUpCycles -> {
                            BCMEvent.DidGetGenCmData.DriveUpCycles(event, genEvent.cycles)
                        }
                        is GenEvent.DriveDownCycles -> {
                            BCMEvent.DidGetGenCmData.DriveDownCycles(event, genEvent.cycles)
                        }
                        is GenEvent.Driveway -> {
                            BCMEvent.DidGetGenCmData.Driveway(event, genEvent.distance)
                        }
                        is GenEvent.StatusRegister -> {
                            // Arguments are positional and many share a type, so they must follow
                            // the constructor's parameter order exactly; swapping two of them
                            // compiles but attaches values to the wrong names.
                            BCMEvent.DidGetGenCmData.StatusRegister(
                                event,
                                genEvent.register,
                                genEvent.error,
                                genEvent.criticalError,
                                genEvent.liftReferenced,
                                genEvent.slackRope,
                                genEvent.liftRetracted,
                                genEvent.workPositionReached,
                                genEvent.floorPositionReached,
                                genEvent.learnMode,
                                genEvent.automaticMode,
                                genEvent.motorUp,
                                genEvent.motorDown,
                                genEvent.lightEnabled,
                                genEvent.cableControlActive,
                                genEvent.motorPowerSupplyOk,
                                genEvent.syncGroupReferenced,
                                genEvent.maximumPositionReached
                            )
                        }
                        is GenEvent.ErrorRegister -> {
                            // The raw register value comes first, followed by the decoded fields
                            // in the constructor's order, as with StatusRegister.
                            BCMEvent.DidGetGenCmData.ErrorRegister(
                                event,
                                genEvent.register,
                                genEvent.eepromCommunication,
                                genEvent.eepromDataCorruption,
                                genEvent.lockingNotDeactivated,
                                genEvent.sensorValueInvalid,
                                genEvent.lampPowerTooLow,
                                genEvent.maximumAlarmCyclesReached,
                                genEvent.maximumDrivewayReached,
                                genEvent.motorBlocked,
                                genEvent.startRamp,
                                genEvent.stopRamp,
                                genEvent.softStopTimeout,
                                genEvent.positionPassed,
                                genEvent.hardStopMotion,
                                genEvent.motorModuleInitError,
                                genEvent.drvModuleInitError,
                                genEvent.motorNFault,
                                genEvent.switchControlTopPos,
                                genEvent.switchControlHomePos,
                                genEvent.switchControlLocking,
                                genEvent.switchControlSlackRope,
                                genEvent.switchControlPawl,
                                genEvent.internalError,
                                genEvent.maximumPositionPassed,
                                genEvent.fwNotActivated,
                                genEvent.motionSequenceError,
                                genEvent.motorEncoderDiscrepancy
                            )
                        }
                        is GenEvent.DigitalInRegister -> {
                            // pawlNc comes before pawlNo here, which is the opposite of the
                            // No-then-Nc order of the other inputs; follow the constructor's
                            // order, not the pattern.
                            BCMEvent.DidGetGenCmData.DigitalInRegister(
                                event,
                                genEvent.register,
                                genEvent.topPositionNo,
                                genEvent.topPositionNc,
                                genEvent.homePositionNo,
                                genEvent.homePositionNc,
                                genEvent.lockingNo,
                                genEvent.lockingNc,
                                genEvent.slackRopeNo,
                                genEvent.slackRopeNc,
                                genEvent.cableControlUp,
                                genEvent.cableControlDown,
                                genEvent.motorDriverFault,
                                genEvent.pawlNc,
                                genEvent.pawlNo,
                                genEvent.turnServicePositionNo,
                                genEvent.turnLampPositionNo
                            )
                        }
                        is GenEvent.DidSetControl -> {
                            BCMEvent.DidGetGenCmData.DidSetControl(event)
                        }
                        is GenEvent.HwVersion -> {
                            BCMEvent.DidGetGenCmData.HwVersion(event, genEvent.version)
                        }
                        is GenEvent.FwVersion -> {
                            // Major comes before minor, matching the constructor's positional
                            // order.
                            BCMEvent.DidGetGenCmData.FwVersion(
                                event,
                                genEvent.majorVersion,
                                genEvent.minorVersion
                            )
                        }
                        is GenEvent.CurrentPosition -> {
                            BCMEvent.DidGetGenCmData.CurrentPosition(event, genEvent.position)
                        }
                        is GenEvent.SyncGroupStatusRegister -> {
                            // Carries the same register and fields as StatusRegister in the same
                            // order, followed by two fields that only the sync group version has.
                            BCMEvent.DidGetGenCmData.SyncGroupStatusRegister(
                                event,
                                genEvent.register,
                                genEvent.error,
                                genEvent.criticalError,
                                genEvent.liftReferenced,
                                genEvent.slackRope,
                                genEvent.liftRetracted,
                                genEvent.workPositionReached,
                                genEvent.floorPositionReached,
                                genEvent.learnMode,
                                genEvent.automaticMode,
                                genEvent.motorUp,
                                genEvent.motorDown,
                                genEvent.lightEnabled,
                                genEvent.cableControlActive,
                                genEvent.motorPowerSupplyOk,
                                genEvent.syncGroupReferenced,
                                genEvent.maximumPositionReached,
                                genEvent.timeoutSyncSlaveCommunication,
                                genEvent.syncModeAndSyncMasterActive
                            )
                        }
                        is GenEvent.Unknown -> {
                            // Logged at verbose level with the whole 20-byte frame; the
                            // unrecognised command, index and status are kept in the event so
                            // callers can still act on them.
                            Timber.v("Unknown Format: ${byteList.toHexString()}")
                            BCMEvent.DidGetGenCmData.Unknown(
                                event,
                                genEvent.cmd,
                                genEvent.index,
                                genEvent.status
                            )
                        }
                    }.exhaustive
                }
                DID_GET_LONG_GEN_CM_DATA -> {
                    // params[0] goes through Byte.toInt, which sign-extends, so 0x90 gives -112.
                    // The next ten bytes params[1..10] (frame bytes 6-15) are passed as a list,
                    // and lastByte (frame byte 19) also becomes a signed Int.
                    BCMEvent.DidGetLongGenCmData(
                        event,
                        event.params[0].toInt(),
                        event.params.subList(1, 11),
                        event.lastByte.toInt()
                    )
                }
                else -> {
                    // An unrecognised cmdId is logged as a warning with the full frame and wrapped
                    // in BCMEvent.Unknown instead of thrown, so the caller still gets an event.
                    Timber.w("Unknown Format: ${byteList.toHexString()}")
                    BCMEvent.Unknown(event)
                }
            }
        }
    }
}
