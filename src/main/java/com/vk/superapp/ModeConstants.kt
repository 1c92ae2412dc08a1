package com.vk.superapp

import androidx.appcompat.app.AppCompatDelegate

/**
 * The night-mode values a ModeSelector chooses between, as AppCompatDelegate takes them.
 */
object ModeConstants {
    const val DARK = AppCompatDelegate.MODE_NIGHT_YES
    const val LIGHT = AppCompatDelegate.MODE_NIGHT_NO
}
