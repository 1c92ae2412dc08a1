package com.vk.metrics.performance.images

/**
 * The image caches that stats are kept for; id names the cache in reports.
 */
enum class ImageCacheSource(val id: String) {
    IMAGES("images"),
    STICKERS("stickers"),
    EMOJI("emoji"),
    OTHER("other");

    fun tag(): String = id
}
