/*
 * Maps a photo image type DTO to a size key and a size by passing its value to ImageSizeKey.
 */
package app.photos.sizes

import com.vk.api.generated.photos.dto.PhotosImageTypeDto
import com.vk.dto.common.ImageSizeKey
import com.vk.dto.common.getSize
import com.vk.dto.common.getSizeKey

class ImageSizeMapper {
    fun getSizeKey(dto: PhotosImageTypeDto): Int = ImageSizeKey.getSizeKey(dto.value)
    fun getSize(dto: PhotosImageTypeDto): Int = ImageSizeKey.getSize(dto.value)
}
