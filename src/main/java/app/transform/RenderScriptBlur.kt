/*
 * Runs the RenderScript intrinsic blur over a bitmap and writes the result back into that same
 * bitmap, which it also returns. The RenderScript context is destroyed even when a step throws.
 */
package app.transform

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * Blurs a bitmap in place with RenderScript's intrinsic blur; throws RSRuntimeException where
 * RenderScript is not available.
 */
@Suppress("DEPRECATION")
internal object RenderScriptBlur {

    /**
     * The radius is clamped rather than rejected: 0 blurs as 1 and 40 as 25.
     */
    fun blur(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            // The output takes the input's type, so copyTo fits the bitmap's size and format.
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            // The intrinsic takes radii in (0, 25].
            script.setRadius(radius.coerceIn(1, 25).toFloat())
            script.setInput(input)
            script.forEach(output)
            output.copyTo(bitmap)
            script.destroy()
            input.destroy()
            output.destroy()
        } finally {
            rs.destroy()
        }
        return bitmap
    }
}
