package playback

import com.google.android.exoplayer2.upstream.cache.Cache

/**
 * How a media source uses a cache; a null cache means none.
 */
class CacheOptions {
    var cache: Cache? = null
}
