package com.jalnonor.android.ble.command

import com.jalnonor.android.ble.BleBBMService.BBMTarget
import com.jalnonor.android.ble.BleBBMService.MotorDirection
import com.jalnonor.android.ble.util.byteListOf
import com.jalnonor.android.ble.util.byteListOfInt
import com.jalnonor.android.ble.util.encodeMasterAndSlaveCountByte
import com.jalnonor.android.ble.util.padToIdByteList
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.data.SettingsStore
import javax.inject.Inject

class BBMCommand @Inject constructor(
	private val pcStorage: PcStorage,
	private val settingsStore: SettingsStore,
) {

	companion object {
		private const val EXPECTED_COMMAND_LENGTH = 9

		/**
		 * Opcode is always the first byte of the payload that generate receives.
		 */
		private const val CMD_SEARCH_NEARBY: Byte = 0xA0.toByte() // -96
		private const val CMD_ASSIGN_IDS: Byte = 0xA2.toByte() // -94
		private const val CMD_GET_VERSION: Byte = 0xA4.toByte() // -92
		private const val CMD_MOTOR_CONTROL: Byte = 0xB1.toByte() // -79
		private const val CMD_LIGHT_CONTROL: Byte = 0xB2.toByte() // -78
		private const val CMD_RESET: Byte = 0xB9.toByte() // -71
		private const val CMD_SET_REMOTE_PWD: Byte = 0xBA.toByte() // -70
		private const val CMD_RESTORE_FACT_SETTINGS: Byte = 0xBE.toByte() // -66
		private const val CMD_RCU_GEN_BM_DATA: Byte = 0xBF.toByte() // -65

		private val bdAddress = byteListOfInt(0xFF, 0xFF)
		private const val deviceId: Byte = 0xF0.toByte() // -16

		val DEFAULT_NETWORK_PASSWORD = byteListOfInt(0x00, 0x00, 0x00)
	}

	/**
	 * Falls back to the "000000" string when no password is stored.
	 */
	private val netPwd: List<Byte>
		get() =
			(settingsStore.getNetworkPassword() ?: "000000").toByteList()

	fun searchNearby() = generate(byteListOf(CMD_SEARCH_NEARBY) + byteListOfInt(0x3F, 0xFF, 0x03))

	fun searchNearbyForDevId(devId: List<Byte>) =
		generate(byteListOf(CMD_SEARCH_NEARBY) + devId.padToIdByteList() + 0x03.toByte())

	fun assignIds(
		targetBdAddress: List<Byte>,
		devId: List<Byte>,
		groupId: List<Byte>,
		syncGroupId: List<Byte>,
		isMaster: Boolean,
		syncSlaves: Int,
	): List<Byte> {
		// Keeps only bytes 1 and 2 of the target address, so it needs at least three bytes.
		val bdAddressPart = targetBdAddress.subList(1, 3)
		val mSColonKColon = encodeMasterAndSlaveCountByte(isMaster, syncSlaves)
		val payload =
			(byteListOf(CMD_ASSIGN_IDS) +
					bdAddressPart +
					devId.padToIdByteList() +
					groupId.padToIdByteList() +
					syncGroupId.padToIdByteList() +
					mSColonKColon)
		// This packet is built without generate, so it has no padding and appends only password
		// bytes 1 and 2.
		val packetCounter = pcStorage.getAndIncreaseBBMPacketCounter()
		return bdAddress +
				deviceId +
				packetCounter +
				payload +
				netPwd.subList(1, 3)
	}

	fun requestBTModuleVersion(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList()
		return generate(byteListOf(CMD_GET_VERSION) + führungscode)
	}

	fun moveMotor(target: BBMTarget, direction: MotorDirection): List<Byte> {
		val führungscode = target.byteList()
		// The same value is sent twice, as travel time and as the transparent byte.
		val travelTime = when (direction) {
			MotorDirection.UP -> 2
			MotorDirection.DOWN -> 3
			MotorDirection.STOP -> 0xF2
		}.toByte()
		val transparent = travelTime
		val motorControl = byteListOf(0x01) + travelTime + transparent
		return generate(byteListOf(CMD_MOTOR_CONTROL) + führungscode + motorControl)
	}

	fun setLightEnabled(target: BBMTarget, lightEnabled: Boolean): List<Byte> {
		val führungscode = target.byteList()
		return generate(
			byteListOf(CMD_LIGHT_CONTROL) + führungscode +
					byteListOf(if (lightEnabled) 0x01 else 0x00)
		)
	}

	fun reset(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		return generate(byteListOf(CMD_RESET) + führungscode)
	}

	fun setRemotePwd(): List<Byte> {
		val führungscode = BBMTarget.All.byteList(false)
		// Rotates the password: [a, b, c] becomes [b, c, a].
		val pwd = netPwd.subList(1, 3) + netPwd[0]
		return generate(byteListOf(CMD_SET_REMOTE_PWD) + führungscode + pwd)
	}

	// reset network password
	fun resetRemotePwd(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		val pwd = DEFAULT_NETWORK_PASSWORD.let {
			it.subList(1, 3) + it[0]
		}
		return generate(
			byteListOf(CMD_SET_REMOTE_PWD) + führungscode + pwd,
		)
	}

	@Deprecated("The command currently does not work due to a firmware bug")
	fun restoreFactorySettings(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		return generate(byteListOf(CMD_RESTORE_FACT_SETTINGS) + führungscode)
	}

	fun requestLight(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		val rcuGenBmDataPart = byteListOf(0x10, 0x09)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) +
					führungscode +
					rcuGenBmDataPart,
		)
	}

	fun requestWorkPosition(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) +
					führungscode +
					byteListOf(0x12, 0x0C),
		)
	}

	fun requestFloorPosition(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) +
					führungscode +
					byteListOf(0x12, 0x0D),
		)
	}

	fun adoptBTParameters(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		// 1 opcode + 2 target + 2 + 4 = 9 bytes, exactly filling EXPECTED_COMMAND_LENGTH with no
		// padding.
		val rcuPayload = byteListOf(0x19, 0x84.toByte()) +
				0x20.toByteList(false).padToSize(4, false)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) + führungscode + rcuPayload,
			false
		)
	}

	fun requestJalnonorModuleHwVersion(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		val rcuGenBmDataPart = byteListOf(0x11, 0x85.toByte())
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) + führungscode + rcuGenBmDataPart,
		)
	}

	fun requestJalnonorModuleFwVersion(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		val rcuGenBmDataPart = byteListOf(0x11, 0x86.toByte())
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) + führungscode + rcuGenBmDataPart,
		)
	}

	// Pads the command with zeros to a fixed length before appending the network password
	private fun generate(constructedCommand: List<Byte>, shortNetPwd: Boolean = false): List<Byte> {
		// Every call consumes a packet counter value, even if the result is never sent.
		val packetCounter = pcStorage.getAndIncreaseBBMPacketCounter()
		// Payloads longer than the expected length make the size negative, and List throws. For
		// example, requestLight's 5-byte payload gets 4 zero bytes.
		val padding =
			List(EXPECTED_COMMAND_LENGTH + (if (shortNetPwd) 1 else 0) - constructedCommand.size) {
				0x00.toByte()
			}
		// With shortNetPwd, one extra padding byte replaces the dropped first password byte, so
		// the total length is unchanged.
		return bdAddress +
				deviceId + packetCounter +
				constructedCommand + padding + (if (shortNetPwd) netPwd.drop(1) else netPwd)
	}
}
