/*
 * Draws the image into an offscreen layer and then erases the clip-out path from it, so the shape
 * shows through as transparent. onDraw wraps the parent's drawing between beginClipLayer and
 * endClipLayer, which share saveCount to restore the canvas. Both steps skip all work when the
 * path is empty, so an empty path draws the image normally.
 */
package com.vk.core.view.avatars

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet

import com.vk.imageloader.view.VKImageView

public open class ClippedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VKImageView(context, attrs, defStyleAttr) {

    private var saveCount: Int = 0
    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_OUT keeps destination pixels only where this paint does not draw, so the path area
        // becomes transparent in the layer.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val clipOutPath = Path()

    var clippingEnabled: Boolean = true

    fun resetClipOutPath() {
        clipOutPath.reset()
    }

    fun setClipOutPath(path: Path) {
        clipOutPath.set(path)
        invalidate()
    }

    private fun beginClipLayer(canvas: Canvas) {
        if (!clipOutPath.isEmpty) {
            saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), imagePaint)
        }
    }

    private fun endClipLayer(canvas: Canvas) {
        if (!clipOutPath.isEmpty) {
            canvas.drawPath(clipOutPath, clipPaint)
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (clippingEnabled) {
            beginClipLayer(canvas)
            super.onDraw(canvas)
            endClipLayer(canvas)
        } else {
            super.onDraw(canvas)
        }
    }
}
