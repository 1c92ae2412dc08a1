package com.vk.core.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts drawable at the end of the text (null clears it), at its own size. */
fun TextView.setCompoundDrawable(drawable: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
}
