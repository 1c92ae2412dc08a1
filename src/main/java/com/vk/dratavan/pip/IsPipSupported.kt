/*
 * Reports picture-in-picture as supported only on Android O or later in debug or beta builds, when
 * the device has the system feature and ContextUtils.isPipDisabled returns false.
 */
package com.vk.dratavan.pip

import android.content.pm.PackageManager
import com.vk.core.apps.BuildInfo
import com.vk.core.util.AndroidVersion
import com.vk.core.util.AppContextHolder
import com.vk.core.util.ContextUtils

internal object IsPipSupported : () -> Boolean {
    override fun invoke(): Boolean {
        return if (!AndroidVersion.isAtLeastO() || !(BuildInfo.isDebug() || BuildInfo.isBeta())) false
        else AppContextHolder.context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && !ContextUtils.isPipDisabled(AppContextHolder.context)
    }
}
