/*
 * Reports whether picture-in-picture can be used, which needs API 26 or later, a main or beta
 * build, the system PIP feature, and a device not flagged as restricted.
 */
package com.vk.dratavan.pip

import android.content.pm.PackageManager
import com.vk.core.apps.BuildInfo
import com.vk.core.util.AppContextHolder
import com.vk.core.util.FormatUtils
import com.vk.core.util.VersionUtils

object PipSupportChecker : Function0<Boolean> {

    override fun invoke(): Boolean {
        // The version and build checks come first, so && skips the package manager query when
        // either fails.
        return (VersionUtils.isAtLeastApi26 && (BuildInfo.isMainBuild() || BuildInfo.isBetaBuild())) &&
                AppContextHolder.context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                ) && !FormatUtils.isRestrictedDevice(AppContextHolder.context)
    }
}
