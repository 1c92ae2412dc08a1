package com.vk.superapp.browser.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

internal object WindowTransparencyChecker {

    /**
     * Best-effort detection of an Activity being rendered as a translucent overlay
     * (modal/dialog) versus a full opaque screen.
     */
    fun isTranslucent(activity: Activity): Boolean {
        val flags = activity.window.attributes.flags
        // Either translucent window flag is enough, whatever the background is.
        if (
            (flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0 ||
            (flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
        ) {
            return true
        }
        val background = activity.window.decorView.background
        // Only a ColorDrawable background is inspected. Any other drawable, or none, counts as
        // opaque.
        return background is ColorDrawable && background.alpha < 255
    }
}
