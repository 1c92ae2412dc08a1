/*
 * Sets or clears the light-status-bar system UI flag on a decor view, but only on API 23 and
 * later; a null decor view is ignored.
 */
package com.vk.extensions

import android.app.Activity
import android.view.View
import com.vk.core.util.AndroidVersion

public fun isSupported(): Boolean {
    return AndroidVersion.isAtLeastM()
}

public fun setLightStatusBar(activity: Activity, decorView: View?, light: Boolean) {
    if (decorView != null && isSupported()) {
        var flags = decorView.getSystemUiVisibility()
        if (light) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only that bit and leaves every other flag as it was.
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.setSystemUiVisibility(flags)
    }
}
