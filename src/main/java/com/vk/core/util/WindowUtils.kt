package com.vk.core.util

import android.app.Activity
import android.view.WindowManager

object WindowUtils {

    /** Lets the window resize for the keyboard, so the search field and list stay visible. */
    fun configure(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
