/*
 * Checks the BBM and BCM event parsers on hand-built frames, without any radio. BBM answers are
 * encrypted and decrypted before parsing, so the parser sees what a scanned advertisement would
 * give it; BCM frames are parsed as built. The tests cover ids, sync-slave and version answers,
 * generic values with their status byte, status and error register bits, the OWU acknowledgement,
 * long data packets and frames of the wrong length.
 */
package com.jalnonor.android.ble.event

import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.util.byteListOfInt
import com.jalnonor.android.ble.util.toByteList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventParserTest {

    private val encryption = Encryption()
    private val bbmParser = BBMEventParser(GenEventParser())
    private val bcmParser = BCMEventParser(GenEventParser())

    /** A BBM answer block as a module advertises it: encrypted, then decrypted and parsed. */
    private fun bbmAnswer(cmdId: Int, vararg params: Int): BBMEvent {
        // A 16-byte block: four fixed leading bytes, the command id, the params padded with zeros
        // to 8 bytes, and three trailing bytes that come back as ids.format.netPwd; more than 8
        // params cannot be padded.
        val plain = byteListOfInt(0xAB, 0xCD, 0xEF, 0x05, cmdId, *params) + List(8 - params.size) { 0.toByte() } +
            byteListOfInt(0x12, 0x34, 0x56)
        val encrypted = encryption.encrypt(plain)
        return bbmParser.parse(encryption.decrypt(encrypted))
    }

    /** A BCM generic answer (42) carrying the given generic params. */
    private fun bcmGeneric(vararg params: Int): BCMEvent =
        bcmParser.parse(byteListOfInt(0xAB, 0xCD, 0xEF, 0x07, 0x42, *params) + List(14 - params.size) { 0.toByte() } +
            byteListOfInt(0))

    @Test
    fun bbmIdsAndVersionSurviveEncryptionAndParse() {
        // devId spans two bytes, so 0x01 0x02 gives 258, and the last param 0x83 yields master
        // true and slave count 3.
        val ids = bbmAnswer(0xD0, 0x01, 0x02, 0x00, 0x03, 0x00, 0x04, 0x83) as BBMEvent.DidGetIds
        assertEquals(258, ids.devId)
        assertEquals(3, ids.groupId)
        assertEquals(4, ids.syncGroupId)
        assertTrue(ids.isSyncMaster)
        assertEquals(3, ids.syncSlaveCount)
        assertEquals(byteListOfInt(0x12, 0x34, 0x56), ids.format.netPwd)

        val slave = bbmAnswer(0xD1, 0x00, 0x07, 0x00, 0x00, 0x00, 0x09, 0x00) as BBMEvent.DidGetSyncSlave
        assertEquals(7, slave.devId)
        assertFalse(slave.isSyncMaster)

        // Each version byte prints as two upper-case hex digits, joined by dots.
        assertEquals("01.0A.FF", (bbmAnswer(0xD2, 0x01, 0x0A, 0xFF) as BBMEvent.DidGetVersion).version)
    }

    @Test
    fun bcmGenericAnswersDecodeValuesAndRegisters() {
        // The float's bits split into bytes in the order toByteList(false) gives, then passed as
        // generic params.
        val bits = 1.25f.toBits().toByteList(false).map { it.toInt() }.toIntArray()
        assertEquals(1.25f, (bcmGeneric(0x92, 0x0C, 0x00, *bits) as BCMEvent.DidGetGenCmData.WorkPosition).position)

        // status register bits 0 and 4: error and liftRetracted
        val status = bcmGeneric(0x91, 0x80, 0x00, 0x11, 0x00, 0x00, 0x00) as BCMEvent.DidGetGenCmData.StatusRegister
        assertTrue(status.error)
        assertTrue(status.liftRetracted)
        assertFalse(status.criticalError)
        // register is the status word in binary without leading zeros: bits 0 and 4 give 10001.
        assertEquals("10001", status.register)

        // error register bits 1 and 25
        val errors = bcmGeneric(0x91, 0x81, 0x00, 0x02, 0x00, 0x00, 0x02) as BCMEvent.DidGetGenCmData.ErrorRegister
        assertTrue(errors.eepromDataCorruption)
        assertTrue(errors.motorEncoderDiscrepancy)
        assertFalse(errors.eepromCommunication)

        // a status other than OK is not trusted
        assertTrue(bcmGeneric(0x92, 0x0C, 0x01, *bits) is BCMEvent.DidGetGenCmData.Unknown)
    }

    @Test
    fun bcmOwuAckIdsAndLongData() {
        // This frame starts with 0x70 instead of the four leading bytes used elsewhere, and parses
        // as a BCM2 mode answer.
        val owu = bcmParser.parse(byteListOfInt(0x70, 0, 0, 0x01, 0, 0xFF, 0x01) + List(13) { 0.toByte() })
        assertTrue((owu as BCMEvent.DidGetOwuAck.BcmMode).isBcm2)

        // Long data: packet number 2, ten data bytes and three zeros, then the total packet count
        // 3 as the last byte.
        val long = bcmParser.parse(byteListOfInt(0xAB, 0xCD, 0xEF, 0x07, 0x44, 0x02, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 0, 0, 0x03))
        long as BCMEvent.DidGetLongGenCmData
        assertEquals(2, long.packetNr)
        assertEquals(3, long.totalPacketNr)
        assertEquals(byteListOfInt(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), long.data)
    }

    @Test
    fun wrongFrameLengthsAreRejected() {
        // BCM frames are 20 bytes and BBM frames 16, so a 19-byte BCM frame and a 20-byte BBM
        // frame are both refused.
        assertThrows { bcmParser.parse(List(19) { 0.toByte() }) }
        assertThrows { bbmParser.parse(List(20) { 0.toByte() }) }
    }

    /**
     * Passes only on IllegalStateException; any other exception escapes and fails the test.
     */
    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalStateException) {
            return
        }
        throw AssertionError("expected IllegalStateException")
    }
}
