/*
 * Encrypts a set-friendly-name command through the service, logs both the plain and the encrypted
 * bytes at debug level, then sends the encrypted bytes over the device connection.
 */
package com.jalnonor.android.ble

import com.jalnonor.android.ble.util.toBCMCommandHexString
import com.jalnonor.android.ble.util.toHexString
import timber.log.Timber

suspend fun BleBCMService.sendSetFriendlyNameCommand(command: List<Byte>) =
	encrypt(command).let { encryptedCommand ->
		Timber.d(
			"setFriendlyName with command ${command.toBCMCommandHexString()} encrypted ${encryptedCommand.toHexString()}"
		)
		deviceConnection.sendData(encryptedCommand)
	}
