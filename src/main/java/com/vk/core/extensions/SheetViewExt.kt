package com.vk.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Sets all four paddings of the view (start and end as the layout direction has them). */
fun View.applyPaddings(start: Int, top: Int, end: Int, bottom: Int) = setPaddingRelative(start, top, end, bottom)

/** The drawable [id] tinted with [color]; null when it can't be loaded. */
fun Context.tintedDrawable(@DrawableRes id: Int, @ColorInt color: Int): Drawable? =
    ContextCompat.getDrawable(this, id)?.mutate()?.apply { setTint(color) }
