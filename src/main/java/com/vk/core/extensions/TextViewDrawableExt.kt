package com.vk.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** Sets the start-side compound drawable, keeping the others; null clears it. */
fun TextView.setDrawableLeft(drawable: Drawable?) {
    val drawables = compoundDrawables
    setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
}

/** The drawable tinted with the colour value [tint]. */
fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt tint: Int): Drawable? =
    context.getDrawable(drawableRes)?.mutate()?.apply { setTint(tint) }
