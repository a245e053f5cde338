/*
 * Encrypts and decrypts byte lists with AES in ECB mode without padding, using the 16-byte KEY
 * from the companion object. Each call builds a new Cipher, so the class keeps no cipher state
 * between calls. Input length must be a multiple of 16 bytes or doFinal throws; any failure is
 * logged with the input as hex and then rethrown to the caller.
 */
package com.jalnonor.android.ble.encryption

import com.jalnonor.android.ble.util.toHexString

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

import timber.log.Timber

class Encryption @Inject constructor() {

    companion object {
        private const val TRANSFORMATION = "AES/ECB/NoPadding"

        private val KEY = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)
    }

    /**
     * Output is as long as the input, e.g. 32 bytes in, 32 out, because NoPadding adds no extra
     * block.
     */
    fun encrypt(input: List<Byte>): List<Byte> {
        return try {
            val specKey = SecretKeySpec(KEY, "AES")
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, specKey)
            cipher.doFinal(input.toByteArray()).toList()
        } catch (t: Throwable) {
            Timber.e(t, "Could not encrypt data ${input.toHexString()}")
            throw t
        }
    }

    fun decrypt(input: List<Byte>): List<Byte> {
        return try {
            val specKey = SecretKeySpec(KEY, "AES")
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, specKey)
            cipher.doFinal(input.toByteArray()).toList()
        } catch (t: Throwable) {
            Timber.e(t, "Could not decrypt data ${input.toHexString()}")
            throw t
        }
    }
}
