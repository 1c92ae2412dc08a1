/*
 * Contract for blurring a Bitmap by a float radius and returning the result as a Bitmap.
 */
package image.blur

import android.graphics.Bitmap

interface BlurFilter {
    fun blur(bitmap: Bitmap, radius: Float): Bitmap
}
