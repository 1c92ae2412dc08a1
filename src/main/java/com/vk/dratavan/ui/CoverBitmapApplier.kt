/*
 * Puts a loaded bitmap on the VideoView's cover image and can be passed as a one-argument
 * callback. For restricted content, it first applies a color filter to the cover, using the
 * blurred or plain overlay color depending on hasBlur.
 */
package com.vk.dratavan.ui

import android.graphics.Bitmap
import resources.LibVideoColors
import androidx.core.content.ContextCompat

class CoverBitmapApplier(
    private val isRestricted: Boolean,
    private val videoView: VideoView,
    private val hasBlur: Boolean,
) : Function1<Bitmap, Unit> {

    override fun invoke(p1: Bitmap) {
        setCoverBitmap(p1)
    }

    fun setCoverBitmap(bitmap: Bitmap) {
        if (isRestricted) {
            videoView.videoCover.setColorFilter(
                ContextCompat.getColor(videoView.context, if (hasBlur) LibVideoColors.coverOverlayBlurred else LibVideoColors.coverOverlay)
            )
        }
        // The cover background is cleared on a later main-thread pass through post, while the
        // bitmap is set immediately below.
        videoView.post {
            clearBackground(videoView)
        }
        videoView.videoCover.setImageBitmap(bitmap)
    }

    companion object {
        fun clearBackground(view: VideoView) {
            view.videoCover.background = null
        }
    }
}
