/*
 * Holds app facts read from the package manager and the manifest meta-data. initialize must run
 * before any property is first read, since most properties force a non-null context or meta-data
 * and would throw. Each lazy property computes once and caches its value, so calling initialize
 * again leaves values already read unchanged.
 */
package com.vk.core.apps

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object AppInfo {

    @Volatile
    private var appContext: Context? = null
    private var metaData: Bundle? = null

    /**
     * A null versionName reaches error, which throws IllegalStateException.
     */
    val VERSION_NAME by lazy {
        appContext!!.packageManager?.getPackageInfo(appContext!!.packageName, 0)?.versionName ?: error("Please specify version name!")
    }

    val PACKAGE_NAME by lazy {
        appContext!!.packageName
    }

    val STANDALONE_MESSENGER by lazy {
        metaData!!.getBoolean("com.vk.STANDALONE_MESSENGER", false)
    }

    val IS_DYNAMIC_BUILD by lazy {
        metaData!!.getBoolean("com.vk.IS_DYNAMIC_BUILD", false)
    }

    val IS_SSL_PINNING by lazy {
        metaData!!.getBoolean("com.vk.network.is_ssl_pinning", true)
    }

    val APP_IDENTIFIER : Int by lazy {
        metaData!!.getInt("com.vk.bugtracker.android.appIdentifier", -1)
    }

    val appStoreName: String? by lazy {
        metaData?.getString("com.vk.APP_STORE_NAME")
    }

    /**
     * A missing key or an unknown name both give the default store.
     */
    val APP_STORE : VkBuildAppStore by lazy {
        metaData!!.getString("com.vk.APP_STORE_NAME")?.let { VkBuildAppStore.fromSerializeName(it) } ?:
            VkBuildAppStore.defaultStore
    }

    /**
     * Null-safe, so a read before initialize caches false for good.
     */
    val isAutotest : Boolean by lazy {
        metaData?.getBoolean("com.vk.is.autotest", false) ?: false
    }

    fun initialize(context: Context) {
        appContext = context
        // With no meta-data this stays null, and the properties using metaData!! then throw.
        metaData = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).applicationInfo?.metaData
    }
}
