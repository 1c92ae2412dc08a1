/*
 * Builds a DASH media source for one video source; the with-setters return the builder so they
 * chain before build, and build reads whatever options are set at that moment.
 */
package mediabuilders

import analytics.Analytics
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import playback.CacheOptions
import videosource.VideoSource

/**
 * A DASH stream. With a cache in the cache options, the stream reads through that cache.
 */
class DashMediaBuilder(factory: DataSource.Factory, source: VideoSource) : MediaSourceBuilder(factory, source) {

    private var cacheOptions: CacheOptions? = null
    private var analytics: Analytics? = null

    fun withCacheOptions(cacheOptions: CacheOptions): DashMediaBuilder {
        this.cacheOptions = cacheOptions
        return this
    }

    fun withAnalytics(analytics: Analytics?): DashMediaBuilder {
        this.analytics = analytics
        return this
    }

    override fun build(): MediaSource {
        val cache = cacheOptions?.cache
        // Cache options whose cache is null count as none, and the plain factory is used; with a
        // cache, reads go through CacheDataSource with the given factory as its upstream.
        val dataSourceFactory = if (cache != null) {
            CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(factory)
        } else {
            factory
        }
        return DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
    }
}
