/*
 * Sends commands to BBM devices over Bluetooth LE advertising. Every command method follows the
 * same path: it builds a plain byte list with BBMCommand, runs it through encrypt, logs both forms
 * as hex, and hands the encrypted bytes to BleAdvertiser for a set time. The class holds no state
 * of its own beyond the three injected collaborators. Only two methods add ordering on top of
 * that: assignIDs always follows its own advertisement with adoptBTParameters for the same device,
 * and reset suspends the caller for six seconds after advertising.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.command.BBMCommand
import com.jalnonor.android.ble.encryption.Encryption
import com.jalnonor.android.ble.util.toBBMCommandHexString
import com.jalnonor.android.ble.util.toByteList
import com.jalnonor.android.ble.util.toHexString
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import timber.log.Timber

@Singleton
class BleBBMService
@Inject
constructor(
    private val encryption: Encryption,
    private val bbmCommand: BBMCommand,
    private val bleAdvertiser: BleAdvertiser,
) {
    // Says which devices a command addresses: every device, one device by devId, or one group by
    // groupId. It is passed unchanged to BBMCommand, which puts it into the command bytes.
    sealed class BBMTarget {
        object All : BBMTarget()
        data class DevId(val devId: Int) : BBMTarget()
        data class GroupId(val groupId: Int) : BBMTarget()
    }

    // Passed unchanged to BBMCommand.moveMotor, which turns it into the bytes of the motor
    // command.
    enum class MotorDirection { UP, DOWN, STOP }

    // This command takes no target, so it is not limited to one device or group. The caller can
    // change how long it is advertised; the default comes from
    // BleAdvertiser.DEFAULT_DURATION_MILLIS.
    suspend fun searchNearby(duration: Long = BleAdvertiser.DEFAULT_DURATION_MILLIS) {
        val command = bbmCommand.searchNearby()
        val encryptedCommand = encrypt(command)

        Timber.d(
            "searchNearby with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand, duration)
    }

    // Same as searchNearby, except that devId is turned into a byte list with toByteList and
    // placed inside the command.
    suspend fun searchNearbyForDevId(devId: Int, duration: Long = BleAdvertiser.DEFAULT_DURATION_MILLIS) {
        val command = bbmCommand.searchNearbyForDevId(devId.toByteList())
        val encryptedCommand = encrypt(command)

        Timber.d(
            "searchNearby for devId $devId with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand, duration)
    }

    suspend fun assignIDs(
        bdAddress: String,
        devId: Int,
        groupId: Int,
        syncGroupId: Int,
        isSyncMaster: Boolean,
        syncSlaveCount: Int,
    ) {
        // bdAddress and the three ids are turned into byte lists before BBMCommand puts them into
        // the command. isSyncMaster and syncSlaveCount are passed as they are, with no check on
        // range.
        val command =
            bbmCommand.assignIds(
                bdAddress.toByteList(),
                devId.toByteList(),
                groupId.toByteList(),
                syncGroupId.toByteList(),
                isSyncMaster,
                syncSlaveCount,
            )
        val encryptedCommand = encrypt(command)

        Timber.d(
            "assignIDs devId $devId groupId $groupId syncGroupId $syncGroupId isSyncMaster $isSyncMaster syncSlaveCount $syncSlaveCount with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        // The assignment is advertised for a fixed 1000 ms rather than the default.
        // adoptBTParameters then goes to BBMTarget.DevId(devId), the id just assigned, so its
        // advertisement starts only after this advertise call returns.
        bleAdvertiser.advertise(encryptedCommand, advertisingDurationMillis = 1000)
        adoptBTParameters(BBMTarget.DevId(devId))
    }

    suspend fun requestBTModuleVersion(target: BBMTarget) {
        val command = bbmCommand.requestBTModuleVersion(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "requestBTModuleVersion for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        // No duration is passed here, so the call uses the default of the advertise parameter in
        // BleAdvertiser. The same holds for every other call that leaves out
        // advertisingDurationMillis.
        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun motorControl(target: BBMTarget, motorDirection: MotorDirection) {
        val command = bbmCommand.moveMotor(target, motorDirection)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "motorControl for target $target motorDirection $motorDirection with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun lightControl(target: BBMTarget, lightEnabled: Boolean) {
        val command = bbmCommand.setLightEnabled(target, lightEnabled)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "lightControl for target $target enabled $lightEnabled with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun reset(target: BBMTarget) {
        val command = bbmCommand.reset(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "reset for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand, advertisingDurationMillis = 1000)
        // The caller stays suspended for 6000 ms after the 1000 ms advertisement, so a coroutine
        // that sends commands one after another does not send its next command until this pause
        // ends.
        delay(6000)
    }

    // This is the only command that sets the remote password without any target, so BBMCommand
    // alone decides what the command contains.
    suspend fun setRemotePwd() {
        val command = bbmCommand.setRemotePwd()
        val encryptedCommand = encrypt(command)

        Timber.d(
            "setRemotePwd with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}"
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun resetRemotePwd(target: BBMTarget) {
        val command = bbmCommand.resetRemotePwd(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "resetRemotePwd with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        // Like the other commands that change device settings, this one is advertised for a fixed
        // 1000 ms.
        bleAdvertiser.advertise(encryptedCommand, advertisingDurationMillis = 1000)
    }

    @Deprecated("The command currently does not work due to a firmware bug")
    suspend fun restoreFactorySettings(target: BBMTarget) {
        val command = bbmCommand.restoreFactorySettings(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "restoreFactorySettings for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand, advertisingDurationMillis = 1000)
    }

    suspend fun requestLight(target: BBMTarget) {
        val command = bbmCommand.requestLight(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "requestLight for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun requestWorkPosition(target: BBMTarget) {
        val command = bbmCommand.requestWorkPosition(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "requestWorkPosition for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun requestFloorPosition(target: BBMTarget) {
        val command = bbmCommand.requestFloorPosition(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "requestFloorPosition for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    // Private and called only from assignIDs, so it always runs straight after an ID assignment
    // and addresses the device that was just assigned.
    private suspend fun adoptBTParameters(target: BBMTarget) {
        val command = bbmCommand.adoptBTParameters(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "adoptBTParameters with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand, advertisingDurationMillis = 1000)
    }

    suspend fun requestJalnonorModuleHwVersion(target: BBMTarget) {
        val command = bbmCommand.requestJalnonorModuleHwVersion(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "requestJalnonorModuleHwVersion for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    suspend fun requestJalnonorModuleFwVersion(target: BBMTarget) {
        val command = bbmCommand.requestJalnonorModuleFwVersion(target)
        val encryptedCommand = encrypt(command)

        Timber.d(
            "requestJalnonorModuleFwVersion for target $target with command ${command.toBBMCommandHexString()} encrypted ${encryptedCommand.toHexString()}",
        )

        bleAdvertiser.advertise(encryptedCommand)
    }

    // Every command method calls this single wrapper around Encryption.encrypt. The unencrypted
    // list it receives is still logged by the caller next to the encrypted result.
    private fun encrypt(byteArray: List<Byte>): List<Byte> {
        return encryption.encrypt(byteArray)
    }
}
