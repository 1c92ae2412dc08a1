package com.vk.im.ui.themes

import com.vk.core.extensions.resolveColor
import com.vk.core.util.AppContextHolder

/**
 * Colours the messenger keeps as numbers (a dialog's pin colour), turned into colours to draw.
 */
object ThemeColors {

    /** A stored colour; 0 (none chosen) gives the theme's accent colour. */
    fun toColor(color: Int): Int =
        if (color != 0) color else AppContextHolder.context.resolveColor(android.R.attr.colorAccent)
}
