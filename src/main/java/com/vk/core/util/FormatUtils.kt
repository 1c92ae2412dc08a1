package com.vk.core.util

import android.app.ActivityManager
import android.content.Context

object FormatUtils {

    /** A device the system runs with reduced features (a low-RAM device), where pip is unavailable. */
    @JvmStatic
    fun isRestrictedDevice(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return am.isLowRamDevice
    }
}
