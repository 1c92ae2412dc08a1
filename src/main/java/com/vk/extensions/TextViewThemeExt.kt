package com.vk.extensions

import android.widget.TextView
import androidx.annotation.AttrRes
import com.vk.core.ui.themes.ThemeUtils

/**
 * Colors the text with the color that the theme attribute [attr] gives.
 */
fun TextView.applyThemeAttr(@AttrRes attr: Int) {
    setTextColor(ThemeUtils.resolveColor(context, attr))
}
