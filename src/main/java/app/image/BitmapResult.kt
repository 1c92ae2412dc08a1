/*
 * Pairs a Bitmap with an integer sample size as one read-only result.
 */
package app.image

import android.graphics.Bitmap

class BitmapResult(val bitmap: Bitmap, val sampleSize: Int)
