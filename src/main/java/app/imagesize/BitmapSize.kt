/*
 * Wraps a bitmap and reports its pixel width as its size.
 */
package app.imagesize

import android.graphics.Bitmap

class BitmapSize(val bitmap: Bitmap) : ImageSize {

    val width get() = bitmap.width

    override fun toString() = "[bitmap size=${width}]"

}
