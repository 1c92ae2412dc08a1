/*
 * Exposes a Drawable's alpha as an Int Property named thumbAlpha, reading and writing
 * Drawable.alpha directly.
 */
package com.vk.dratavan.ui

import android.graphics.drawable.Drawable
import android.util.Property

class ThumbAlphaProperty(intClass: Class<Int>) : Property<Drawable, Int>(intClass, "thumbAlpha") {
    override fun get(d: Drawable): Int = d.alpha

    override fun set(d: Drawable, alpha: Int) {
        d.alpha = alpha
    }
}
