/*
 * Builds the data source factory for a DASH video by layering wrappers over the base factory. When
 * a prefetch cache is set, the pack stored for the video's uri is told to expect use, but only if
 * it is a DashPack and the track selector is adaptive-overridable. The factory is then wrapped in
 * a dispatcher over that cache. A feature flag can add a continuous wrapper as the outermost
 * layer. The setters return the builder and apply only to later build calls.
 */
package ru.ok.android.video.player.exo.datasource.dash

import com.google.android.exoplayer2.upstream.DataSource

import config.PlayerFeatureFlags

import ru.ok.android.video.cache.DataPack
import ru.ok.android.video.cache.VideoDataPackCache
import ru.ok.android.video.cache.dash.AdaptiveOverridableTrackSelector
import ru.ok.android.video.cache.dash.DashPack
import ru.ok.android.video.cache.source.DispatchingDataSourceFactory
import ru.ok.android.video.model.VideoContentType
import ru.ok.android.video.model.source.VideoSource
import ru.ok.android.video.player.exo.datasource.ContinuousDataSourceFactory

import tracks.VideoTrackSelector

class DashDataSourceFactoryBuilder(private val baseDataSourceFactory: DataSource.Factory, private val videoSource: VideoSource) {
    private var dashPrefetchCache: VideoDataPackCache<DataPack>? = null
    private var dashPrefetchCacheTrackSelector: VideoTrackSelector? = null
    fun build(): DataSource.Factory {
        // Kotlin assert runs only with JVM assertions enabled; otherwise a non-DASH source is
        // built without complaint.
        assert(videoSource.type == VideoContentType.DASH)
        var dataSourceFactory: DataSource.Factory = baseDataSourceFactory
        dashPrefetchCache?.let {
            val videoDataPack = it[videoSource.uri]
            // Only this notification depends on the cached pack; the dispatcher wrapping below
            // happens even when the uri has no pack.
            if (videoDataPack is DashPack
                && dashPrefetchCacheTrackSelector != null
                && dashPrefetchCacheTrackSelector is AdaptiveOverridableTrackSelector
            ) {
                videoDataPack.onCacheUsageExpected(dashPrefetchCacheTrackSelector as AdaptiveOverridableTrackSelector)
            }
            // Wrapping starts from the base factory, so the dispatcher sits over it and receives
            // the whole cache, not just this pack.
            dataSourceFactory = DispatchingDataSourceFactory(dataSourceFactory, it)
        }
        // Applied last, so when both layers are present the continuous wrapper encloses the
        // dispatcher.
        dataSourceFactory = wrapWithContinuousIfEnabled(dataSourceFactory)
        return dataSourceFactory
    }

    private fun wrapWithContinuousIfEnabled(dataSourceFactory: DataSource.Factory): DataSource.Factory =
        if (PlayerFeatureFlags.isUseContinuousHttpDataSource) {
            ContinuousDataSourceFactory(dataSourceFactory)
        } else {
            dataSourceFactory
        }

    fun setDashPrefetchCache(dashPrefetchCache: VideoDataPackCache<DataPack>?): DashDataSourceFactoryBuilder {
        this.dashPrefetchCache = dashPrefetchCache
        return this
    }

    fun setDashPrefetchCacheTrackSelector(dashPrefetchCacheTrackSelector: VideoTrackSelector?): DashDataSourceFactoryBuilder {
        this.dashPrefetchCacheTrackSelector = dashPrefetchCacheTrackSelector
        return this
    }
}
