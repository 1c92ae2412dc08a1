/*
 * Turns SVG image data into a pooled ARGB_8888 bitmap. a() copies the encoded bytes into a
 * reusable array and reads them as text. It takes the size from the request options or from the
 * markup, asks bitmapPool for enough bytes and has SvgRasterizer fill the pixels. Any failure is
 * logged and answered with a fresh 1x1 placeholder rather than an exception. A bitmap that is
 * returned goes back through returnBitmap when it is released.
 */
package svg

import android.graphics.Bitmap
import android.util.Size
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.imageutils.BitmapUtil
import com.vk.log.L
import i2.g_2
import app.image.ImageRequestInfo
import java.lang.ref.WeakReference
import l8.b_2
import n8.c_2
import n8.d_2
import n8.e_2
import n8.h_2
import render.SvgRasterizer

class SvgDecoder(private val bitmapPool: q8.i_2) : b_2 {
    private val byteArrayPool = ByteArrayPool(5)

    class ByteArrayHolder {
        // The weak reference lets the garbage collector reclaim an idle buffer, in which case
        // acquire simply allocates again.
        var bufferRef = WeakReference<ByteArray?>(null)

        fun acquire(bytesNeeded: Int): ByteArray {
            var buffer = bufferRef.get()

            // A cached buffer that is larger than needed is reused as is, because a() reads and
            // decodes only the first length bytes.
            if (buffer == null || buffer.size < bytesNeeded) {
                // Buffer is not valid, allocate new one
                buffer = ByteArray(bytesNeeded)
                bufferRef = WeakReference(buffer)
            }

            return buffer
        }
    }

    class ByteArrayPool(size: Int) : g_2<ByteArrayHolder>(size) {
        override fun b(): ByteArrayHolder {
            // When super.b() yields null, a new empty holder is made, so callers always get a
            // holder.
            return super.b() ?: ByteArrayHolder()
        }
    }

    override fun a(encodedImage: e_2, length: Int, qualityInfo: n8.i_2, options: h8.c_2): c_2 {
        return try {
            // Extract byte buffer from encoded image
            val pooledByteBufferRef = encodedImage.q().C() as PooledByteBuffer
            val byteArrayHolder = byteArrayPool.b()
            val byteArray = byteArrayHolder.acquire(length)
            pooledByteBufferRef.read(0, byteArray, 0, length)

            // Extract required SVG headers
            val imageSource = String(byteArray, 0, length)
            // The String already holds its own copy of the bytes, so the holder can be passed to
            // byteArrayPool.a before rasterizing.
            byteArrayPool.a(byteArrayHolder)
            val imageRequestInfo = options as? ImageRequestInfo
            // An explicit size on the request wins over the markup; without one, parseSize uses
            // 100 for each dimension it cannot find.
            val size = imageRequestInfo?.size ?: parseSize(imageSource)
            val width = size.width
            val height = size.height
            val bitmapConfig = Bitmap.Config.ARGB_8888
            require(width > 0 && height > 0) { "Invalid SVG size: ${width}x$height" }
            // multiplyExact throws ArithmeticException on overflow, and the outer catch turns that
            // into the placeholder; for example, 200x150 at 4 bytes per ARGB_8888 pixel asks for
            // 120000 bytes.
            val bitmapSize = Math.multiplyExact(
                Math.multiplyExact(width, height),
                BitmapUtil.getPixelSizeForBitmapConfig(bitmapConfig)
            )
            val bitmap = bitmapPool.get(bitmapSize)
            try {
                val pixels = SvgRasterizer.rasterize(imageSource, width, height)

                // Draw XML to bitmap
                bitmap.reconfigure(width, height, bitmapConfig)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            } catch (error: Throwable) {
                returnBitmap(bitmap)
                throw error
            }

            d_2(bitmap, { returnBitmap(it) }, h_2.d, 0)
        } catch (error: Throwable) {
            L.e(error)
            emptyBitmap
        }
    }

    private fun returnBitmap(bitmap: Bitmap) {
        bitmapPool.a(bitmap) // Return bitmap to pool
    }

    private fun extractGroup(pattern: Regex, value: String): String? {
        // Return first matching group or null if no match
        return pattern.find(value)?.groupValues?.get(1)
    }

    private fun parseSize(imageSource: String): Size {
        // Try to parse width and height from the SVG (tag)
        val width = extractGroup(widthPattern, imageSource)?.toInt() ?: run {
            L.w("${SvgDecoder::class.java.simpleName}: Can't determine SVG width")

            100
        }
        val height = extractGroup(heightPattern, imageSource)?.toInt() ?: run {
            L.w("${SvgDecoder::class.java.simpleName}: Can't determine SVG height")

            100
        }

        return Size(width, height)
    }

    companion object {
        /**
         * Compiled on first use and then shared by every decoder.
         */
        private val widthPatternLazy = lazy { Regex("width=\"(\\d+)", RegexOption.MULTILINE) }
        private val heightPatternLazy = lazy { Regex("height=\"(\\d+)", RegexOption.MULTILINE) }
        /**
         * Each failed decode gets a new one, as its consumer closes it and so recycles the bitmap.
         */
        private val emptyBitmap: d_2
            get() = d_2(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), { it.recycle() }, h_2.d, 0)
        private val heightPattern: Regex
            get() = heightPatternLazy.value
        private val widthPattern: Regex
            get() = widthPatternLazy.value
    }
}
