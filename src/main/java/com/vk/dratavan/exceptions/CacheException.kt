package com.vk.dratavan.exceptions

import com.vk.media.player.video.BaseVideoSource as VideoSource

/**
 * Wraps a caching failure together with the video source it concerned.
 */
class CacheException(
    val source: VideoSource,
    throwable: Throwable
) : Exception(throwable)
