package com.jalnonor.android.ble.command

import com.jalnonor.android.ble.BleBBMService.BBMTarget
import com.jalnonor.android.ble.util.byteListOf
import com.jalnonor.android.ble.util.byteListOfInt
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import kotlin.experimental.and
import kotlin.experimental.or

/**
 * The last byte marks the mode: 0x00 for a device or all, 0x01 for a group. Callers that pass
 * false get only the two address bytes.
 */
fun BBMTarget.byteList(includeModeByte: Boolean = true): List<Byte> =
	when (this) {
		// 0x3FFF is the 14-bit all-ones address.
		BBMTarget.All -> byteListOfInt(0x3F, 0xFF, 0x00)
		is BBMTarget.DevId -> devId
			.toByteList()
			.takeLast(2)
			.padToSize(2, true)
			.let { byteList ->
				byteListOf(
					((byteList[0] and 0x3F) or 0x00),
					byteList[1],
					0x00,
				)
			}

		is BBMTarget.GroupId -> groupId
			.toByteList()
			.takeLast(2)
			.padToSize(2, true)
			.let { byteList ->
				byteListOf(
					((byteList[0] and 0x3F) or 0x40),
					byteList[1],
					0x01,
				)
			}
	}.take(if (includeModeByte) 3 else 2)
