package com.vk.core.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.roundToInt

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

fun Context.drawableCompat(@DrawableRes id: Int): Drawable? = getDrawableCompat(id)

fun Context.loadDrawable(@DrawableRes id: Int): Drawable? = getDrawableCompat(id)

fun Context.getTypedDrawable(@DrawableRes id: Int): Drawable? = getDrawableCompat(id)

/** A copy of the drawable [id] tinted with the color resource [colorRes]. */
fun Context.getTintedDrawable(@DrawableRes id: Int, @ColorRes colorRes: Int): Drawable? =
    getDrawableCompat(id)?.mutate()?.also { it.tint(getColor(colorRes)) }

/** The color that the theme attribute [attr] of this context points at. */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

/** The color of the color resource [id]. */
@ColorInt
fun Context.getColorFromRes(@ColorRes id: Int): Int = getColor(id)

@ColorInt
fun Context.themeColor(@AttrRes attr: Int): Int = resolveColor(attr)

fun Context.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.quantityString(@PluralsRes id: Int, count: Int): String =
    resources.getQuantityString(id, count, count)

/** Tints the drawable with [color] in place. */
fun Drawable.tint(@ColorInt color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/** Tints the layer [layerId] of this layer drawable with [color]; other drawables stay as they are. */
fun Drawable.setLayerColor(layerId: Int, @ColorInt color: Int) {
    val layer = (this as? android.graphics.drawable.LayerDrawable)?.findDrawableByLayerId(layerId) ?: return
    if (layer is android.graphics.drawable.GradientDrawable) layer.setColor(color) else layer.tint(color)
}

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.dpToPxInt(): Int = dp
