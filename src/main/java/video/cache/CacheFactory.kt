/*
 * Builds a VideoCache for each video cache id on request, choosing a cache policy, storage
 * directory and executor for that id; story ids get no cache. Each cache fetches over HTTP through
 * a newly built data source factory that sends requests through the network manager's player
 * downloader client. Size limits come from CacheConfig for videos, from the storage type for clips
 * and from a feature toggle for messages.
 */
package video.cache

import android.content.Context
import androidx.media3.datasource.a_2
import androidx.media3.datasource.f_2
import app.settings.VideoStorageSettings
import com.vk.core.concurrent.VkExecutors
import com.vk.core.files.PrivateSubdir
import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import com.vk.mediastore.media.VideoCacheIdImpl
import com.vk.toggle.FeatureToggles
import environment.AppEnvironment
import okhttp3.e_2
import okhttp3.z_2
import player.cache.CachePolicy
import player.cache.VideoCache
import player.cache.id.VideoCacheId
import player.cache.listener.CacheEventListener
import player.cache.provider.VideoCacheProvider
import toggles.ToggleChecks
import video.datasource.DataSourceListener
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

internal class CacheFactory(
    private val context: Context,
    private val settings: VideoStorageSettings,
    private val configProvider: () -> FeatureToggles.Toggle?,
) : VideoCacheProvider {

    /**
     * The id must be a VideoCacheIdImpl, or the cast throws ClassCastException; STORY returns
     * null, so callers get no cache for stories.
     */
    override fun createCache(cacheId: VideoCacheId) = when (cacheId as VideoCacheIdImpl) {
        VideoCacheIdImpl.VIDEOS -> createVideosCache(cacheId)
        VideoCacheIdImpl.CLIPS -> createClipsCache(cacheId)
        VideoCacheIdImpl.STORY -> null
        VideoCacheIdImpl.MESSAGES -> createMessagesCache(cacheId)
    }

    /**
     * Precache waits CacheConfig.preloadLengthMs converted to microseconds, so 1500 ms gives
     * 1,500,000. The cap follows the storage type of the current video cache directory.
     */
    private fun createVideosCache(id: VideoCacheIdImpl) = VideoCache.create(
        context = context,
        cacheId = id,
        config = CachePolicy.Limited(
            isPrecacheEnabled = true,
            isSmartPauseEnabled = false,
            isPrioritiseCacheOverBandwidthEnabled = CacheConfig.prioritizeCacheOverBandwidth,
            minTimeToStartPrecacheMicros = CacheConfig.preloadLengthMs.let(TimeUnit.MILLISECONDS::toMicros),
            vodCache = CacheConfig.cacheLimit,
        ),
        httpDataSourceFactory = createHttpDataSourceFactory(),
        directory = CacheConfig.videoCacheDir.file,
        executor = Executor { runOnCache(it) },
    )

    /**
     * The clips directory is resolved with needCache set only when cache checks are not disabled;
     * the policy options come from VideoStorageSettings rather than CacheConfig.
     */
    private fun createClipsCache(id: VideoCacheIdImpl) =
        AppEnvironment.privateFiles.resolve(PrivateSubdir.CLIPS, needCache = !settings.isCacheCheckDisabled)
            .let { clipsDir ->
                VideoCache.create(
                    context = context,
                    cacheId = id,
                    config = CachePolicy.Limited(
                        isPrecacheEnabled = true,
                        isSmartPauseEnabled = false,
                        isPrioritiseCacheOverBandwidthEnabled = settings.isPrioritiseAnyQualityCache,
                        minTimeToStartPrecacheMicros = settings.precacheMinTimeMs.let(TimeUnit.MILLISECONDS::toMicros),
                        vodCache = clipsDir.storageType
                            .let {
                                // Cap by storage type: 16 MiB (16,777,216 bytes) for internal and
                                // external storage, 100 MiB for an SD card.
                                when (it) {
                                    com.vk.core.files.PrivateFiles.StorageType.INTERNAL -> 16 * 1024 * 1024L
                                    com.vk.core.files.PrivateFiles.StorageType.EXTERNAL -> 16 * 1024 * 1024L
                                    com.vk.core.files.PrivateFiles.StorageType.SD_CARD -> 100 * 1024 * 1024L
                                }
                            },
                    ),
                    httpDataSourceFactory = createHttpDataSourceFactory(),
                    directory = clipsDir.file,
                    executor = if (settings.isOvParallelChunkEnabled) VkExecutors.parallelExecutor() else Executor(::runSafely),
                )
            }

    /**
     * Messages never precache. If configProvider returns a toggle that passes isCacheLimitEnabled,
     * the cache is limited to 100 MiB; a null toggle or a failed check falls back to the Basic
     * policy. No executor is passed here, but a CacheEventListener is attached.
     */
    private fun createMessagesCache(id: VideoCacheIdImpl) = VideoCache.create(
        context = context,
        cacheId = id,
        config = configProvider.invoke()?.takeIf {
            ToggleChecks.isCacheLimitEnabled(it)
        }?.let {
            CachePolicy.Limited(
                isPrecacheEnabled = false,
                isSmartPauseEnabled = false,
                isPrioritiseCacheOverBandwidthEnabled = false,
                minTimeToStartPrecacheMicros = Long.MAX_VALUE,
                vodCache = 100 * 1024 * 1024L,
            )
        } ?: CachePolicy.Basic(
            isPrecacheEnabled = false,
            isSmartPauseEnabled = false,
            isPrioritiseCacheOverBandwidthEnabled = false,
        ),
        httpDataSourceFactory = createHttpDataSourceFactory(),
        directory = AppEnvironment.privateFiles.resolve(PrivateSubdir.VIDEO_MESSAGES_CACHE).file,
        onCacheListener = CacheEventListener(),
    )

    /**
     * Each cache gets its own factory: the NetworkManager client supplies the call path and its
     * configured userAgent, and a DataSourceListener is attached.
     */
    private fun createHttpDataSourceFactory(): a_2.a_3 {
        val httpClient = NetworkManager.getNetworkClient()

        // Each request becomes a call through newCall, bound to the client fetched just above.
        val sourceSessionImpl = r3.a_2.b_2 { request: z_2 -> newCall(httpClient, request) }
            .d(httpClient.config.userAgent)

        return f_2.a_2(
            sourceSessionImpl,
            DataSourceListener(),
        )
    }

    companion object {
        /**
         * Sends each request through the CLIENT_PLAYER_DOWNLOADER client of the given
         * NetworkClient.
         */
        private fun newCall(client: NetworkClient, request: z_2): e_2 = client
            .getHttpClient(NetworkClient.ClientType.CLIENT_PLAYER_DOWNLOADER)
            .a(request)

        /**
         * Runs the runnable directly on the calling thread; a null runnable does nothing.
         */
        private fun runSafely(runnable: Runnable?) = runnable?.run()

        private fun runOnCache(runnable: Runnable?) = runnable?.run()
    }
}
