/*
 * Central access point for rlottie settings that lazily builds a single RLottieControllerConfig on
 * first use and derives cache file paths from it. Support, enablement, limit and release calls all
 * pass to the assignable delegate backend. A cache directory exists only if storage permission was
 * granted when the config was built, and the path methods return null without one. Using the cache
 * also needs at least one live RLottieDrawable, read from a shared counter.
 */
package com.vk.rlottie

import android.provider.Settings

import com.vk.core.concurrent.VkExecutors
import com.vk.core.files.PrivateSubdir
import com.vk.core.util.AppContextHolder
import com.vk.permission.PermissionHelper

import com.vk.core.files.AppFiles

import java.io.File

object RLottieCache {

    /**
     * Built once, on the first getConfig call. A later permission change does not alter
     * cacheDirPath.
     */
    private val config = lazy { RLottieConfigFactory() }

    // Default backend until another one is assigned.
    var delegate: RLottieBackend = DisabledRLottieBackend

    val isSupported: Boolean get() = delegate.isSupported()
    val isEnabled: Boolean get() = delegate.isEnabled()

    fun release() = delegate.release()

    val animatorScaleChecker = AnimatorScaleChecker()

    fun getConfig(): RLottieControllerConfig = config.value

    fun getCacheDirPath(): String? = if (!hasCacheDir()) null else getConfig().cacheDirPath

    fun getCacheFilePath(name: String, width: Int, height: Int, isDark: Boolean): String? {
        if (!hasCacheDir()) return null
        val file = File(getConfig().cacheDirPath.orEmpty())
        // For example, name "smile" at 128x128 with isDark gives "smile_128_128_d.scache".
        val filename = "${name}_${width}_${height}${if (isDark) "_d" else ""}.scache"
        try {
            // A failure to create the directory is swallowed, and the path is still returned.
            if (!file.exists()) file.mkdirs()
        } catch (ignored: Exception) {
        }
        return "${getConfig().cacheDirPath}/$filename"
    }

    val isAnimatorScaleEnabled: Boolean
        get() = animatorScaleChecker.isAnimatorEnabled()

    fun hasCacheDir(): Boolean = getConfig().cacheDirPath != null

    fun isCacheAvailable(): Boolean = hasCacheDir() && hasActiveDrawables()

    fun hasActiveDrawables(): Boolean = RLottieDrawable.Companion.getDrawableCounter().get() > 0

    fun setLimit(value: Int) {
        delegate.setLimit(value)
    }

    class AnimatorScaleChecker {
        fun isAnimatorEnabled(): Boolean {
            val contentResolver = AppContextHolder.context.contentResolver ?: return true
            // Reads the global animator scale, which defaults to 1.0 when unset. Only an exact 0
            // counts as disabled, and a missing resolver counts as enabled.
            return !(Settings.Global.getFloat(
                contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f
            ) == 0.0f)
        }
    }
}

/**
 * Supplies the lazy config, with the private stickers subdirectory as the cache directory only
 * when storage permission is held.
 */
private object RLottieConfigFactory : Function0<RLottieControllerConfig> {
    override fun invoke(): RLottieControllerConfig = RLottieControllerConfig(
        cacheDirPath = if (PermissionHelper.hasStoragePermission(AppContextHolder.context)) {
            AppFiles.privateFiles.subdir(
                PrivateSubdir.STICKERS
            ).file().absolutePath
        } else null,
        drawExecutor = VkExecutors.getDrawExecutor(),
        cacheExecutor = VkExecutors.getCacheExecutor(),
        drawScheduler = VkExecutors.getDrawScheduler()
    )
}
