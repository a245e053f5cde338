package com.jalnonor.android.ble.util

import java.nio.ByteBuffer

/**
 * Creates a byte list with the given element(s)
 *
 * @param elements varArgs of byte type
 * @return a list with the given element(s)
 */
fun byteListOf(vararg elements: Byte): List<Byte> = if (elements.isNotEmpty()) elements.asList() else emptyList()

/**
 * Creates a byte list with the given element(s)
 *
 * @param elements varArgs of an int type
 * @return a list with the given element(s)
 */
fun byteListOfInt(vararg elements: Int): List<Byte> =
    if (elements.isNotEmpty()) elements.map { it.toByte() } else emptyList()

/**
 * Converts a hex string to a byte list
 *
 * e.g. FFFF01020304 as a string to [0xFF, 0xFF, 0x01, 0x02, 0x03, 0x04]
 */
fun String.toByteList(): List<Byte> {
    // An odd-length string gets a leading zero, so "10002" becomes "010002" and parses to [0x01,
    // 0x00, 0x02].
    val hexString = if (length % 2 == 0) this else "0$this"
    return hexString.chunked(2).map { it.toInt(16).toByte() }
}

/**
 * Converts a Int to a hex byte list
 *
 * e.g. 65538 (0x10002) to [0x01, 0x00, 0x02]
 */
fun Int.toByteList(isBigEndian: Boolean = true): List<Byte> {
    // The result has as few bytes as the value needs, not a fixed width: 5 gives [0x05] and 0
    // gives [0x00].
    val list = toString(16).toByteList()
    return if (isBigEndian) list else list.reversed()
}

/**
 * Converts a UInt to a hex byte list
 *
 * e.g. 65538 (0x10002) to [0x01, 0x00, 0x02]
 */
fun UInt.toByteList(isBigEndian: Boolean = true): List<Byte> {
    val list = toString(16).toByteList()
    return if (isBigEndian) list else list.reversed()
}

/**
 * Converts a Long to a hex byte list
 *
 * e.g. 65538 (0x10002) to [0x01, 0x00, 0x02]
 */
fun Long.toByteList(isBigEndian: Boolean = true): List<Byte> {
    val list = toString(16).toByteList()
    return if (isBigEndian) list else list.reversed()
}

/**
 * Converts a Float to a hex byte list
 */
fun Float.toByteList(isBigEndian: Boolean = true): List<Byte> = this.toBits().toByteList(isBigEndian)

/**
 * Converts a byte list to a Int
 *
 * e.g. 0x05 to 5
 */
fun List<Byte>.toInt(isBigEndian: Boolean = true): Int =
    ByteBuffer.wrap((if (isBigEndian) this else this.reversed()).padToSize(4, true).toByteArray()).int

/**
 * The list is reversed before padding, so padding always goes on the high end. More than 4 bytes
 * makes the padding size negative, which throws.
 */
fun List<Byte>.toFloat(isBigEndian: Boolean = true) =
    ByteBuffer.wrap((if (isBigEndian) this else this.reversed()).padToSize(4, true).toByteArray()).float

/**
 * converts all Bytes to Hex and returns a concentrated string
 */
fun List<Byte>.toHexString(): String = joinToString("") { it.toHexString() }


/**
 * Pads the list with zeros up to [size], in front when [isBigEndian], otherwise at the end
 */
fun List<Byte>.padToSize(size: Int, isBigEndian: Boolean) =
    (List(size - count()) { 0.toByte() }).let { if (isBigEndian) it + this else this + it }


/**
 * Pads the given [List] to the right size by prefixing it with zeros
 * This is needed for further conversion e.g. into an int value
 */
fun List<Byte>.padToIdByteList() = List(2 - count()) { 0.toByte() } + this

/**
 * Generates a bitmask based on a given range
 *
 * e.g. 0..3 === 1111 (1 + 2 + 4 + 8 = 15)
 * e.g. 2..3 === 1100 (4 + 8 = 12)
 */
fun IntRange.generateBitmask(): Int {
    var bitMask = 0
    for (i in first..last) {
        // Bits from first to last are set, so 2..3 gives 4 or 8 = 12. An empty range gives 0.
        bitMask = bitMask or i.generateBitmask()
    }
    return bitMask
}

/**
 * Generates a same sized bitmask based on a given Int
 *
 * e.g. 0 === 1 (1 + 0)
 * e.g. 1 === 2 (2 + 0)
 * e.g. 2 === 4 (4 + 0)
 * e.g. 15 === 32 768 (32 768 + 0)
 * e.g. 7 === 128 (128 + 0)
 */
fun Int.generateBitmask(): Int {
    var bitMask = 0
    // Shift counts use only their low 5 bits, so 32 gives 1 and 31 gives Int.MIN_VALUE.
    bitMask = bitMask or (1 shl this)
    return bitMask
}

fun List<Byte>.toBBMCommandHexString(): String {
    // Spaces go in from the highest index down, so earlier inserts do not move later positions. At
    // least 13 bytes are needed, or the insert at 26 throws.
    val strCommand = StringBuilder(this.toHexString())
    return strCommand
        .insert(26, " ")
        .insert(14, " ")
        .insert(10, " ")
        .insert(8, " ")
        .insert(6, " ")
        .toString()
}

/**
 * At least 19 bytes are needed. The groups are bytes 0-2, 3, 4, 5-6, 7-15, 16-18 and the rest.
 */
fun List<Byte>.toBCMCommandHexString(): String {
    val strCommand = StringBuilder(this.toHexString())
    return strCommand
        .insert(38, " ")
        .insert(32, " ")
        .insert(14, " ")
        .insert(10, " ")
        .insert(8, " ")
        .insert(6, " ")
        .toString()
}

/**
 * Bytes 0 to 3 each stand alone, so at least 4 bytes are needed.
 */
fun List<Byte>.toBCM2CommandHexString(): String {
    val strCommand = StringBuilder(this.toHexString())
    return strCommand
        .insert(8, " ")
        .insert(6, " ")
        .insert(4, " ")
        .insert(2, " ")
        .toString()
}

/**
 * A negative byte prints as unsigned, so -1 gives "FF".
 */
fun Byte.toHexString(): String = "%02X".format(this)
