/*
 * Reads the app's version code and name from PackageManager and caches them in volatile fields.
 * getVersionCode returns the cached code, or first loads both values while holding the object
 * lock. If the lookup fails, the cache holds -1 and an empty name, so the non-null assertion after
 * loading always succeeds.
 */
package com.vk.core.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.vk.log.L

object AppVersionHelper {
    @Volatile
    private var versionCode: Int? = null

    @Volatile
    private var versionName: String? = null

    @Synchronized
    fun getVersionCode(context: Context): Int {
        return versionCode ?: run {
            loadVersionInfo(context)
            versionCode!!
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(context: Context): PackageInfo {
        val packageManager = context.packageManager
        val packageName = context.packageName
        return packageManager.getPackageInfo(packageName, 0)
    }

    fun extractVersionCode(packageInfo: PackageInfo) : Int {
        // toInt keeps the low 32 bits of longVersionCode, so versionCodeMajor is discarded.
        return packageInfo.longVersionCode.toInt()
    }

    fun loadVersionInfo(context: Context) {
        try {
            val packageInfo = getPackageInfo2(context)
            versionCode = extractVersionCode(packageInfo)
            versionName = packageInfo.versionName
        } catch (ex: Exception) {
            L.e(ex)
            versionCode = -1
            versionName = ""
        }
    }
}
