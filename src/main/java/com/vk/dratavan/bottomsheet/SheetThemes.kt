package com.vk.dratavan.bottomsheet

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.core.ui.themes.ThemeUtils

/**
 * The context a sheet inflates its rows with: the app's current theme, once a theme pair is set.
 */
object SheetThemes {

    fun themed(context: Context): Context =
        if (ThemeUtils.themePair() != null) ContextThemeWrapper(context, ThemeUtils.currentThemeResId()) else context
}
