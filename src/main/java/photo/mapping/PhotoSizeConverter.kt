/*
 * Turns one API photo size into an ImageSize.
 */
package photo.mapping

import app.photos.sizes.PhotoSizesMapper

import com.vk.api.generated.photos.dto.PhotosPhotoSizesDto
import com.vk.dto.common.ImageSize

class PhotoSizeConverter {
    private val sizeCalculatorLazy = lazy { PhotoSizesMapper() }
    private val sizeCalculator by sizeCalculatorLazy

    fun toImageSize(type: PhotosPhotoSizesDto): ImageSize {
        // A width or height of 0 is replaced with the lazily created mapper's value for the size
        // type, and the key char comes from SizeTypeMapper.
        return ImageSize(
            url = type.url,
            width = if (type.width == 0) sizeCalculator.getSize(type.type) else type.width,
            height = if (type.height == 0) sizeCalculator.getSizeKey(type.type) else type.height,
            type = SizeTypeMapper.toSizeKey(type.type)
        )
    }
}
