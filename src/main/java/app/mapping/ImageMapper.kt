/*
 * Wraps API image DTOs as an Image whose sizes copy each url, width and height.
 */
package app.mapping

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize

class ImageMapper {
    fun toImage(images: List<BaseImageDto>?): Image {
        // A null list gives null sizes, not an empty list.
        val sizes = images?.map { dto ->
            ImageSize(dto.url, dto.width, dto.height)
        }
        return Image(sizes)
    }
}
