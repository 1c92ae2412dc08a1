package one.video.cache

import auth.identity.Identifiable
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * One video cache: its storage, the download manager that fills it, the upstream the downloads
 * read from, and the last known downloads keyed by request id. Without a service class, requests
 * go straight to the download manager.
 */
class VideoCacheEntry(
    val cacheId: Identifiable,
    val cache: Cache,
    val downloadManager: DownloadManager,
    val dataSourceFactory: DataSource.Factory,
    val cachePolicy: CachePolicy,
    val serviceClass: Class<out DownloadService>? = null,
) {
    var downloads: Map<String, Download> = emptyMap()
        private set

    fun updateInfos(infos: Map<String, Download>) {
        downloads = infos
    }

    /**
     * Reads through this cache with the given upstream. A policy that does not cache leaves the
     * upstream as it is.
     */
    fun wrap(upstream: DataSource.Factory): DataSource.Factory {
        if (!cachePolicy.cacheable) return upstream
        return CacheDataSource.Factory()
            .setCache(cache)
            .setCacheKeyFactory(VideoCacheKeyFactory())
            .setUpstreamDataSourceFactory(upstream)
    }
}
