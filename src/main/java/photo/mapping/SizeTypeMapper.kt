/*
 * Maps a photo size type to its key char, with M_0130's char as the fallback.
 */
package photo.mapping

import com.vk.api.generated.photos.dto.PhotosPhotoSizesTypeDto
import com.vk.dto.common.ImageSizeKey

object SizeTypeMapper {
    fun toSizeKey(type: PhotosPhotoSizesTypeDto?): Char =
        ImageSizeKey.toKeyChar(type?.value, ImageSizeKey.SIZE_M_0130.keyChar)
}
