package com.vk.core.util

import android.content.res.Configuration
import android.content.res.Resources

/**
 * The app's display settings as the device reports them.
 */
object ThemeSettings {

    /** Whether the screen is in portrait orientation now. */
    fun isPortrait(): Boolean =
        Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
