package preload

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.vk.mediastore.media.VideoCacheIdImpl
import java.io.File

/**
 * The disk cache of one kind of video ([cacheId]) and the data sources that read through it, so
 * what was loaded ahead is played from disk.
 */
class VideoPreloader(
    val cacheId: VideoCacheIdImpl,
    val config: PreloadPolicy.Config,
    val cache: SimpleCache,
    val dataSourceFactory: CacheDataSource.Factory
) {

    companion object {
        /** A cache in [dir] bounded by the config's size, over [upstream]. */
        fun create(context: Context, cacheId: VideoCacheIdImpl, config: PreloadPolicy.Config, dir: File, upstream: DataSource.Factory): VideoPreloader {
            val cache = SimpleCache(dir, LeastRecentlyUsedCacheEvictor(config.cacheSizeBytes), StandaloneDatabaseProvider(context))
            val factory = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream)
            return VideoPreloader(cacheId, config, cache, factory)
        }
    }
}
