/*
 * Builds ripple drawables: createRippleDrawable picks a background layer from the given options,
 * optionally adds a mask from createShadowDrawable and wraps them with a single-colour ripple.
 * createDrawable passes its arguments on to ShadowDrawableFactory unchanged.
 */
package com.vk.core.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ShadowDrawableFactory
import l7.k_2
import l7.l_2

object RippleDrawableFactory {

    /**
     * The colour defaults are read from the theme on every call that omits them.
     */
    fun createRippleDrawable(
        backgroundColor: Int = Color.WHITE,
        rippleColor: Int = ThemeUtils.getThemeColor(o90.a_2.d4),
        noShadow: Boolean = false,
        strokeWidth: Int = 0,
        strokeColor: Int = ThemeUtils.getThemeColor(o90.a_2.T2),
        cornerRadius: Float = 0f,
        context: Context? = null,
        bitmap: Bitmap? = null
    ): RippleDrawable {
        // Branches are checked in order: a bitmap wins over a stroke, and without a context both
        // are skipped, so a radius alone or a plain filled rectangle is used.
        val backgroundDrawable = if (bitmap != null && context != null) {
            k_2(context.resources, bitmap).apply {
                if (cornerRadius > 0f) {
                    g(cornerRadius)
                }
            }
        } else if (strokeWidth > 0 && context != null) {
            dq.a_2(context, backgroundColor, strokeWidth, strokeColor, cornerRadius)
        } else if (cornerRadius > 0f) {
            l_2(cornerRadius, backgroundColor)
        } else {
            ShapeDrawable(RectShape()).apply { paint.color = backgroundColor }
        }

        // The third RippleDrawable argument is the mask layer; noShadow passes none.
        val shadowDrawable: Drawable? = if (noShadow) null else createShadowDrawable(cornerRadius)

        return RippleDrawable(createColorStateList(rippleColor), backgroundDrawable, shadowDrawable)
    }

    fun createDrawable(
        context: Context,
        radius: Int,
        color: Int,
        rippleColor: Int,
        inset: Int
    ): Drawable {
        return ShadowDrawableFactory.createDrawable(context, radius, color, rippleColor, inset)
    }

    fun createShadowDrawable(radius: Float): Drawable {
        return DefaultShadowDrawable(radius)
    }

    fun createColorStateList(color: Int): ColorStateList {
        // The same colour is used for every state.
        return ColorStateList.valueOf(color)
    }

    // Used as the ripple's mask layer
    class DefaultShadowDrawable(radius: Float) : l_2(radius, Color.BLACK) {
        /**
         * Reports unknown opacity instead of the value the base class gives.
         */
        override fun getOpacity(): Int {
            return PixelFormat.UNKNOWN
        }
    }
}
