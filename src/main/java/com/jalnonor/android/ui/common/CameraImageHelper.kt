/*
 * Builds a millisecond-timestamped JPEG path in an "images" folder in app-private storage,
 * creating the folder first. It does not create the file itself.
 */
package com.jalnonor.android.ui.common

import android.content.Context
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class CameraImageHelper {

    companion object {

        fun getImageFile(context: Context): File {
            val formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS")
            val now = LocalDateTime.now().format(formatter)
            val name = "image_${now}.jpg"
            val dir = File(context.filesDir, "images")
            dir.mkdir()
            return File(dir, name)
        }
    }
}
