/*
 * Turns a list of API image sizes into one Image, copying the url, width and height of each size
 * in order.
 */
package music.mapping

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize

object ImageMapper {
    fun toImage(sizes: List<BaseImageDto>) = Image(
        sizes.map { imageSize ->
            ImageSize(url = imageSize.url, width = imageSize.width, height = imageSize.height)
        }
    )
}
