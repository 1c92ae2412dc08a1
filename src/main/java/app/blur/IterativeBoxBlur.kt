/*
 * Blurs the bitmap in place with a native box blur and returns the same object.
 */
package app.blur

import android.graphics.Bitmap

import com.facebook.imagepipeline.nativecode.NativeBlurFilter

class IterativeBoxBlur : BlurFilter {

    override fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        // Three passes; the float radius is truncated, so 2.9 blurs with radius 2.
        NativeBlurFilter.iterativeBoxBlur(bitmap, 3, radius.toInt())
        return bitmap
    }
}
