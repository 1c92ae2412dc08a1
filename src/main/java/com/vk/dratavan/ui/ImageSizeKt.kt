/*
 * Chooses, from an image's unpadded sizes, one that reaches the requested width or height and has
 * a valid URL. It returns the first match, or the match ImageSelector.pickLargest picks when
 * preferLargest is set, and null when nothing is found.
 */
package com.vk.dratavan.ui

import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import data.model.ImageSelector
import android.webkit.URLUtil

fun pickImageSize(image: Image, width: Int, height: Int, preferLargest: Boolean): ImageSize? {
    val filter = if (preferLargest) {
        val matching = ArrayList<ImageSize>()
        for (size in image.unpaddedSizes) {
            if (isSuitableSize(size, width, height)) {
                matching.add(size)
            }
        }
        return ImageSelector.pickLargest(matching)
    } else {
        image.unpaddedSizes.firstOrNull { isSuitableSize(it, width, height) }
    }
    return filter
}

/**
 * Either dimension is enough: a 640x360 size passes a 1280x300 request because 360 >= 300, but an
 * invalid URL still rejects it.
 */
fun isSuitableSize(size: ImageSize, width: Int, height: Int): Boolean {
    return if (size.width >= width || size.height >= height) {
        URLUtil.isValidUrl(size.url)
    } else {
        false
    }
}
