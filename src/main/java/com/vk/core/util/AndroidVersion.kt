package com.vk.core.util

import android.os.Build

/**
 * Wrapper for android sdk int versions checking.
 */
object AndroidVersion {
    /**
     * The SDK level is read once when the object is initialized and then reused.
     */
    private val sdkInt = Build.VERSION.SDK_INT

    /**
     * Returns the current platform sdk version int from [Build.VERSION.SDK_INT]
     */
    @JvmStatic
    fun getSdkInt(): Int = sdkInt

    /**
     * Computes whether we could use [version] API or not on current device.
     *
     * @return [version] is present on current android version.
     */
    fun isAtLeast(version: Int): Boolean {
        // For example, on API 29 isAtLeast(29) is true and isAtLeast(30) is false.
        return sdkInt >= version
    }

    /**
     * Allow to use M+ release methods.
     */
    @JvmStatic
    fun isAtLeastM(): Boolean {
        return isAtLeast(Build.VERSION_CODES.M)
    }

    /**
     * Allow to use N+ release methods.
     */
    @JvmStatic
    fun isAtLeastN(): Boolean {
        return isAtLeast(Build.VERSION_CODES.N)
    }

    /**
     * Allow to use N_MR1+ release methods.
     */
    @JvmStatic
    fun isAtLeastNougatMr1(): Boolean {
        return isAtLeast(Build.VERSION_CODES.N_MR1)
    }

    /**
     * Allow to use O+ release methods.
     */
    @JvmStatic
    fun isAtLeastO(): Boolean {
        return isAtLeast(Build.VERSION_CODES.O)
    }

    /**
     * Allow to use P+ release methods.
     */
    @JvmStatic
    fun isAtLeastP(): Boolean {
        return isAtLeast(Build.VERSION_CODES.P)
    }

    /**
     * Allow to use Q+ release methods.
     */
    @JvmStatic
    fun isAtLeastQ(): Boolean {
        return isAtLeast(Build.VERSION_CODES.Q)
    }

    /**
     * Allow to use R+ release methods.
     */
    @JvmStatic
    fun isAtLeastR(): Boolean {
        return isAtLeast(Build.VERSION_CODES.R)
    }

    /**
     * @return Current sdk version equals to [version]
     */
    @JvmStatic
    fun isSdkVersion(version: Int) = sdkInt == version
}
