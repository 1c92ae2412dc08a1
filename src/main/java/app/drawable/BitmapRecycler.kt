/*
 * Releases drawables by recycling the bitmap of a BitmapDrawable and leaves any other drawable
 * untouched.
 */
package app.drawable

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.facebook.common.references.ResourceReleaser

public object BitmapRecycler : ResourceReleaser<Drawable> {
    override fun release(value: Drawable) {
        when (value) {
            is BitmapDrawable -> value.bitmap.recycle()
        }
    }
}
