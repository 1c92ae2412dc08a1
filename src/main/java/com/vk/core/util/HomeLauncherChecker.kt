package com.vk.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * Allows to check whether the current home app is not a Xiaomi launcher.
 */
object HomeLauncherChecker {

    private val launcherPackages = listOf("com.miui.home", "com.mi.android.globallauncher")
    private var cachedResult: Boolean? = null

    fun getHomePackageName(context: Context): String {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val currentHomePackage = resolveInfo?.activityInfo?.packageName
        // An unresolved home activity gives an empty string, not null.
        return currentHomePackage ?: ""
    }

    /**
     * Returns true if the launcher check passes and the current home app is not an unsupported launcher.
     * The result is computed once and cached.
     *
     * Current unsupported launcher package names:
     *    com.miui.home
     *    com.mi.android.globallauncher
     */
    fun isNonMiuiLauncher(context: Context): Boolean {
        // The result is checked again inside the lock so that concurrent first callers compute it
        // once. The context is consulted only on that first call.
        return cachedResult ?: synchronized(this) {
            cachedResult
                ?: getHomePackageName(context).let {
                    // Both the pin-shortcut support check and the package test must pass.
                    ShortcutManagerCompat.isRequestPinShortcutSupported(context) && it !in launcherPackages
                }.also {
                    cachedResult = it
                }
        }
    }
}
