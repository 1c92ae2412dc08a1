/*
 * ImageView helpers: one sets a drawable tinted with a color through ThemeUtils, the other passes
 * the view to an AutoPlayListener's bind.
 */
package com.vk.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import autoplay.AutoPlayListener
import com.vk.core.ui.themes.ThemeUtils

public fun ImageView.setImageDrawable(drawable: Drawable?, @ColorInt color: Int) {
    ThemeUtils.setTintedImageDrawable(this, drawable, color)
}

public fun ImageView.applyTo(loader: AutoPlayListener) {
    loader.bind(this)
}
