package com.vk.im.engine.models.attaches

import com.vk.dto.common.im.ImageList
import com.vk.dto.narratives.HighlightCover
import com.vk.dto.narratives.HighlightRemoteCustomCover
import com.vk.dto.narratives.HighlightRemoteStoryCover

/**
 * Turns a highlight's cover into the messenger's image list: the sizes of its cropped image.
 */
object ImageListConverter {

    fun toImageList(cover: HighlightCover?): ImageList {
        val image = when (cover) {
            is HighlightRemoteCustomCover -> cover.getCroppedImage()
            is HighlightRemoteStoryCover -> cover.getCroppedImage()
            null -> return ImageList()
        }
        return ImageList(image.sizes.map { it.image })
    }
}
