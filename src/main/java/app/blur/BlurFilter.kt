/*
 * Contract for blurring a bitmap by a given radius and returning the result.
 */
package app.blur

import android.graphics.Bitmap

interface BlurFilter {
    fun blur(bitmap: Bitmap, radius: Float): Bitmap
}
