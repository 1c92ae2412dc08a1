package com.vk.core.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.dto.common.VerifyInfo
import com.vk.tv.R

/**
 * The verification mark shown beside a name: the check icon in the theme's tint colour, on a circle
 * of the theme's badge colour when a background is asked for, ringed when a stroke is. Info without
 * any flag gets no mark (an empty drawable when allowEmpty is set).
 */
object VerifyDrawableFactory {

    /** A built mark. */
    class Binder(val drawable: Drawable)

    /** The full mark, on its background. */
    fun getDrawable(ctx: Context, info: VerifyInfo, theme: VerifyInfoHelper.ColorTheme): Drawable? =
        getIconDrawable(ctx, info, hasBackground = true, allowEmpty = true, theme = theme)

    fun getBinder(
        ctx: Context,
        info: VerifyInfo,
        theme: VerifyInfoHelper.ColorTheme,
        hasBackground: Boolean,
        hasStroke: Boolean
    ): Binder? = getIconDrawable(ctx, info, hasBackground, hasStroke = hasStroke, theme = theme)?.let { Binder(it) }

    fun getIconDrawable(
        ctx: Context,
        info: VerifyInfo,
        hasBackground: Boolean = false,
        allowEmpty: Boolean = false,
        hasStroke: Boolean = true,
        theme: VerifyInfoHelper.ColorTheme = VerifyInfoHelper.ColorTheme.normal
    ): Drawable? {
        if (!info.hasAnyFlag) return if (allowEmpty) ColorDrawable(Color.TRANSPARENT) else null
        val icon = ContextCompat.getDrawable(ctx, R.drawable.app_icon_done24)?.mutate() ?: return null
        DrawableCompat.setTint(icon, VerifyInfoHelper.getTintColor(theme))
        if (!hasBackground && !hasStroke) return icon
        val circle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (hasBackground) VerifyInfoHelper.getBadgeColor(theme) else Color.TRANSPARENT)
            if (hasStroke) setStroke(ctx.resources.displayMetrics.density.toInt().coerceAtLeast(1), VerifyInfoHelper.getTintColor(theme))
        }
        return LayerDrawable(arrayOf(circle, icon))
    }
}
