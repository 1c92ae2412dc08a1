/*
 * Maps each image dto to an ImageSize of url, width and height, keeping the list's order and
 * length.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.ImageSize

/**
 * Convert image list to regular list
 */
class ImageSizeListMapper {
    fun map(images: List<BaseImageDto>): List<ImageSize> {
        return images.map {
            ImageSize(it.url, it.width, it.height)
        }
    }
}
