/*
 * Holds the byte codes of the generic parameter protocol that BCMCommand places in command bodies:
 * a request-type byte naming the value type and direction, followed by a parameter index.
 */
package com.jalnonor.android.ble.command

class GenericProtocol {
    companion object {
        /**
         * Indices of 0x80 and above exceed Byte's signed range, so they are declared with toByte()
         * and stored as negative values.
         */
        const val GEN_P_INDEX_SYNC_GROUP_MODE: Byte = 0x07
        const val GEN_P_INDEX_FRIENDLY_NAME: Byte = 0x02
        const val GEN_P_INDEX_TURN_CONFIG: Byte = 0x04
        const val GEN_P_INDEX_DRIVEWAY: Byte = 0x43
        const val GEN_P_INDEX_OPERATING_HOURS_LIGHT: Byte = 0x40
        const val GEN_P_INDEX_LAMP_ON: Byte = 0x09
        const val GEN_P_INDEX_DRIVE_UP_CYCLES: Byte = 0x41
        const val GEN_P_INDEX_DRIVE_DOWN_CYCLES: Byte = 0x42
        const val GEN_P_INDEX_WORK_POSITION: Byte = 0x0C
        const val GEN_P_INDEX_FLOOR_POSITION: Byte = 0x0D
        const val GEN_P_INDEX_MOTOR_MAX_CURRENT: Byte = 0x0E
        const val GEN_P_INDEX_STATUS: Byte = 0x80.toByte()
        const val GEN_P_INDEX_DIGITAL_IN: Byte = 0x82.toByte()
        const val GEN_P_INDEX_ERROR: Byte = 0x81.toByte()
        const val GEN_P_INDEX_CONTROL: Byte = 0x84.toByte()
        const val GEN_P_INDEX_CURRENT_POSITION: Byte = 0x87.toByte()
        const val GEN_P_INDEX_MAX_POSITION: Byte = 0x27
        const val GEN_P_INDEX_FW_VERSION: Byte = 0x86.toByte()
        const val GEN_P_INDEX_HW_VERSION: Byte = 0x85.toByte()
        const val GEN_P_INDEX_PCB_TYPE: Byte = 0x8f.toByte()
        const val GEN_P_INDEX_SYNC_GROUP_STATUS: Byte = 0x8e.toByte()
        const val GEN_P_INDEX_SERVICE_MODE: Byte = 0x8C.toByte()


        /**
         * Read request types, one per value type: bool, int, float and string.
         */
        const val GEN_CMD_READ_BOOL: Byte = 0x10
        const val GEN_CMD_READ_INT: Byte = 0x11
        const val GEN_CMD_READ_FLOAT: Byte = 0x12
        const val GEN_CMD_READ_STRING: Byte = 0x13

        /**
         * Each write type equals the matching read type plus 0x08, so the int read 0x11 becomes
         * the write 0x19.
         */
        const val GEN_CMD_WRITE_BOOL: Byte = 0x18
        const val GEN_CMD_WRITE_INT: Byte = 0x19
        const val GEN_CMD_WRITE_FLOAT: Byte = 0x1A
        const val GEN_CMD_WRITE_STRING: Byte = 0x1B

        /**
         * Each response code is the request code with bit 7 set, so read int 0x11 answers as 0x91.
         */
        const val GEN_RESP_READ_BOOL: Byte = 0x90.toByte()
        const val GEN_RESP_READ_INT: Byte = 0x91.toByte()
        const val GEN_RESP_READ_FLOAT: Byte = 0x92.toByte()
        const val GEN_RESP_READ_STRING: Byte = 0x93.toByte()

        /**
         * Write responses follow the same rule, so write float 0x1A answers as 0x9A.
         */
        const val GEN_RESP_WRITE_BOOL: Byte = 0x98.toByte()
        const val GEN_RESP_WRITE_INT: Byte = 0x99.toByte()
        const val GEN_RESP_WRITE_FLOAT: Byte = 0x9A.toByte()
        const val GEN_RESP_WRITE_STRING: Byte = 0x9b.toByte()


    }
}
