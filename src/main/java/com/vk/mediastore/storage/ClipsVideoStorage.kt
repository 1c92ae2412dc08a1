package com.vk.mediastore.storage

import com.vk.mediastore.media.VideoCacheIdImpl
import com.vk.toggle.Features
import di.Registry

/**
 * Clips video storage switches. Compression limits clip streams by the measured bandwidth; it
 * follows the clips bandwidth change toggle.
 */
object ClipsVideoStorage {

    val isVideoCompressionEnabled: Boolean
        get() = Features.Type.FEATURE_CLIPS_BANDWIDTH_CHANGE.isEnabled()

    /** Clips are stored by the clips video storage (its new cache). */
    fun isEnabled(): Boolean = Features.Type.FEATURE_CLIPS_FEED_NEW_CACHE.isEnabled()

    /** The storage keeps played clips in its cache. */
    fun isCacheEnabled(): Boolean = Features.Type.FEATURE_CLIPS_TOP_CACHE.isEnabled()

    /** Drops the clip cached under [key] (its playback uri, the cache key) from the clips cache. */
    fun remove(key: String) {
        Registry.videoCacheManager().getOrCreateCache(VideoCacheIdImpl.CLIPS).cache.removeResource(key)
    }
}
