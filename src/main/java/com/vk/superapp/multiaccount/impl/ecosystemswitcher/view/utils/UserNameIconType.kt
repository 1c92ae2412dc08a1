package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.vk.core.extensions.resolveColor
import com.vk.tv.R
import resources.ThemeAttrs

/**
 * The mark after an account's name: verified, verified celebrity, or locked verification; each
 * with its icon and the theme colour it is tinted with.
 */
internal enum class UserNameIconType(@DrawableRes val iconResId: Int, @AttrRes private val tintAttr: Int) {
    VERIFIED(R.drawable.icon_check_circle_outline24, ThemeAttrs.accent),
    CELEBRITY(R.drawable.vk_icon_check_circle_outline_28, ThemeAttrs.accent),
    LOCKED(R.drawable.icon_block_outline28, ThemeAttrs.iconSecondary);

    fun getTintColor(context: Context): Int = resolveColor(context, tintAttr)
}
