package com.vk.core.extensions

import android.content.res.TypedArray
import android.graphics.drawable.Drawable

/** The drawable at [index], or what [default] gives when the attribute is not set. */
inline fun TypedArray.getDrawableOrDefault(index: Int, default: () -> Drawable?): Drawable? =
    if (hasValue(index)) getDrawable(index) else default()
