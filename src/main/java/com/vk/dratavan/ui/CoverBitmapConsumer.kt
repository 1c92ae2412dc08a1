/*
 * Receives a loaded cover bitmap and shows it in the video view's cover image. For restricted
 * videos the cover is tinted first, with the blur tint color when hasBlur is set and the plain
 * restricted tint otherwise.
 */
package com.vk.dratavan.ui

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.vk.dratavan.VideoColorIds
import resources.ColorResourceIds

internal class CoverBitmapConsumer(
    private val isRestricted: Boolean,
    private val videoView: VideoView,
    private val hasBlur: Boolean
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (isRestricted) videoView.videoCover.setColorFilter(
            ContextCompat.getColor(
                videoView.context,
                if (hasBlur) VideoColorIds.restrictedBlurTint else ColorResourceIds.restrictedTint
            )
        )
        // The cover background is cleared on a later main-loop pass, while the bitmap is set at
        // once below.
        videoView.post {
            clearBackground(videoView)
        }
        videoView.videoCover.setImageBitmap(bitmap)
    }

    companion object {
        private fun clearBackground(view: VideoView) = with(view) {
            videoCover.background = null
        }
    }
}
