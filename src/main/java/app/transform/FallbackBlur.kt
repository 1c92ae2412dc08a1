/*
 * Blurs a bitmap on the CPU by averaging each pixel's channels with its neighbours, first along
 * rows into a scratch array, then along columns back. It works on a copy unless the caller allows
 * reuse and the bitmap is mutable.
 */
package app.transform

import android.graphics.Bitmap

/**
 * A plain box blur for when RenderScript fails: one horizontal and one vertical pass of the given
 * radius. Returns null for a radius below 1.
 */
internal object FallbackBlur {

    fun blur(source: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        if (radius < 1) return null
        val bitmap = if (canReuseInBitmap && source.isMutable) source else source.copy(source.config ?: Bitmap.Config.ARGB_8888, true)
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        boxPass(pixels, tmp, w, h, radius, horizontal = true)
        boxPass(tmp, pixels, w, h, radius, horizontal = false)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the edges, so n shrinks there: with radius 2 the first
                // pixel averages 3 values and a middle one 5.
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val p = src[if (horizontal) line * w + k else k * w + line]
                    // ushr keeps alpha unsigned; shr would carry the sign bit of an opaque pixel
                    // into the sum.
                    a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                }
                dst[if (horizontal) line * w + i else i * w + line] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
