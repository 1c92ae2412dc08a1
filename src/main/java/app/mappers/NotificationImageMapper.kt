/*
 * Builds a NotificationImage from image dtos, turning each into an ImageInfo of width, height and
 * url in that order; a null list passes null through.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.dto.common.NotificationImage

/**
 * Convert image dto to NotificationImage
 */
object NotificationImageMapper {
    fun map(images: List<BaseImageDto>?): NotificationImage {
        return NotificationImage(images?.map {
            NotificationImage.ImageInfo(
                it.width,
                it.height,
                it.url
            )
        }?.let { ArrayList(it) })
    }
}
