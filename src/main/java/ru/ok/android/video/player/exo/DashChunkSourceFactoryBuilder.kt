/*
 * Fluent builder that picks how DASH chunks are fetched. It returns a cached chunk source factory
 * when the prioritised cache is both enabled and set, and ExoPlayer's default factory otherwise.
 * Both setters return the builder for chaining and must be called before build to take effect.
 */
package ru.ok.android.video.player.exo

import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.DataSource

import player.dash.cache.CachedDashChunkSource

class DashChunkSourceFactoryBuilder {
    private var chunkPrioritisedCache: Cache? = null
    private var chunkPrioritisedCacheEnabled: Boolean = false

    fun build(dataSourceFactory: DataSource.Factory): DashChunkSource.Factory {
        // An enabled flag with no cache, or a cache with the flag off, both yield the default
        // factory.
        return if (chunkPrioritisedCacheEnabled && chunkPrioritisedCache != null) {
            CachedDashChunkSource.Factory(chunkPrioritisedCache!!, dataSourceFactory)
        } else {
            DefaultDashChunkSource.Factory(dataSourceFactory)
        }
    }

    fun setChunkPrioritisedCache(chunkPrioritisedCache: Cache?): DashChunkSourceFactoryBuilder {
        this.chunkPrioritisedCache = chunkPrioritisedCache
        return this
    }

    fun setChunkPrioritisedCacheEnabled(chunkPrioritisedCacheEnabled: Boolean): DashChunkSourceFactoryBuilder {
        this.chunkPrioritisedCacheEnabled = chunkPrioritisedCacheEnabled
        return this
    }
}
