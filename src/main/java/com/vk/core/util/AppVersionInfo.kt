/*
 * Caches the app's version code and name, loading both from the package manager on the first
 * getVersionCode call. If loading fails, both fall back to -1 and an empty name, so later calls do
 * not retry. versionName stays null until getVersionCode has run once.
 */
package com.vk.core.util

import android.content.Context
import android.content.pm.PackageInfo
import com.vk.log.L

/**
 * Caches the application's version code and version name.
 */
object AppVersionInfo {

    @Volatile
    var versionName: String? = null
        private set

    @Volatile
    var versionCode: Int? = null
        private set

    /**
     * Synchronized so that concurrent first calls load only once. The !! holds because loadVersion
     * sets versionCode on both the success and the failure path.
     */
    @Synchronized
    fun getVersionCode(context: Context): Int {
        versionCode?.let {
            return it
        }
        loadVersion(context)
        return versionCode!!
    }

    private fun getPackageInfo2(context: Context): PackageInfo {
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }

    private fun PackageInfo.extractVersionCode(): Int {
        @Suppress("DEPRECATION")
        return if (AndroidVersion.isAtLeastP()) {
            this.longVersionCode.toInt()
        } else {
            this.versionCode
        }
    }

    private fun loadVersion(context: Context) {
        try {
            val packageInfo: PackageInfo = getPackageInfo2(context)
            versionCode = packageInfo.extractVersionCode()
            versionName = packageInfo.versionName
        } catch (e: Exception) {
            L.i(e)
            versionCode = -1
            versionName = ""
        }
    }
}
