package one.video.cache

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

/**
 * Cache keys for video data: the key a request carries (a download's custom cache key), else its
 * uri. Downloads and playback share it, so both find the same cached data.
 */
class VideoCacheKeyFactory : CacheKeyFactory {

    override fun buildCacheKey(dataSpec: DataSpec): String = dataSpec.key ?: dataSpec.uri.toString()
}
