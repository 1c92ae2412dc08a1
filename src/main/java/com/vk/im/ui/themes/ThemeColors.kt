package com.vk.im.ui.themes

import com.vk.core.extensions.resolveColor
import com.vk.core.util.AppContextHolder
import com.vk.im.engine.models.dialogs.ThemeId

/**
 * Colours the messenger keeps as numbers (a dialog's pin colour), turned into colours to draw.
 */
object ThemeColors {

    /** A stored colour; 0 (none chosen) gives the theme's accent colour. */
    fun toColor(color: Int): Int =
        if (color != 0) color else AppContextHolder.context.resolveColor(android.R.attr.colorAccent)

    /** The inner colour of a casper chat's badge: the app theme's accent colour, whatever the chat's theme. */
    fun innerTint(themeId: ThemeId?): Int = AppContextHolder.context.resolveColor(android.R.attr.colorAccent)
}
