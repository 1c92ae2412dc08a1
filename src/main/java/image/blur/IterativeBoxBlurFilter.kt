/*
 * Blurs the given bitmap in place with NativeBlurFilter using 3 box-blur passes, then returns that
 * same mutated bitmap.
 */
package image.blur

import android.graphics.Bitmap
import com.facebook.imagepipeline.nativecode.NativeBlurFilter

class IterativeBoxBlurFilter : BlurFilter {
    override fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        // The radius is truncated, not rounded, so 2.9f becomes 2 and any radius below 1f becomes
        // 0.
        NativeBlurFilter.iterativeBoxBlur(bitmap, 3, radius.toInt())
        return bitmap
    }
}
