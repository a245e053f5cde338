/*
 * Copies an image behind a content Uri into a "logos" folder in app-private storage and returns a
 * file Uri for the copy, or deletes such a copy. saveLogo takes the extension from the source's
 * MIME type, builds a timestamped name, creates the folder, then streams the bytes with
 * copyCompat. On failure the partial file is removed and null is returned.
 */
package com.jalnonor.android.ui.common

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import timber.log.Timber

class BrandLogoHelper {

    companion object {
        private const val BRAND_LOGO_FILE_NAME_PREFIX = "brand_logo"

        fun saveLogo(context: Context, uri: Uri): Uri? {
            val fileExtension = getFileExtension(context, uri)
            val fileName = getFileName(fileExtension)
            val file = getFile(context, fileName)
            file.parentFile?.mkdir()
            try {
                // When the resolver gives no stream, the function returns null before anything is
                // written.
                val inputStream = context.contentResolver.openInputStream(uri) ?: return null
                inputStream.use {
                    file.outputStream().use { outputStream ->
                        copyCompat(inputStream, outputStream)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                // Removes any partly written copy so no truncated logo is left behind.
                file.delete()
                return null
            }
            return Uri.fromFile(file)
        }

        fun deleteLogo(uri: Uri) {
            // toFile accepts only file-scheme Uris, such as the ones saveLogo returns.
            val file = uri.toFile()
            file.delete()
        }

        // FileUtils.copy is only available from API 29 on, older versions copy by hand.
        private fun copyCompat(inputStream: InputStream, outputStream: OutputStream) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    // read returns -1 at the end of the stream, and a count of zero also ends the
                    // loop.
                    if (read <= 0) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            } else {
                FileUtils.copy(inputStream, outputStream)
                outputStream.flush()
            }
        }

        private fun getFileExtension(context: Context, uri: Uri): String? {
            val mimeType = context.contentResolver.getType(uri)
            // This is null when the type is unknown or has no mapping, and the name then has no
            // extension.
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        }

        private fun getFileName(fileExtension: String?): String {
            val formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS")
            val now = LocalDateTime.now().format(formatter)
            // A png saved at 14:05:09.042 becomes brand_logo_<date>_140509_042.png. With a null
            // extension, no dot is added.
            return "${BRAND_LOGO_FILE_NAME_PREFIX}_${now}${fileExtension?.let { ".$it" } ?: ""}"
        }

        private fun getFile(context: Context, fileName: String): File {
            val dir = File(context.filesDir, "logos")
            return File(dir, fileName)
        }
    }
}
