/*
 * Converts a TvImage into an ImageList of square variants, keeping only sizes whose URL is valid.
 */
package com.vk.tv.presentation.util

import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize

fun TvImage.toImageList(): ImageList? {
    // A side is dropped when its URL is invalid. If all four are dropped, the result is null
    // rather than an empty ImageList.
    val sizeList = listOf(50, 100, 200, 400)
    val imageList = sizeList.mapNotNull { side ->
        val size = TvSize.of(side, side)
        val tvUrl = urlAt(size)
        val publicUrl = tvUrl.takeIf { it.isValid() }
        publicUrl?.let {
            Image(side, side, it.asString(), false)
        }
    }.toList()

    return if (imageList.isEmpty()) null else ImageList(imageList)
}
