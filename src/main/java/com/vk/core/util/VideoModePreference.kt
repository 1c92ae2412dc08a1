package com.vk.core.util

import com.vk.core.preference.Preference

/** The viewer's stored playback mode of the video screens (muted or not); null until one is stored. */
object VideoModePreference {

    private const val KEY = "video_mode"

    fun get(): Boolean? {
        val prefs = Preference.getDefaultPrefs()
        return if (prefs.contains(KEY)) prefs.getBoolean(KEY, false) else null
    }

    fun set(value: Boolean) {
        Preference.getDefaultPrefs().edit().putBoolean(KEY, value).apply()
    }
}
