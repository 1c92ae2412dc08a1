package com.vk.core.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.IdRes

/**
 * Tints the layer [layerId] of a layer drawable, or the whole drawable when it has no such layer.
 */
fun Drawable.tintDrawable(@IdRes layerId: Int, @ColorInt color: Int) {
    ((this as? LayerDrawable)?.findDrawableByLayerId(layerId) ?: this).mutate().setTint(color)
}
