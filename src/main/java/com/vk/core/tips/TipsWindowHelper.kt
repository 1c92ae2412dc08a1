package com.vk.core.tips

import android.os.Build
import android.view.WindowManager

/** Window setup shared by the tips and the dialogs drawn over the whole screen. */
object TipsWindowHelper {

    /** Sets how the window lays out around a display cutout (Android P and later; ignored before). */
    @JvmStatic
    fun applyCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode
        }
    }
}
