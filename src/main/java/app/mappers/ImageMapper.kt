/*
 * Wraps each dto image's url, width and height in an Image; a null list passes null into Image.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize

class ImageMapper {
    fun map(src: List<BaseImageDto>?): Image {
        return Image((src?.map { ImageSize(it.url, it.width, it.height) }?.let { ArrayList(it) }))
    }
}
