package com.vk.im.ui.themes

import com.vk.im.engine.models.dialogs.DialogTheme
import dialogtheme.DialogThemeBinder

/**
 * Colours a chat takes from its dialog theme.
 */
object DialogThemeColors {

    /** The colour of a casper chat's avatar: the dialog theme's accent colour, else the app theme's. */
    fun casperColor(theme: DialogTheme): Int = DialogThemeBinder(theme).resolveColor(android.R.attr.colorAccent)
}
