/*
 * Wires the video player's caching and preloading collaborators into VideoPlayerInitializer. init
 * builds a bandwidth estimator, manifest parser, storage settings, cache manager and partial
 * downloader as Kotlin lazies and passes provider lambdas for them, so each object is created on
 * the first provider call and then reused. The lazies depend on each other: the parser may force
 * the bandwidth estimator, and the cache manager forces the storage settings, which resolve the
 * viewers config. These lazies are local to each init call, while viewersConfig is shared by the
 * object.
 */
package com.vk.media.player

import android.content.Context
import app.cache.VideoCacheManager
import app.holder.Injectable
import app.media.cachekey.FilteringManifestParser
import app.player.VideoPlayerInitializer
import app.settings.VideoStorageSettings
import com.vk.clips.config.viewers.api.di.ClipsConfigViewersComponent
import com.vk.core.util.AppContextHolder
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.mediastore.storage.ClipsVideoStorage
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.Features
import one.video.exo.cache.partial.PartialVideoDownloader
import one.video.exo.speedtest.BandwidthEstimator
import one.video.exo.speedtest.SpeedTestHolder
import video.cache.CacheConfig
import video.cache.CacheFactory

object PlayerCacheConfig {

    internal class ViewersDiScope : Injectable

    /**
     * This is a lambda rather than a value, so the toggle is looked up each time CacheFactory
     * invokes it, not once at init.
     */
    private val cachePlanToggleProvider = { FeatureToggles.getToggle(Features.Type.FEATURE_IM_NEW_CACHE_PLAN_VIDEOMSG) }

    private val appContextProvider = { AppContextHolder.getContext() }
    /**
     * The config is resolved through DI on its first access, which happens only when storage
     * settings are first built. After that it is kept for the life of the object, across init
     * calls.
     */
    private val viewersConfig by lazy {
        Di.resolve(ViewersDiScope().storedContext(), ClipsConfigViewersComponent::class).configSource
    }
    private val precacheCountProvider = { FeatureToggles.getToggle(Features.Type.FEATURE_CLIPS_PRECACHE_COUNT) }
    /**
     * This always returns null.
     */
    fun getCacheHandler(): PlayerCacheHandler? = null

    /**
     * The defaults read the app context and the precache count toggle. The parameters let callers
     * substitute other sources.
     */
    fun init(
        contextProvider: () -> Context = appContextProvider,
        togglesProvider: () -> Toggle? = precacheCountProvider,
    ) {
        // The context is taken eagerly, once per init, and captured by the estimator, parser and
        // cache manager lazies.
        val context = contextProvider()

        val bandwidthEstimator = lazy {
            SpeedTestHolder.getBandwidthEstimator(context = context)
        }

        val dashParser = lazy {
            FilteringManifestParser(
                { getBandwidthMeter(bandwidthEstimator).getBitrateEstimate() }.takeIf { ClipsVideoStorage.isPreloadingEnabled() }
            )
        }

        val storageSettings: Lazy<VideoStorageSettings> = lazy {
            val viewerSettings = viewersConfig.viewerSettings
            // A toggle that is missing or disabled becomes null, so fromToggle is null in that
            // case.
            val cacheToggle = togglesProvider()?.takeIf { it.isEnabled }
            VideoStorageSettings(
                enabled = viewerSettings.isPreloaderV2Enabled,
                preloadLengthMs = viewerSettings.preloaderV2CacheLengthMs,
                priorityBandwidth = viewerSettings.isPreloaderV2PrioritizeCacheOverBandwidth,
                cacheSize = viewerSettings.preloaderV2InternalCacheSizeBytes,
                fileSize = viewerSettings.preloaderV2ExternalCacheSizeBytes,
                preloadPlayerBufferMs = viewerSettings.preloaderV2PlayerBufferForPriorityMs,
                fromToggle = cacheToggle?.json
            )
        }

        val cacheManager = lazy {
            VideoCacheManager(
                context = context,
                factory = CacheFactory(
                    context = context,
                    videoStorageSettings = getStorageSettings(storageSettings),
                    videoCacheToggleProvider = cachePlanToggleProvider
                )
            )
        }

        val partialDownloader = lazy {
            PartialVideoDownloader(
                context = AppContextHolder.getContext(),
                executor = CacheConfig.getExecutor(),
                fraction = CacheConfig.getFraction()
            )
        }

        // Apart from the context, nothing is constructed during init; each provider forces its
        // lazy when the player first asks for it.
        VideoPlayerInitializer.configure(
            parserProvider = { getDashParser(dashParser) },
            bandwidthEstimatorProvider = { getBandwidthMeter(bandwidthEstimator) },
            cacheManagerProvider = { getVideoCacheManager(cacheManager) },
            videoStorageSettingsProvider = { getStorageSettings(storageSettings) },
            partialDownloaderProvider = { getPartialDownloader(partialDownloader) }
        )
    }

    /**
     * These helpers only read Lazy.value, which creates the instance on first use.
     */
    private fun getPartialDownloader(downloader: Lazy<PartialVideoDownloader>) = downloader.value
    private fun getVideoCacheManager(cacheManager: Lazy<VideoCacheManager>) = cacheManager.value
    private fun getStorageSettings(settings: Lazy<VideoStorageSettings>) = settings.value
    private fun getDashParser(parser: Lazy<FilteringManifestParser>) = parser.value
    private fun getBandwidthMeter(meter: Lazy<BandwidthEstimator>) = meter.value
}
