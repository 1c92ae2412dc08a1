/*
 * Converts between the domain TvImage and the ImageList DTO. Square 50, 100, 200 and 400 pixel
 * URLs are sampled from a TvImage, and an ImageList's sized URLs are fed back through
 * fromSizedUrls.
 */
package com.vk.tv.presentation.util

import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.fromSizedUrls

fun TvImage.toImageList(): ImageList? {
    val result = listOf(50, 100, 200, 400)
        .mapNotNull { size ->
            urlFor(TvSize.of(size, size)).takeIf { it.isNotEmpty() }?.let {
                Image(size, size, it.toString(), false)
            }
        }
        .toList()
    return if (result.isNotEmpty()) ImageList(result) else null
}

fun ImageList.toTvImage(): TvImage {
    return fromSizedUrls(getImages().map { TvSize.of(it.width, it.height) to TvUrl(it.url) })
}
