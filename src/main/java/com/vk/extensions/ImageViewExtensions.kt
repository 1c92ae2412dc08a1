/*
 * ImageView helpers that hand theming to ThemeUtils and loading to ImageLoadOptions.applyTo.
 */
package com.vk.extensions

import android.graphics.PorterDuff
import android.widget.ImageView
import com.vk.core.ui.themes.ThemeUtils
import imageloader.ImageLoadOptions
import resources.ColorStateListResolver

object ImageViewExtensions {

    /**
     * The color is resolved against the current theme into a tint list, and SRC_IN is the default
     * blend mode.
     */
    fun ImageView.setTint(color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
        imageTintList = ColorStateListResolver.resolve(ThemeUtils.currentTheme, color)
        imageTintMode = mode
    }

    fun ImageView.setTintAttr(attr: Int, mode: Int) {
        ThemeUtils.applyTintAttr(this, attr, mode)
    }

    fun ImageView.loadInto(imageLoadOptions: ImageLoadOptions) {
        imageLoadOptions.applyTo(this)
    }
    /**
     * Differs from loadInto only by passing false as the second argument to applyTo.
     */
    fun ImageView.load(imageLoadOptions: ImageLoadOptions) {
        imageLoadOptions.applyTo(this, false)
    }
}
