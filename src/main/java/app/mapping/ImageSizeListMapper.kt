/*
 * Maps each API image DTO to an ImageSize with its url, width and height, keeping the list order.
 */
package app.mapping

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.ImageSize

class ImageSizeListMapper {
    fun toImageSizes(images: List<BaseImageDto>): List<ImageSize> {
        return images.map { dto ->
            ImageSize(dto.url, dto.width, dto.height)
        }
    }
}
