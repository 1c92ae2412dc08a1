package com.vk.imageloader

/** Image size classes by the longer side, in pixels. */
enum class ImageScreenSize(private val size: Int) {
    VERY_BIG(1920);

    fun size(): Int = size
}
