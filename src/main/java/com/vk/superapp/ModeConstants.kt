package com.vk.superapp

import com.vk.tv.R

/**
 * The themes a ModeSelector chooses between; the kit's screens set the chosen one with setTheme.
 */
object ModeConstants {
    val DARK: Int get() = R.style.VkTvDarkTheme
    val LIGHT: Int get() = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
}
