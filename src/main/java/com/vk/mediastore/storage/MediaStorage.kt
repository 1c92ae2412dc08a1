/*
 * Hands out the app's media disk caches: a GIF SimpleCache from LorreLinProvider, and one
 * VideoCacheManager for each VideoCacheType. Each cache is built only when first requested, so
 * storage locations are resolved at that point. getCache dispatches to the matching lazy holder
 * and keeps the result in a concurrent map. The STORIES and ALL caches share the VIDEO location,
 * and the STORIES cache wipes that directory once, recording this in preferences.
 */
package com.vk.mediastore.storage

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.vk.core.files.PrivateFiles
import com.vk.core.files.PrivateFilesHolder
import com.vk.core.files.PrivateSubdir
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import com.vk.mediastore.media.internal.LorreLinProvider
import app.cache.disk.DiskCacheConfig
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import media.cache.VideoCacheManager

object MediaStorage {
    enum class VideoCacheType {
        STORIES,
        COVERS,
        ALL
    }

    private val smallFilesCacheLazy = lazy {
        DiskCacheConfig(privateFiles.getLocation(PrivateSubdir.SMALL_FILE).dir, 10L * 1024 * 1024/*10 мб*/)
    }

    private const val GIF_CACHE_SIZE_EXTERNAL = 10L * 1024 * 1024
    private const val GIF_CACHE_SIZE_INTERNAL = 5L * 1024 * 1024
    /**
     * The provider chooses the external or internal limit from where the GIF location resolves,
     * and it does so only when getLorreLin is first called.
     */
    private val lorreLinProvider = LorreLinProvider(GIF_CACHE_SIZE_EXTERNAL, GIF_CACHE_SIZE_INTERNAL)

    private val allCacheLazy = lazy {
        createCache()
    }

    private val storiesCacheLazy = lazy {
        // The VIDEO wipe runs only while the flag is false; once the flag is stored, later
        // launches skip it. The wipe comes before createCache, so it cannot delete the new stories
        // subfolder.
        val isStoriesCacheMigrated = Preference.getBoolean(STORIES_CACHE_MIGRATION_PREFS_FILE, STORIES_CACHE_MIGRATED, false)
        if (!isStoriesCacheMigrated) {
            privateFiles.clearSubdir(PrivateSubdir.VIDEO)
            Preference.putBoolean(STORIES_CACHE_MIGRATION_PREFS_FILE, STORIES_CACHE_MIGRATED, true)
        }
        createCache("stories", 86400000L)
    }

    private val cachesByType = ConcurrentHashMap<VideoCacheType, VideoCacheManager>()

    @Suppress("LocalVariableName", "VariableNaming")
    private val coversCacheLazy = lazy {
        VideoCacheManager(
            AppContextHolder.instance.getAppContext(),
            privateFiles.getLocation(PrivateSubdir.VIDEO_LIVE_COVERS).dir,
            52428800L,
            isVideoLoadedToCacheRegistered = false
        )
    }

    @JvmStatic
    fun getLorreLin(): SimpleCache {
        return lorreLinProvider.lorreLin
    }

    @JvmStatic
    fun getCache(type: VideoCacheType): VideoCacheManager {
        // Each lazy holder already yields one instance, so repeated getCache calls for a type
        // return the same manager.
        return cachesByType.getOrPut(type) {
            when (type) {
                VideoCacheType.STORIES -> getStoriesCache()
                VideoCacheType.COVERS -> getLiveCoversCache()
                VideoCacheType.ALL -> getAllCache()
            }
        }
    }

    @JvmStatic
    fun getCoversCache(): VideoCacheManager {
        return getCache(VideoCacheType.COVERS)
    }

    private val privateFiles: PrivateFiles
        get() = PrivateFilesHolder.instance

    private fun createCache(subdirectory: String = "", evictorMaxSize: Long = 0L): VideoCacheManager {
        val videoLocation = privateFiles.getLocation(PrivateSubdir.VIDEO)
        // For example, createCache("stories", ...) on internal storage gives VIDEO/stories with a
        // 16777216-byte limit.
        val maxBytes = if (videoLocation.storageType == PrivateFiles.StorageType.EXTERNAL) {
            52428800L
        } else {
            16777216L
        }
        // An empty subdirectory, the default used by ALL, puts files directly in the VIDEO
        // directory, which also holds the stories subfolder.
        val cacheDir = if (subdirectory.isNotEmpty()) File(videoLocation.dir, subdirectory) else videoLocation.dir
        return VideoCacheManager(
            AppContextHolder.instance.getAppContext(),
            cacheDir,
            maxBytes,
            isVideoLoadedToCacheRegistered = false,
            evictorMaxSize = evictorMaxSize
        )
    }

    private fun getStoriesCache(): VideoCacheManager {
        return storiesCacheLazy.value
    }

    private fun getAllCache(): VideoCacheManager {
        return allCacheLazy.value
    }

    private fun getLiveCoversCache(): VideoCacheManager {
        return coversCacheLazy.value
    }

    /**
     * If the preference file or key changes, the stored flag reads as false and the wipe runs
     * again.
     */
    private const val STORIES_CACHE_MIGRATION_PREFS_FILE = "stories_cache_migration"
    private const val STORIES_CACHE_MIGRATED = "stories_cache_migrated"
}
