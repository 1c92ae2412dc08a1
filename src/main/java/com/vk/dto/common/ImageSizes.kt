package com.vk.dto.common

/**
 * The base photo sizes by their type letters: the uncropped size types (those of
 * ImageSize.sizeTypeSet: s, m, x, y, z, w).
 */
object ImageSizes {

    private val BASE_SIZES = listOf("s", "m", "x", "y", "z", "w")

    @JvmStatic
    fun getSizes(): List<String> = BASE_SIZES
}
