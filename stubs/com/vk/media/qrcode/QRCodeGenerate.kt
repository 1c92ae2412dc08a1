// Stand-in for com.vk.media.qrcode.QRCodeGenerate, the bridge to the native QR code library
// (not served by any registry). It hands on to ZXing's QR encoder (com.google.zxing:core).
package com.vk.media.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QRCodeGenerate {

    /** Whether the QR library is loaded: ZXing always is. */
    @JvmStatic
    fun isAvailable(): Boolean = true

    /** The QR code of [text] as size x size ARGB pixels, with a quiet zone of [borderWidth] modules. */
    @JvmStatic
    fun nativeRenderSvg(text: String, size: Int, borderWidth: Int): IntArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to borderWidth))
        return IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
    }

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
