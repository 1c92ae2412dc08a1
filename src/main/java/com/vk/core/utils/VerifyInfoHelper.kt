/*
 * Chooses text colors and verification check-mark drawables for a VerifyInfo, leaving drawable
 * creation to VerifyDrawableFactory and putting the result on an ImageView or at the end of a
 * TextView. Colors are read from the application context through lazy delegates, exposed through
 * getters and then picked per ColorTheme. The set methods add an icon only when the info has at
 * least one flag set.
 */
package com.vk.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.vk.extensions.TextViewExtensions
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.AppContextHolder
import com.vk.core.util.LazyUtils
import com.vk.dto.common.VerifyInfo
import androidx.core.content.ContextCompat
import res.TextColors

object VerifyInfoHelper {
    /**
     * Colors come from the application context held by AppContextHolder, not from any Context
     * passed to the methods below.
     */
    private val secondaryColor by LazyUtils.createLazy { ContextCompat.getColor(AppContextHolder.appContext, TextColors.SECONDARY) }
    private val primaryColor by LazyUtils.createLazy { ContextCompat.getColor(AppContextHolder.appContext, TextColors.PRIMARY) }
    /**
     * The tertiary color is read from TextColors.PREFERRED; there is no separate tertiary key.
     */
    private val tertiaryColor by LazyUtils.createLazy { ContextCompat.getColor(AppContextHolder.appContext, TextColors.PREFERRED) }
    private val whiteColor by LazyUtils.createLazy { ContextCompat.getColor(AppContextHolder.appContext, TextColors.WHITE) }
    private val ultraLightColor by LazyUtils.createLazy { ContextCompat.getColor(AppContextHolder.appContext, TextColors.ULTRA_LIGHT) }

    val PRIMARY_COLOR get() = primaryColor

    val TERTIARY_COLOR get() = tertiaryColor

    val SECONDARY_COLOR get() = secondaryColor

    val ULTRA_LIGHT_COLOR get() = ultraLightColor

    val WHITE_COLOR get() = whiteColor

    /**
     * normal and light share the tertiary color here, while getBadgeColor tells them apart with
     * primary and secondary.
     */
    fun getTintColor(theme: ColorTheme): Int = when (theme) {
        ColorTheme.normal -> TERTIARY_COLOR
        ColorTheme.light -> TERTIARY_COLOR
        ColorTheme.ultraLight -> ULTRA_LIGHT_COLOR
        ColorTheme.white -> WHITE_COLOR
    }

    fun getBadgeColor(theme: ColorTheme): Int = when (theme) {
        ColorTheme.normal -> PRIMARY_COLOR
        ColorTheme.light -> SECONDARY_COLOR
        ColorTheme.ultraLight -> ULTRA_LIGHT_COLOR
        ColorTheme.white -> WHITE_COLOR
    }

    fun getDrawable(info: VerifyInfo, ctx: Context, theme: ColorTheme) =
        VerifyDrawableFactory.getDrawable(ctx, info, theme)

    /**
     * вернет галочку на основе доступной информации о верификации
     */
    fun getDrawableOrNull(
        info: VerifyInfo,
        ctx: Context,
        theme: ColorTheme = ColorTheme.normal,
        hasBackground: Boolean = false,
        hasStroke: Boolean = true
    ): Drawable? {
        // Null when the factory offers no binder for this info and theme; by default no background
        // is asked for and a stroke is.
        return VerifyDrawableFactory.getBinder(ctx, info, theme, hasBackground, hasStroke)?.drawable
    }

    fun getIconDrawable(
        ctx: Context,
        info: VerifyInfo,
        hasBackground: Boolean,
        hasStroke: Boolean
    ): Drawable? {
        // Asks the factory with allowEmpty set to true; no theme argument is passed on this path.
        return VerifyDrawableFactory.getIconDrawable(ctx, info, hasBackground, allowEmpty = true, hasStroke = hasStroke)
    }

    fun getIconDrawableForTheme(
        ctx: Context,
        info: VerifyInfo,
        isEnabled: Boolean = true,
        theme: ColorTheme = ColorTheme.normal
    ): Drawable? {
        // isEnabled is passed on as the stroke flag, so a disabled icon is requested without a
        // stroke.
        return VerifyDrawableFactory.getIconDrawable(ctx, info, hasStroke = isEnabled, theme = theme)
    }

    /**
     * A null imageView makes this a no-op; a null verifyInfo, or one with no flags, hides the view
     * instead.
     */
    fun setVerifyIcon(
        imageView: ImageView?,
        needBackgroundDrawable: Boolean,
        verifyInfo: VerifyInfo?,
        ignoreFlags: Boolean = false,
        hasStroke: Boolean = true
    ) = when {
        imageView != null && verifyInfo != null -> {
            if (verifyInfo.hasAnyFlag) {
                imageView.setImageDrawable(
                    if (needBackgroundDrawable) {
                        // ignoreFlags is handed to getIconDrawable as its hasBackground argument.
                        getIconDrawable(imageView.context, verifyInfo, ignoreFlags, hasStroke)
                    } else {
                        // Without a background the icon is requested in the normal theme, whatever
                        // theme the surrounding screen uses.
                        getIconDrawableForTheme(
                            imageView.context,
                            verifyInfo,
                            hasStroke,
                            ColorTheme.normal
                        )
                    }
                )
                ViewExtensions.show(imageView)
            } else {
                ViewExtensions.hide(imageView)
            }
        }
        imageView != null -> {
            ViewExtensions.hide(imageView)
        }
        else -> {
            // do nothing
        }
    }

    fun setTextVerifyIcon(
        textView: TextView,
        verifyInfo: VerifyInfo?,
        fullDrawable: Boolean = false,
        ultra: ColorTheme = ColorTheme.normal
    ) {
        // A null info, or one with no flags, leaves any existing end drawable in place rather than
        // clearing it.
        verifyInfo?.let {
            if (verifyInfo.hasAnyFlag) {
                TextViewExtensions.setDrawableEnd(
                    textView,
                    textView.context?.let {
                        // fullDrawable uses the factory's getDrawable; otherwise the binder
                        // drawable, which may be null, is set with no background and a stroke.
                        if (fullDrawable) {
                            getDrawable(verifyInfo, it, ultra)
                        } else {
                            getDrawableOrNull(verifyInfo, it, ultra)
                        }
                    }
                )
            }
        }
    }

    enum class ColorTheme {
        white,

        normal,

        light,

        ultraLight;
    }
}
