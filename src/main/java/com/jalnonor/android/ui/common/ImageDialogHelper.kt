/*
 * Shows an image from a Uri in a cancelable dialog that also closes when tapped. Glide decodes the
 * Bitmap asynchronously, and the bitmap is set and the dialog shown only once it is ready. The
 * window width is then sized so the picture fits within 90 percent of the screen both ways.
 */
package com.jalnonor.android.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalnonor.android.databinding.LayoutImageBinding
import kotlin.math.min

class ImageDialogHelper {

    fun openImageDialog(context: Context, uri: Uri) {
        val binding = LayoutImageBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()
        // Tapping the image layout dismisses the dialog as well.
        binding.root.setOnClickListener {
            dialog.dismiss()
        }
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                binding.imageIv.setImageBitmap(resource)
                dialog.show()
                val displayMetrics = DisplayMetrics()
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val displayWidth = displayMetrics.widthPixels * 0.9
                val displayHeight = displayMetrics.heightPixels * 0.9
                val imageWidth = resource.width
                val imageHeight = resource.height
                val scaleX = displayWidth.toFloat() / imageWidth
                val scaleY = displayHeight.toFloat() / imageHeight
                // Taking the smaller factor keeps both sides in bounds. For example, a 2000x1000
                // image on a 1080x1920 screen gives scaleX 972/2000 = 0.486 and scaleY 1728/1000 =
                // 1.728. So the scale is 0.486 and the width is 972.
                val scale = min(scaleX, scaleY)
                val scaleWidth = imageWidth * scale
                dialog.window?.setLayout(scaleWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            // Glide calls this when it releases the bitmap, and the view must drop its reference
            // so a recycled bitmap is never drawn.
            override fun onLoadCleared(placeholder: Drawable?) {
                binding.imageIv.setImageDrawable(null)
            }
        }
        Glide.with(binding.imageIv)
            .asBitmap()
            .load(uri)
            .into(target)
    }
}
