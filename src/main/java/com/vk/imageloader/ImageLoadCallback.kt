package com.vk.imageloader

/**
 * Told how loading an image into a view ended: with its key and size, or with the error.
 */
interface ImageLoadCallback {
    fun onImageLoaded(key: String?, width: Int, height: Int)

    fun onFailure(error: String?, cause: Throwable?)
}
