/*
 * Wraps a drawable and reports its intrinsic width as its size.
 */
package app.imagesize

import android.graphics.drawable.Drawable

class DrawableSize(val drawable: Drawable) : ImageSize {

    val width get() = drawable.intrinsicWidth

    override fun toString() = "[drawable size=${width}]"

}
