/*
 * Draws a bitmap as a rounded rectangle filling the drawable's size, using a repeating bitmap
 * shader on an anti-aliased paint. The companion supplies a factory that turns bitmap attachments
 * into these drawables with a fixed corner radius, and a helper that picks one of a poll tile's
 * image sizes for a target width.
 */
package com.vk.polls.ui.views

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.vk.dto.common.ImageSize
import com.vk.dto.polls.PollTile
import drawable.DrawableFactory
import image.BitmapAttach
import image.MsgAttachFormatter
import kotlin.math.abs

internal class RoundedBitmapDrawable(
    private val bitmap: Bitmap,
    private val radius: Float
) : Drawable() {

    companion object {
        fun createDrawableFactory(radius: Int): DrawableFactory = BitmapTileDrawableFactory(radius)

        /**
         * Delegates unchanged to findClosestImageSize.
         */
        fun selectImageSize(tile: PollTile, targetWidth: Int): ImageSize {
            return findClosestImageSize(tile, targetWidth)
        }

        // Picks the size whose width is closest to half of the target width.
        fun findClosestImageSize(tile: PollTile, targetWidth: Int): ImageSize {
            val iterator = tile.imageSizes.iterator()
            if (!iterator.hasNext()) {
                return tile.imageSizes[0]
            }
            var best = iterator.next()
            if (!iterator.hasNext()) {
                return best
            }
            // Closeness is measured on the ratio targetWidth/width against 2, not on pixel
            // distance. For a target of 400, widths 150 and 220 give ratios 2.67 and 1.82, so 220
            // wins with a gap of 0.18.
            var minAspectRatio = targetWidth * 1f / best.width.toFloat()
            var bestAspectRatioDiff = abs(minAspectRatio - 2f)
            do {
                val size = iterator.next()
                minAspectRatio = targetWidth * 1f / size.width.toFloat()
                val aspectRatioDiff = abs(minAspectRatio - 2f)
                // Strict comparison, so on a tie the earlier size stays chosen.
                if (bestAspectRatioDiff.compareTo(aspectRatioDiff) > 0) {
                    best = size
                    bestAspectRatioDiff = aspectRatioDiff
                }
            } while (iterator.hasNext())
            return best
        }

        private class BitmapTileDrawableFactory(private val radius: Int) : DrawableFactory {

            /**
             * Only BitmapAttach is accepted, matching the type check in createDrawable.
             */
            override fun accepts(attach: MsgAttachFormatter): Boolean = attach is BitmapAttach

            override fun createDrawable(attach: MsgAttachFormatter): Drawable? {
                return if (attach is BitmapAttach) {
                    RoundedBitmapDrawable(attach.bitmap, radius.toFloat())
                } else {
                    null
                }
            }
        }
    }

    /**
     * The shader is built while the paint is initialised, reading the bitmap given to the
     * constructor.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        shader = createShader()
    }

    private val rect = RectF()

    /**
     * REPEAT tiling draws the bitmap at its own size without scaling and repeats it when the
     * bounds are larger.
     */
    fun createShader() =
        BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        // The rect starts at the origin rather than at bounds.left/top, so the bitmap's top-left
        // corner lines up with the rect's corner.
        rect.set(0f, 0f, width, height)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        paint.colorFilter = filter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
