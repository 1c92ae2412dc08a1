/*
 * Sets or clears the light status bar flag in a view's systemUiVisibility.
 */
package com.vk.extensions

import android.annotation.TargetApi
import android.app.Activity
import android.view.View
import com.vk.core.util.VersionUtils

object StatusBarUtils {

    val isLargeScreen: Boolean
        @TargetApi(23)
        get() {
            return VersionUtils.isAtLeastApi23
        }

    @JvmStatic
    fun setLightStatusBar(activity: Activity?, view: View?, b: Boolean) {
        // Does nothing for a null view or when isLargeScreen is false, which here means below API
        // 23.
        if (view == null || !isLargeScreen) return
        var visibility = view.systemUiVisibility
        visibility = if (b) {
            // Only the light status bar bit changes; other flags are kept.
            visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        view.systemUiVisibility = visibility
    }
}
