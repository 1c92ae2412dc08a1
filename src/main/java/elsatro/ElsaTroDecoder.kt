/*
 * Decodes images that start with the header from ElsaTroUtils.getElsaTroBytes. The bytes after the
 * header are decoded by BannerItem.decode into RGBA pixels, and the result is cached by its Base64
 * text. Those pixels fill a small pooled bitmap, which BitmapScaler scales into a larger pooled
 * bitmap that is returned. ElsaTroProbe recognizes the format by its header.
 */
package elsatro

import android.graphics.Bitmap
import android.util.Base64
import android.util.LruCache
import android.util.Size
import app.elsatro.ElsaTroUtils
import com.facebook.imageutils.BitmapUtil
import com.vk.imageloader.BitmapScaler
import com.vk.imageloader.ResizeRequest
import com.vk.log.L
import java.nio.ByteBuffer

/**
 * Decodes ElsaTro images and scales the result up to at least [scale] times the hash size,
 * or to the size asked for by a [ResizeRequest] if that is larger.
 */
class ElsaTroDecoder(private val mBitmapPool: nb.d_2) : ib.b_2 {

    /**
     * For example, a 32x20 decoded image gives an output of at least 96x60.
     */
    private val scale = 3
    override fun a(
        encodedImage: kb.e_2,
        fullLength: Int,
        options: kb.i_2,
        request: eb.b_2
    ): kb.c_2 {
        var bitmapImage: Bitmap? = null
        var bitmapThumb: Bitmap? = null
        try {
            val hashHeader = ElsaTroUtils.getElsaTroBytes()
            val probeSize = hashHeader.size
            val pooledByteBuffer = encodedImage.x().S()
            // The image data is everything after the header, up to fullLength.
            val thumbLength = fullLength - probeSize
            val buf = ByteArray(thumbLength)
            pooledByteBuffer.read(probeSize, buf, 0, thumbLength)

            // Debug text, built but never logged
            "decoder input ${Base64.encodeToString(buf, Base64.NO_WRAP)}"

            // Images with identical data share one decoded result through the shared cache.
            val back = decodeCached(buf)
            val size = Size(back.width, back.height)
            val width = size.width
            val height = size.height
            val config = Bitmap.Config.ARGB_8888

            // Needs width*height*4 bytes for ARGB_8888, and back.rgba supplies the pixels.
            bitmapThumb = mBitmapPool.get(width * height * BitmapUtil.getPixelSizeForBitmapConfig(config)).apply {
                reconfigure(width, height, config)
                copyPixelsFromBuffer(ByteBuffer.wrap(back.rgba))
            }

            var doubleW = size.width * scale
            var doubleH = size.height * scale
            // The target replaces both sizes if either one is larger. For example, 96x60 with a
            // target of 80x120 becomes 80x120, even though the width shrinks.
            if (request is ResizeRequest) {
                request.targetSize()?.let {
                    if (it.width > doubleW || it.height > doubleH) {
                        doubleW = it.width
                        doubleH = it.height
                    }
                }
            }

            bitmapImage = mBitmapPool.get(doubleW * doubleH * BitmapUtil.getPixelSizeForBitmapConfig(config)).apply {
                reconfigure(doubleW, doubleH, config)
            }

            BitmapScaler.scale(bitmapThumb, bitmapImage)
            return kb.d_2(
                bitmapImage,
                { bitmap -> bitmap?.let(mBitmapPool::a) },
                kb.h_2.c(0, false, false),
                0
            )
        } catch (t: Throwable) {
            // On failure the output bitmap is passed to mBitmapPool::a before the error is
            // rethrown.
            L.error(t)
            bitmapImage?.let(mBitmapPool::a)
            throw t
        } finally {
            // The small bitmap is only an intermediate, so it is passed to mBitmapPool::a on both
            // success and failure.
            bitmapThumb?.let(mBitmapPool::a)
        }
    }

    internal class ElsaTroProbe : xa.c_2.a_2 {

        /**
         * Returns ElsaTroFormat when xa.e_2.c matches the bytes against the header, and null
         * otherwise.
         */
        override fun a(bytes: ByteArray, probeDepth: Int): xa.c_2? {
            if (xa.e_2.c(bytes, ElsaTroUtils.getElsaTroBytes())) {
                return ElsaTroFormat
            }
            return null
        }

        override fun b(): Int {
            // The header length plus 25 bytes.
            return ElsaTroUtils.getElsaTroBytes().size + 25
        }
    }

    companion object {

        /**
         * Shared by all decoder instances, holds up to 200 entries and is created on first use.
         */
        private val cache by lazy {
            LruCache<String, BannerItem.Back>(200)
        }

        private fun decodeCached(hash: ByteArray): BannerItem.Back {
            val hashStr = Base64.encodeToString(hash, Base64.NO_WRAP)
            val cached = cache[hashStr]
            if (cached != null) {
                return cached
            }

            val back = BannerItem.decode(hash)
            cache.put(hashStr, back)

            return back
        }
    }
}
