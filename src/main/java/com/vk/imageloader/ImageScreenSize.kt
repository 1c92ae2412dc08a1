package com.vk.imageloader

/** Image size classes by the longer side, in pixels. */
enum class ImageScreenSize(val size: Int) {
    BIG(1280),
    VERY_BIG(1920);

    fun size(): Int = size
}
