/*
 * Converts between the domain image type and the image list type, in both directions.
 */
package com.vk.tv.presentation.util

import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.tvImageOf

fun toImageList(image: TvImage): ImageList? {
    // Only these four square sizes are requested. Sizes whose URL is not valid are dropped, and if
    // none remain the result is null.
    val sizes = listOf(50, 100, 200, 400)
    return sizes
        .mapNotNull { size ->
            val url = image.getUrl(TvSize.of(size, size))
            val actualUrl = url.takeIf { it.isValid() }
            actualUrl?.let { Image(size, size, it.asString(), false) }
        }
        .toList().takeIf { it.isNotEmpty() }?.let { ImageList(it) }
}

fun toTvImage(list: ImageList): TvImage {
    return tvImageOf(
        list.images.map {
            TvSize.of(it.width, it.height) to TvUrl(it.url)
        }
    )
}
