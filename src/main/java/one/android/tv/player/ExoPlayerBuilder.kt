/*
 * Gathers player options through chained setters and turns them into a TvPlayer in build. Plain
 * setters only store values, while withCache and withAnalytics create their objects at call time,
 * and passing false later does not clear them. build reads the fields as they stand, so setter
 * order does not matter. It wires the cache provider into the player and hands the preloader and
 * analytics to TvPlayerImpl.
 */
package one.android.tv.player

import android.content.Context
import playback.PlaybackSource
import videocache.CacheConfig
import videocache.VideoCache
import videocache.VideoCacheRegistry
import one.android.tv.player.base.TvPlayer
import cachesource.CacheResolver
import cachesource.CacheSourceProvider
import video.preload.VideoPreloader
import datasource.DataSpecRequest
import one.android.tv.player.cache.OneVideoCache
import one.video.exo.VideoPlayerBuilder
import one.video.exo.cache.partial.PartialCache
import one.video.player.model.FrameSize
import tracks.TrackSelectionConfig
import analytics.PlayerAnalytics
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * TV Player builder
 */
class ExoPlayerBuilder(
    private val context: Context,
) : PlayerBuilder {

    private var url: String? = null
    private var autoPlay: Boolean = false
    private var userAgent: String? = null
    private var frameSize: FrameSize? = null
    /**
     * Stays empty unless setCacheKey is called, and is passed as is to PlaybackSource.
     */
    private var cacheKey: String = ""

    /**
     * Both stay null unless withCache(true) ran; build then skips the track selector and passes a
     * null preloader.
     */
    private var dataSourceFactory: CacheSourceProvider? = null
    private var cacheDataSourceFactory: VideoPreloader? = null
    private var analytics: PlayerAnalytics? = null

    fun withAnalytics(enabled: Boolean): ExoPlayerBuilder {
        if (enabled) {
            analytics = PlayerAnalytics(context.applicationContext)
        }
        return this
    }

    fun setUserAgent(userAgent: String?): ExoPlayerBuilder {
        this.userAgent = userAgent
        return this
    }

    fun withCache(enabled: Boolean): ExoPlayerBuilder {
        if (enabled) {
            prepareCache()
        }
        return this
    }

    fun setCacheKey(cacheKey: String): ExoPlayerBuilder {
        this.cacheKey = cacheKey
        return this
    }

    fun setFrameSize(frameSize: FrameSize?): ExoPlayerBuilder {
        this.frameSize = frameSize
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): ExoPlayerBuilder {
        this.autoPlay = autoPlay
        return this
    }

    fun setUrl(url: String?): ExoPlayerBuilder {
        this.url = url
        return this
    }

    /**
     * Registers the partial cache in VideoCacheRegistry only when none is there yet, so later
     * calls reuse the first registration and its settings.
     */
    private fun prepareCache() {
        val cache = OneVideoCache.PARTIAL_CACHE
        if (VideoCacheRegistry.get(cache) == null) {
            // The TTL is 5 s, that is 5,000,000 µs, and the size cap is 200 × 1024 × 1024 =
            // 209,715,200 bytes.
            VideoCacheRegistry.register(VideoCache.create(
                context.applicationContext,
                cache,
                CacheConfig.Settings(
                    synchronizeCachingCalls = true,
                    enableScheduler = true,
                    saveMetaInfo = true,
                    expirationTtlUs = TimeUnit.SECONDS.toMicros(5),
                    maxCacheBytes = 200L * 1024 * 1024
                )
            ))
        }

        // Runs on every withCache(true) call, replacing the provider and preloader; each new
        // preloader gets its own six-thread pool.
        dataSourceFactory = CacheSourceProvider(context.applicationContext, CacheDataSourceFactory())
        cacheDataSourceFactory = VideoPreloader(PartialCache(context.applicationContext, Executors.newFixedThreadPool(6)))
    }

    /**
     * Returns whatever cache the registry matches for the request, or null when none matches.
     */
    class CacheDataSourceFactory : CacheResolver {

        override fun resolve(spec: DataSpecRequest): VideoCache? {
            return VideoCacheRegistry.resolve(spec)
        }
    }

    override fun build(): TvPlayer {
        val builder = VideoPlayerBuilder(context)
            .setLoadControl(TrackSelectionConfig(minInitialFrameSize = frameSize))

        userAgent?.let {
            builder.setUserAgent(it)
        }

        // Only set when withCache(true) ran earlier.
        dataSourceFactory?.let {
            builder.setTrackSelector(it)
        }
        val player = builder.setLowLatency(false)
            .build()

        // A null URL becomes an empty string here rather than failing.
        val source = PlaybackSource(
            context,
            cacheKey,
            userAgent,
            url ?: "",
            autoPlay
        )
        return TvPlayerImpl(player, source, cacheDataSourceFactory, analytics)
    }
}
