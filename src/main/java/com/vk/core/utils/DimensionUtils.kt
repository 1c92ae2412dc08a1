package com.vk.core.utils

/**
 * Sizes given in pixels.
 */
object DimensionUtils {

    /** The size of [px] pixels, in pixels. */
    fun ofPixels(px: Int): Int = px
}
