package com.jalnonor.android.ble.command

import com.jalnonor.android.ble.util.byteListOf
import com.jalnonor.android.ble.util.byteListOfInt

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * One instance serves one target address, and every builder call consumes the next packet counter
 * value stored for that address.
 */
class BCM2Command @AssistedInject constructor(
    private val pcStorage: PcStorage,
    @Assisted private val targetDeviceAddress: String
) {
    /**
     * Generates UMB packet as byte list for OWU Start command
     */
    fun owuStart(owuBankAddress: List<Byte>, firstPageNr: Byte): List<Byte> {
        // The counter is advanced when the packet is built, not when it is sent, so a packet built
        // and then dropped still uses up a value.
        val pc = pcStorage.getAndIncreaseBCMPacketCounter(targetDeviceAddress)

        return generate(
            byteListOf(CMD_OWU_START, 0, 0) + pc + owuBankAddress + firstPageNr
        )
    }

    /**
     * Generates UMB packet as byte list for OWU Set Address command
     */
    fun owuSetAddress(addressOffset: List<Byte>): List<Byte> {
        val pc = pcStorage.getAndIncreaseBCMPacketCounter(targetDeviceAddress)

        return generate(
            byteListOf(CMD_OWU_SET_ADDRESS, 0, 0) + pc + addressOffset
        )
    }

    /**
     * Generates UMB packet as byte list for OWU Block command
     */
    fun owuBlockPacket(blockData: List<Byte>, packetIndex: Int, packetCount: Int): List<Byte> {
        val pc = pcStorage.getAndIncreaseBCMPacketCounter(targetDeviceAddress)

        // The third byte is the last valid index rather than the count: 4 packets give indices 0
        // to 3 and a value of 3. Values above 255 are truncated by toByte.
        return generate(
            byteListOf(CMD_OWU_BLOCK_PACKET, packetIndex.toByte(), (packetCount - 1).toByte())
                    + pc
                    + blockData
        )
    }

    /**
     * Generates UMB packet as byte list for OWU Finish command
     */
    fun owuFinish(size: List<Byte>, crc32: List<Byte>, version: List<Byte>): List<Byte> {
        val pc = pcStorage.getAndIncreaseBCMPacketCounter(targetDeviceAddress)
        // Finish and cancel share CMD_OWU_FINISH. Only this 0x11 magic, versus 0x22 with zeroed
        // fields, tells them apart.
        val verifyMagic = byteListOfInt(0x11, 0x11, 0x11, 0x11)
        return generate(
            byteListOf(CMD_OWU_FINISH, 0, 0) + pc + verifyMagic + size + crc32 + version
        )
    }

    /**
     * Generates UMB packet as byte list for OWU Finish Cancel Update command
     */
    fun owuFinishCancel(): List<Byte> {
        val pc = pcStorage.getAndIncreaseBCMPacketCounter(targetDeviceAddress)
        val verifyMagic = byteListOfInt(0x22, 0x22, 0x22, 0x22)
        val size = byteListOfInt(0, 0, 0, 0)
        val crc32 = byteListOfInt(0, 0, 0, 0)
        val bcmVersion = byteListOfInt(0, 0, 0, 0)

        return generate(
            byteListOf(CMD_OWU_FINISH, 0, 0) + pc + verifyMagic + size + crc32 + bcmVersion
        )
    }

    /**
     * Write 0x00 to byte list until it is 20 bytes long
     */
    private fun generate(command: List<Byte>): List<Byte> {
        // The command must not exceed 20 bytes, or the count goes negative and ArrayList throws
        // IllegalArgumentException. For example, finish is 3 + 1 + 4 + 4 + 4 + 4 = 20 bytes and
        // gets no padding.
        val paddingSize = EXPECTED_LENGTH - command.size
        return command + ArrayList<Byte>(paddingSize).apply {
            repeat(paddingSize) {
                add(0x00)
            }
        }
    }

    /**
     * The address is known only at runtime, so it is passed in here while PcStorage is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(targetDeviceAddress: String): BCM2Command
    }

    companion object {
        const val CMD_OWU_START: Byte = 0x5A
        const val CMD_OWU_SET_ADDRESS: Byte = 0x5B
        const val CMD_OWU_BLOCK_PACKET: Byte = 0x5C
        const val CMD_OWU_FINISH: Byte = 0x5D

        private const val EXPECTED_LENGTH = 20
    }
}
