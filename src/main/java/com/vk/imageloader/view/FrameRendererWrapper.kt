package com.vk.imageloader.view

import android.graphics.Bitmap
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer

/**
 * Frame renderer of a large GIF: forwards to [delegate], and a frame that runs out of memory is
 * reported as not rendered instead of failing the animation.
 */
class FrameRendererWrapper(private val delegate: BitmapFrameRenderer) : BitmapFrameRenderer by delegate {

    override fun renderFrame(frameNumber: Int, targetBitmap: Bitmap): Boolean =
        try {
            delegate.renderFrame(frameNumber, targetBitmap)
        } catch (e: OutOfMemoryError) {
            false
        }
}
