package com.vk.im.ui.themes

import com.vk.core.extensions.resolveColor
import com.vk.core.util.AppContextHolder

/**
 * Colours of the messenger's icons in the current theme.
 */
object ThemeHelper {

    /** Tint of a dialog's status icon: the theme's icon colour, for every icon type. */
    fun getIconTint(statusIconType: Int): Int =
        AppContextHolder.context.resolveColor(android.R.attr.colorControlNormal)
}
