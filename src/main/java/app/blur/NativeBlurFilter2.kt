/*
 * Blurs in place with Fresco's native iterative box blur, three passes, radius truncated to Int,
 * returning the same bitmap.
 */
package app.blur

import android.graphics.Bitmap
import com.facebook.imagepipeline.nativecode.NativeBlurFilter

class NativeBlurFilter2 : BlurFilter {
    override fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        NativeBlurFilter.iterativeBoxBlur(bitmap, 3, radius.toInt())
        return bitmap
    }
}
