package com.vk.core.util

import android.os.Build

/**
 * Checks of the running Android version for the features callers must treat differently.
 */
object OsUtil {

    /** Services started from the background must go to the foreground since Android 8.0. */
    @JvmStatic
    fun isForegroundServiceRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** startForeground takes a foreground service type since Android 10. */
    @JvmStatic
    fun supportsForegroundServiceType(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
