/*
 * Reads SDK_INT once and answers API-level comparisons from it. Each isAtLeastApiNN flag is true
 * when the device level is at or above that release.
 */
package com.vk.core.util

import android.os.Build

/**
 * Convenience wrapper around [Build.VERSION.SDK_INT].
 */
object VersionUtils {

    /**
     * Captured once when the object initializes, since the value cannot change while the process
     * runs.
     */
    private val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmStatic
    val SDK_INT: Int get() = sdkInt

    @JvmStatic
    val isAtLeastApi23: Boolean get() = isAtLeast(Build.VERSION_CODES.M)
    @JvmStatic
    val isAtLeastApi24: Boolean get() = isAtLeast(Build.VERSION_CODES.N)
    @JvmStatic
    val isAtLeastApi26: Boolean get() = isAtLeast(Build.VERSION_CODES.O)
    @JvmStatic
    val isAtLeastApi28: Boolean get() = isAtLeast(Build.VERSION_CODES.P)
    @JvmStatic
    val isAtLeastApi29: Boolean get() = isAtLeast(Build.VERSION_CODES.Q)
    @JvmStatic
    val isAtLeastApi30: Boolean get() = isAtLeast(Build.VERSION_CODES.R)
    @JvmStatic
    val isAtLeastApi31: Boolean get() = isAtLeast(Build.VERSION_CODES.S)
    @JvmStatic
    val isAtLeastApi33: Boolean get() = isAtLeast(Build.VERSION_CODES.TIRAMISU)
    @JvmStatic
    val isAtLeastApi34: Boolean get() = isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)

    /**
     * On API 30, for example, isAtLeastApi29 is true and isAtLeastApi31 is false.
     */
    fun isAtLeast(version: Int): Boolean = sdkInt >= version

    @JvmStatic
    fun isSdkVersionInRange(minVersion: Int, maxVersion: Int): Boolean {
        // Both ends are inclusive: the range 26..28 matches API 26, 27 and 28.
        return sdkInt in minVersion..maxVersion
    }

    @JvmStatic
    fun isSdkVersion(version: Int): Boolean = sdkInt == version

}
