// Stand-in for com.vk.media.qrcode.QRCodeGenerate, the bridge to the native QR code library
// (not served by any registry). The library is not part of this build: isAvailable() answers false,
// so callers take their "no QR code" path.
package com.vk.media.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

object QRCodeGenerate {

    /** Whether the native QR library is loaded. */
    @JvmStatic
    fun isAvailable(): Boolean = false

    /** The QR code of [text] as size x size ARGB pixels, drawn by the native library. */
    @JvmStatic
    external fun nativeRenderSvg(text: String, size: Int, borderWidth: Int): IntArray

    /**
     * The QR code of [text] as a size x size bitmap, with [logo] (if any) drawn in its middle.
     * Call only when [isAvailable].
     */
    @JvmStatic
    fun generate(context: Context, text: String, size: Int, logo: Bitmap?, withBorder: Boolean): Bitmap {
        val pixels = nativeRenderSvg(text, size, if (withBorder) 1 else 0)
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        if (logo != null) {
            val side = size / 5
            val left = (size - side) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, left, left + side, left + side), null)
        }
        return bitmap
    }
}
