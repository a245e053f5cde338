/*
 * Builds byte frames for BBM module commands. Each public builder joins an opcode, a target code
 * from BBMTarget.byteList and any arguments, and generate wraps the result. The wrapped frame is
 * the FF FF address, device byte F0, the next packet counter from PcStorage, zero padding and the
 * network password from SettingsStore. Every builder, assignIds included, advances the stored
 * packet counter once per call. assignIds assembles its frame itself, without padding.
 */
package com.jalnonor.android.ble.command

import com.jalnonor.android.ble.BleBBMService.BBMTarget
import com.jalnonor.android.ble.BleBBMService.MotorDirection
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_BOOL
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_FLOAT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_READ_INT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_CMD_WRITE_INT
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_CONTROL
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_FLOOR_POSITION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_FW_VERSION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_HW_VERSION
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_LAMP_ON
import com.jalnonor.android.ble.command.GenericProtocol.Companion.GEN_P_INDEX_WORK_POSITION
import com.jalnonor.android.ble.util.byteListOf
import com.jalnonor.android.ble.util.byteListOfInt
import com.jalnonor.android.ble.util.encodeMasterAndSlaveCountByte
import com.jalnonor.android.ble.util.padToIdByteList
import com.jalnonor.android.ble.util.padToSize
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.data.SettingsStore
import javax.inject.Inject
import kotlin.experimental.and
import kotlin.experimental.or

class BBMCommand @Inject constructor(
	private val pcStorage: PcStorage,
	private val settingsStore: SettingsStore,
) {

	companion object {
		/**
		 * Length that opcode plus arguments are padded to in generate, before the password is
		 * appended.
		 */
		private const val EXPECTED_COMMAND_LENGTH = 9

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
	 * This is read again on each access, so a changed stored password applies to the next frame;
	 * when none is stored, "000000" is converted instead. Callers index bytes 0 to 2, so the list
	 * must hold at least three bytes.
	 */
	private val netPwd: List<Byte>
		get() =
			(settingsStore.getNetworkPassword() ?: "000000").toByteList()

	/**
	 * The all-targets code 3F FF plus 03 makes 4 bytes, so generate appends 5 zero bytes.
	 */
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
		// This keeps the second and third bytes of the address, so the address must hold at least
		// three bytes.
		val bdAddressPart = targetBdAddress.subList(1, 3)
		val masterAndSlaveCountByte = encodeMasterAndSlaveCountByte(isMaster, syncSlaves)
		val payload =
			(byteListOf(CMD_ASSIGN_IDS) +
					bdAddressPart +
					devId.padToIdByteList() +
					groupId.padToIdByteList() +
					syncGroupId.padToIdByteList() +
					masterAndSlaveCountByte)
		// Unlike generate, this frame gets no padding and only password bytes 1 and 2, but it
		// still advances the packet counter.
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
		// STOP's 0xF2 becomes -14 as a Byte; the same code is repeated as the transparent byte.
		val travelTime = when (direction) {
			MotorDirection.UP -> 2
			MotorDirection.DOWN -> 3
			MotorDirection.STOP -> 0xF2
		}.toByte()
		val transparent = travelTime
		// Opcode, 3-byte target and these 3 bytes make 7 bytes, so generate pads with 2 zeros.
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
		// The stored password is sent reordered as bytes 1, 2, then 0, addressed to all targets
		// without the mode byte.
		val pwd = netPwd.subList(1, 3) + netPwd[0]
		return generate(byteListOf(CMD_SET_REMOTE_PWD) + führungscode + pwd)
	}

	// reset network password
	fun resetRemotePwd(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		// This uses the same byte reordering as setRemotePwd, applied to the all-zero default.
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
		val rcuGenBmDataPart = byteListOf(GEN_CMD_READ_BOOL, GEN_P_INDEX_LAMP_ON)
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
					byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_WORK_POSITION),
		)
	}

	fun requestFloorPosition(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) +
					führungscode +
					byteListOf(GEN_CMD_READ_FLOAT, GEN_P_INDEX_FLOOR_POSITION),
		)
	}

	fun adoptBTParameters(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		// Integer 0x20 is written to the control parameter as 4 bytes; with the opcode and 2-byte
		// target this fills all 9 bytes, so no padding is added.
		val rcuPayload = byteListOf(GEN_CMD_WRITE_INT, GEN_P_INDEX_CONTROL) +
				0x20.toByteList(false).padToSize(4, false)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) + führungscode + rcuPayload,
			false
		)
	}

	fun requestJalnonorModuleHwVersion(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		val rcuGenBmDataPart = byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_HW_VERSION)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) + führungscode + rcuGenBmDataPart,
		)
	}

	fun requestJalnonorModuleFwVersion(target: BBMTarget): List<Byte> {
		val führungscode = target.byteList(false)
		val rcuGenBmDataPart = byteListOf(GEN_CMD_READ_INT, GEN_P_INDEX_FW_VERSION)
		return generate(
			byteListOf(CMD_RCU_GEN_BM_DATA) + führungscode + rcuGenBmDataPart,
		)
	}

	// Pads the command with zeros to a fixed length before appending the network password
	private fun generate(constructedCommand: List<Byte>, shortNetPwd: Boolean = false): List<Byte> {
		// Each generated frame takes a new counter value.
		val packetCounter = pcStorage.getAndIncreaseBBMPacketCounter()
		// If a command is longer than 9 bytes (10 with shortNetPwd), the size is negative and List
		// throws IllegalArgumentException.
		val padding =
			List(EXPECTED_COMMAND_LENGTH + (if (shortNetPwd) 1 else 0) - constructedCommand.size) {
				0x00.toByte()
			}
		// With shortNetPwd, padding grows by one and the password loses its first byte, so a
		// 3-byte password yields the same frame length.
		return bdAddress +
				deviceId + packetCounter +
				constructedCommand + padding + (if (shortNetPwd) netPwd.drop(1) else netPwd)
	}
}

/**
 * Produces the high ID bits with flags, the low ID byte and a mode byte (00 device, 01 group). The
 * take call drops the mode byte when includeModeByte is false.
 */
fun BBMTarget.byteList(includeModeByte: Boolean = true): List<Byte> =
	when (this) {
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
