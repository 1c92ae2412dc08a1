/*
 * Maps a uid to an AppInfo, throwing IllegalStateException on failure.
 */
package com.vk.push.core.utils.packageinfo

import com.vk.push.common.AppInfo

interface PackageInfoProvider {
    @Throws(IllegalStateException::class)
    fun getPackageInfo(uid: Int): AppInfo
}
