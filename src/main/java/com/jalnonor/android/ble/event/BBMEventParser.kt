/*
 * Turns one 16-byte notification frame into a BBMEvent. parse first splits the frame into a
 * BBMEventFormat at fixed offsets, then picks the event by the command byte. Three command bytes
 * are decoded here from the 8 parameter bytes, and a fourth passes those bytes to GenEventParser
 * and maps its result. Every other command byte yields BBMEvent.Unknown, which still carries the
 * split frame. The class keeps no state between calls.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.util.decodeMasterAndSlaveCountByte
import com.jalnonor.android.ble.util.toHexString
import com.jalnonor.android.ble.util.toInt
import com.jalnonor.android.utils.exhaustive

import javax.inject.Inject

import timber.log.Timber

class BBMEventParser @Inject constructor(private val genEventParser: GenEventParser) {

    /**
     * Values of the command byte at frame offset 4 that parse handles; any other value becomes
     * BBMEvent.Unknown.
     */
    companion object {
        private const val DID_GET_IDS: Byte = 0xD0.toByte()
        private const val DID_GET_GEN_BM_DATA: Byte = 0xE1.toByte()
        private const val DID_GET_VERSION: Byte = 0xD2.toByte()
        private const val DID_GET_SYNC_SLAVES: Byte = 0xD1.toByte()
    }

    /**
     * Fixed layout of the 16 bytes: 0–2 bdAddr, 3 pc, 4 cmdId, 5–12 params (8 bytes), 13–15
     * netPwd. subList returns views of byteList, so the format fields change if the caller later
     * changes that list.
     */
    fun parse(byteList: List<Byte>): BBMEvent {
        // check size
        if (byteList.size != 16) {
            // Checked first, so none of the index or subList calls below can go out of range; a
            // 15- or 17-byte frame throws here instead of being cut or padded.
            throw IllegalStateException("BBMEvent should be 16 byte but was ${byteList.size} byte")
        }

        // decode format
        val format = BBMEventFormat(
            bdAddr = byteList.subList(0, 3),
            pc = byteList[3],
            cmdId = byteList[4],
            params = byteList.subList(5, 13),
            netPwd = byteList.subList(13, 16)
        )

        // do mapping
        return when (format.cmdId) {
            // params holds three 2-byte ids at 0–1, 2–3 and 4–5 (frame bytes 5–10); params[6]
            // (frame byte 11) is split into the master flag and the slave count, and params[7] is
            // not read.
            DID_GET_IDS -> {
                // params[6] encodes the master flag and the slave count
                val count = decodeMasterAndSlaveCountByte(format.params[6])
                BBMEvent.DidGetIds(
                    format,
                    devId = format.params.subList(0, 2).toInt(),
                    groupId = format.params.subList(2, 4).toInt(),
                    syncGroupId = format.params.subList(4, 6).toInt(),
                    isSyncMaster = count.first,
                    syncSlaveCount = count.second
                )
            }
            // Same layout and decoding as DID_GET_IDS; only the event type that is built differs.
            DID_GET_SYNC_SLAVES -> {
                // params[6] encodes the master flag and the slave count
                val count = decodeMasterAndSlaveCountByte(format.params[6])
                BBMEvent.DidGetSyncSlave(
                    format,
                    devId = format.params.subList(0, 2).toInt(),
                    groupId = format.params.subList(2, 4).toInt(),
                    syncGroupId = format.params.subList(4, 6).toInt(),
                    isSyncMaster = count.first,
                    syncSlaveCount = count.second
                )
            }
            // Joins params 0–2 as two-digit uppercase hex with dots, e.g. bytes 0x01, 0x0A, 0xFF
            // give "01.0A.FF"; the format adds 256 to a negative Byte, so no sign appears. The
            // return leaves parse with the same value the when would yield.
            DID_GET_VERSION -> {
                return BBMEvent.DidGetVersion(
                    format,
                    version = format.params.subList(0, 3).joinToString(".") { String.format("%02X", it) }
                )
            }
            // Passes all 8 params to GenEventParser. Results with a BBM counterpart become the
            // matching DidGetGenBmData subtype with their fields copied over; the rest, including
            // every DidSet reply, become BBMEvent.Unknown holding only the raw format.
            DID_GET_GEN_BM_DATA -> {
                when (val genEvent = genEventParser.parse(format.params)) {
                    // events without a BBM counterpart are mapped to Unknown
                    is GenEvent.FriendlyName,
                    is GenEvent.TurnConfig,
                    is GenEvent.DidSetTurnConfig -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.SyncGroupMode -> {
                        BBMEvent.DidGetGenBmData.SyncGroupMode(
                            format,
                            slaves = genEvent.slaves,
                            isMaster = genEvent.isMaster,
                            isSlave = genEvent.isSlave,
                            syncGroupId = genEvent.syncGroupId
                        )
                    }

                    is GenEvent.LampOn -> {
                        BBMEvent.DidGetGenBmData.LampOn(
                            format,
                            enabled = genEvent.enabled
                        )
                    }

                    is GenEvent.WorkPosition -> {
                        BBMEvent.DidGetGenBmData.WorkPosition(
                            format,
                            position = genEvent.position
                        )
                    }

                    is GenEvent.DidSetWorkPosition -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.FloorPosition -> {
                        BBMEvent.DidGetGenBmData.FloorPosition(
                            format,
                            position = genEvent.position
                        )
                    }

                    is GenEvent.DidSetFloorPosition -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.MotorMaxCurrent -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.DidSetMotorMaxCurrent -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.MaxPosition -> {
                        BBMEvent.DidGetGenBmData.MaxPosition(
                            format,
                            position = genEvent.position
                        )
                    }

                    is GenEvent.OperatingHoursLight -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.DriveUpCycles -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.DriveDownCycles -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.Driveway -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.StatusRegister -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.DigitalInRegister -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.HwVersion -> {
                        BBMEvent.DidGetGenBmData.HwVersion(
                            format,
                            version = genEvent.version
                        )
                    }

                    is GenEvent.FwVersion -> {
                        // Major and minor parts stay separate here, while DidGetVersion above
                        // builds one dotted string.
                        BBMEvent.DidGetGenBmData.FwVersion(
                            format,
                            majorVersion = genEvent.majorVersion,
                            minorVersion = genEvent.minorVersion
                        )
                    }

                    is GenEvent.DidSetControl -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.CurrentPosition -> {
                        BBMEvent.DidGetGenBmData.CurrentPosition(
                            format,
                            position = genEvent.position
                        )
                    }

                    is GenEvent.ErrorRegister -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.SyncGroupStatusRegister -> {
                        BBMEvent.Unknown(format)
                    }

                    is GenEvent.PCBType -> {
                        BBMEvent.DidGetGenBmData.PCBType(
                            format,
                            type = genEvent.type
                        )
                    }

                    is GenEvent.Unknown -> {
                        // Only this branch logs, at verbose level and with all 16 input bytes; the
                        // cmd, index and status that GenEventParser read are kept in the event.
                        Timber.v("Unknown Format: ${byteList.toHexString()}")
                        BBMEvent.DidGetGenBmData.Unknown(
                            format,
                            cmd = genEvent.cmd,
                            index = genEvent.index,
                            status = genEvent.status
                        )
                    }
                }.exhaustive
            }
            else -> BBMEvent.Unknown(format)
        }
    }
}
