/*
 * Builds theme-coloured drawables for the switcher: a logo drawable in one of two styles, and a
 * rounded button background whose ripple stays inside the same corner radius.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration.ActionButtonsStyle
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration.LogoStyle
import drawables.LogoDrawableFactory
import resources.ThemeAttrs

internal class ButtonStyleDrawables {

    fun createLogoDrawable(style: LogoStyle, context: Context): Drawable? {
        return when (style) {
            LogoStyle.DARK -> {
                val drawable = LogoDrawableFactory.create(context)
                // In DARK style the primary colour comes from the theme and the secondary colour
                // is set to 0, which as an ARGB value is fully transparent.
                LogoDrawableFactory.setPrimaryColor(drawable, resolveColor(context, ThemeAttrs.colorLogoDark))
                LogoDrawableFactory.setSecondaryColor(drawable, 0)
                drawable
            }

            LogoStyle.ECOSYSTEM -> LogoDrawableFactory.create(context)
        }
    }

    fun createButtonBackground(context: Context, radius: Int, style: ActionButtonsStyle): Drawable? {
        val color = ColorStateList.valueOf(resolveColor(context, ThemeAttrs.colorRipple))
        // All eight entries, an x and y radius for each of the four corners, equal radius, so the
        // ripple mask matches the background; radius 12 gives 12px corners on every side of both.
        val radImpl = FloatArray(8).apply { fill(radius.toFloat()) }
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            // DEFAULT style gets a 1dp themed stroke over a transparent fill; any other style gets
            // no stroke and a fill of the theme button colour, so this value is the fill passed to
            // setColor.
            val strokeColor = if (style == ActionButtonsStyle.DEFAULT) {
                setStroke(Screen.dp(1), resolveColor(context, ThemeAttrs.colorButtonStroke))
                ColorStateList.valueOf(Color.TRANSPARENT)
            } else {
                ColorStateList.valueOf(resolveColor(context, ThemeAttrs.colorButtonBackground))
            }
            setColor(strokeColor)
        }
        // Null inset and inner radii make a solid rounded rectangle; as a RippleDrawable mask it
        // only bounds the ripple and is not drawn.
        val maskDrawable = ShapeDrawable(RoundRectShape(radImpl, null, null))
        return RippleDrawable(color, shape, maskDrawable)
    }
}
