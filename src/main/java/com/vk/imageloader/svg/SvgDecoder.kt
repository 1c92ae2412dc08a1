/*
 * Turns SVG bytes into a bitmap. The bytes are copied into a reused scratch array and read as
 * text. The size comes from the resize request or from the text's width/height attributes.
 * QrCodeRenderer.support then draws into a bitmap from bitmapPool, which is returned with
 * releaseBitmap attached.
 */
package com.vk.imageloader.svg

import android.graphics.Bitmap
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.imageutils.BitmapUtil
import com.vk.imageloader.ResizeRequest
import com.vk.log.L
import java.lang.ref.WeakReference
import kotlin.text.Regex
import kotlin.text.RegexOption
import media.qrcode.QrCodeRenderer

/**
 * Decoder for SVG format.
 */
class SvgDecoder(private val bitmapPool: nb.d_2) : ib.b_2 {

    private val byteBufferPool = BufferPool(5)

    override fun a(
        encodedImage: kb.e_2?,
        i: Int,
        options: kb.i_2?,
        frescoConfig: eb.b_2?
    ): kb.c_2 {
        try {
            val cache = byteBufferPool.b()
            // The array may be longer than i bytes, so only the first i are read and decoded.
            val byteArray = cache.acquire(i)

            @Suppress("UNCHECKED_CAST")
            (encodedImage!!.x().S() as PooledByteBuffer).read(0, byteArray, 0, i)
            val svgString = String(byteArray, 0, i, kotlin.text.d_2.b)
            byteBufferPool.a(cache)

            val resizeRequest = frescoConfig as? ResizeRequest
            val resizeSize = resizeRequest?.targetSize()
            val requestedWidth = resizeSize?.width ?: parseSize(widthPattern, svgString)
            val requestedHeight = resizeSize?.height ?: parseSize(heightPattern, svgString)
            // Both sides shrink only when a side is above MAX_BITMAP_SIZE. With a 2048 limit,
            // 4096x1024 gives scale 0.5 and a 2048x512 bitmap, each side kept at least 1.
            val scale = BitmapUtil.MAX_BITMAP_SIZE / maxOf(requestedWidth, requestedHeight, 1)
            val width = if (scale < 1f) maxOf(1, (requestedWidth * scale).toInt()) else requestedWidth
            val height = if (scale < 1f) maxOf(1, (requestedHeight * scale).toInt()) else requestedHeight

            val config = Bitmap.Config.ARGB_8888
            val sizeInBytes = width * height * BitmapUtil.getPixelSizeForBitmapConfig(config)

            @Suppress("CAST_NEVER_SUCCEEDS")
            val bitmap = bitmapPool[sizeInBytes] as Bitmap
            // ARGB_8888 takes 4 bytes per pixel. reconfigure throws if the bitmap's allocation is
            // smaller or if the bitmap is immutable.
            bitmap.reconfigure(width, height, config)
            // A null render result leaves the pixels as obtained. Otherwise the array is read row
            // by row with a stride of width.
            QrCodeRenderer.support.render(svgString, width, height)?.let { color ->
                bitmap.setPixels(color, 0, width, 0, 0, width, height)
            }

            return kb.d_2(bitmap, ::releaseBitmap, kb.h_2.d, 0)
        } catch (e: Throwable) {
            L.error(e)
            throw e
        }
    }

    private fun parseSize(regex: Regex, svgString: String): Int {
        // Falls back to 100 when nothing matches or the digits overflow Int.
        return extractSizeValue(regex, svgString)?.toIntOrNull() ?: 100.also {
            L.log { "Can't determine SVG size by regex $regex" }
        }
    }

    private fun extractSizeValue(regex: Regex, svgString: String): String? {
        // The first match anywhere in the text counts, and only its leading digits, so
        // width="12.5" gives 12.
        return regex.find(svgString)?.groupValues?.get(1)
    }

    private fun releaseBitmap(bitmap: Bitmap) {
        bitmapPool.a(bitmap)
    }

    /**
     * Pool of byte array caches that hands out a new cache when it is empty
     */
    private class BufferPool(
        size: Int
    ) : g2.h_2<ByteArrayCache>(size) {

        override fun b(): ByteArrayCache {
            return super.b() ?: ByteArrayCache()
        }
    }

    /**
     * Byte array cache held by a weak reference
     */
    private class ByteArrayCache {
        private var bufferRef = WeakReference<ByteArray>(null)

        /**
         * Reuses the weakly held array, zeroed, only if it has not been collected and is large
         * enough. Otherwise it allocates exactly size bytes and keeps a weak reference to them.
         */
        fun acquire(size: Int): ByteArray {
            val buffer = bufferRef.get()
                ?.takeIf { it.size >= size }
                ?.also { it.fill(0) }

            return buffer ?: ByteArray(size).also { bufferRef = WeakReference(it) }
        }
    }

    companion object {
        private val widthPattern: Regex by lazy {
            Regex("width=\"(\\d+)", RegexOption.MULTILINE)
        }

        private val heightPattern: Regex by lazy {
            Regex("height=\"(\\d+)", RegexOption.MULTILINE)
        }
    }
}
