/*
 * Filters an image's sizes against a target view size and picks one.
 */
package com.vk.dratavan.ui

import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.pickBest
import com.vk.imageloader.ImageUrls

/**
 * Looks up an image size that fits the given view size.
 */
object ThumbnailSizeSelector {
    /**
     * Without selectBest, returns the first fitting size in list order; otherwise all fitting
     * sizes go to pickBest. Returns null when none fits.
     */
    fun findThumbnail(image: Image, width: Int, height: Int, selectBest: Boolean): ImageSize? {
        if (!selectBest) {
            return image.sizes.firstOrNull { size -> fitsSize(size, width, height) }
        }
        return image.sizes
            .filter { size -> fitsSize(size, width, height) }
            .pickBest()
    }

    /**
     * One dimension is enough: 100x300 fits a 200x200 target because 300 >= 200.
     */
    fun fitsSize(size: ImageSize, width: Int, height: Int): Boolean =
        (size.width >= width || size.height >= height) && ImageUrls.isSupportedUrl(size.url)
}
