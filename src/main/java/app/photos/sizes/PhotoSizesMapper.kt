/*
 * Maps a nullable photo sizes type DTO to a size key and a size through ImageSizeKey, passing null
 * on when the DTO is null.
 */
package app.photos.sizes

import com.vk.api.generated.photos.dto.PhotosPhotoSizesTypeDto
import com.vk.dto.common.ImageSizeKey
import com.vk.dto.common.getSize
import com.vk.dto.common.getSizeKey

class PhotoSizesMapper {
    fun getSizeKey(dto: PhotosPhotoSizesTypeDto?): Int = ImageSizeKey.getSizeKey(dto?.value)
    fun getSize(dto: PhotosPhotoSizesTypeDto?): Int = ImageSizeKey.getSize(dto?.value)
}
