/*
 * Wraps a cache failure together with the video source it happened on.
 */
package com.vk.dratavan.exceptions

import com.vk.media.player.video.BaseVideoSource

class CacheException(
    val source: BaseVideoSource,
    throwable: Throwable
) : Exception(throwable)
