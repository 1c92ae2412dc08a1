/*
 * Reads video playback cache settings once, on first use, from the playback cache toggle's JSON. A
 * missing or disabled toggle leaves an empty object, so every value takes its default: zero byte
 * limits, fraction 0.5, version 0 and no preloaded items. CacheFactory's videos cache takes its
 * limit, directory and precache timing from here.
 */
package video.cache

import com.vk.core.concurrent.VkExecutors
import com.vk.core.files.PrivateSubdir
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import environment.AppEnvironment
import org.json.JSONObject
import java.util.concurrent.Executor

internal object CacheConfig {
    private val toggle = FeatureToggles.getToggle(Features.Type.FEATURE_VIDEO_PLAYBACK_CACHE)

    private val settings = toggle?.takeIf { it.isEnabled() }?.getJsonValue() ?: JSONObject()

    /**
     * Megabytes become bytes, capped at 100 MiB: 50 gives 52,428,800, while 200 is cut to
     * 104,857,600.
     */
    private val internalCacheLimit: Long = settings.optLong("playback_cache_internal_mb")
        .times(1024L * 1024L)
        .coerceAtMost(100 * 1024 * 1024L)

    private val externalCacheLimit: Long = settings.optLong("playback_cache_external_mb")
        .times(1024L * 1024L)
        .coerceAtMost(100 * 1024 * 1024L)

    val fraction = settings.optDouble("fraction", 0.5).toFloat()

    val prioritizeCacheOverBandwidth = settings.optBoolean("prioritize_cache_over_bandwidth")

    val preloadLengthMs = settings.optInt("preload_length_ms").toLong()

    /**
     * Without parallel_segm_load, each task runs synchronously on the submitting thread, and a
     * null runnable is skipped.
     */
    val executor: Executor = if (settings.optBoolean("parallel_segm_load")) VkExecutors.parallelExecutor() else Executor(::runSafely)

    private val isVersion1 = settings.optInt("version", 0) == 1

    val isVersion2 = settings.optInt("version", 0) == 2

    val isVersioned = isVersion1 || isVersion2

    /**
     * Read only under version 2, where it defaults to 3; every other version gets 0.
     */
    val preloadItemCount = if (isVersion2) {
        settings.optInt("preload_item_count", 3)
    } else {
        0
    }

    val videoCacheDir
        get() = AppEnvironment.privateFiles.resolveDir(PrivateSubdir.VIDEO_PLAYBACK_CACHE)

    /**
     * Re-evaluated on each read, because videoCacheDir resolves the directory anew and its storage
     * type picks the limit; an SD card uses the external limit.
     */
    val cacheLimit
        get() = when (videoCacheDir.storageType) {
            com.vk.core.files.PrivateFiles.StorageType.INTERNAL -> internalCacheLimit
            com.vk.core.files.PrivateFiles.StorageType.EXTERNAL -> internalCacheLimit
            com.vk.core.files.PrivateFiles.StorageType.SD_CARD -> externalCacheLimit
        }

    private fun runSafely(runnable: Runnable?) = runnable?.run()
}
