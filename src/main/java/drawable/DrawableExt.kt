/*
 * Turns a Drawable into a Bitmap of the given size, which defaults to the intrinsic size. A
 * BitmapDrawable with a matching config is returned as is or scaled. Any other drawable is painted
 * onto a new bitmap.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    if (this is BitmapDrawable) {
        if (bitmap == null) throw IllegalArgumentException("bitmap is null")
        // A null config accepts any bitmap config. When the size also matches, the drawable's own
        // bitmap object is returned, not a copy.
        if (config == null || bitmap.config == config) {
            if (width == bitmap.width && height == bitmap.height) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    // draw paints into the current bounds, so the bounds are saved, stretched to the new bitmap,
    // and then put back.
    val oldLeft = bounds.left
    val oldTop = bounds.top
    val oldRight = bounds.right
    val oldBottom = bounds.bottom

    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))

    // Restore the original bounds and return the bitmap.
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}
