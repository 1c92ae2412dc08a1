package com.vk.core.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as AndroidColorUtils

/**
 * Colour helpers: alpha as a fraction, relative luminance, and whether a colour is light enough
 * to need dark content (icons, text) on top of it.
 */
object ColorUtils {

    /** [color] with its alpha set to [alpha] (0..1). */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Float): Int {
        return AndroidColorUtils.setAlphaComponent(color, Math.round(255 * alpha.coerceIn(0f, 1f)))
    }

    /** [color] with its alpha set to [alpha] (0..255). */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int = AndroidColorUtils.setAlphaComponent(color, alpha)

    @JvmStatic
    @ColorInt
    fun setAlphaComponent(@ColorInt color: Int, alpha: Float): Int = withAlpha(color, alpha)

    @JvmStatic
    @ColorInt
    fun applyAlpha(@ColorInt color: Int, alpha: Float): Int = withAlpha(color, alpha)

    /** Relative luminance of [color], from 0 (black) to 1 (white). */
    @JvmStatic
    fun luminance(@ColorInt color: Int): Double = AndroidColorUtils.calculateLuminance(color or (0xFF shl 24))

    /** True when dark content reads better on [color] than light content. */
    @JvmStatic
    fun isLightColor(@ColorInt color: Int): Boolean {
        return Color.alpha(color) != 0 && luminance(color) > 0.5
    }

    @JvmStatic
    fun isLight(@ColorInt color: Int): Boolean = isLightColor(color)

    @JvmStatic
    fun needsDarkStatusBarIcons(@ColorInt color: Int): Boolean = isLightColor(color)

    @JvmStatic
    fun needsDarkNavigationBarIcons(@ColorInt color: Int): Boolean = isLightColor(color)
}
