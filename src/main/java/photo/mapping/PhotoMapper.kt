/*
 * Converts photo API DTOs into the app's Photo, Image, ImageSize and PhotoRestriction models.
 * toPhoto is the entry point: it calls toImage to convert every size, getFirstUrl on that image,
 * hasRequiredFields, toMainImageSize and toRestriction, and it fills absent DTO values with fixed
 * defaults. The size helpers are created lazily on first use and shared by all calls.
 */
package photo.mapping

import app.photos.sizes.ImageSizeMapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.api.generated.photos.dto.PhotosImageTypeDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.ImageSizeKey
import com.vk.dto.common.id.UserId
import com.vk.dto.common.restrictions.PhotoRestriction
import com.vk.dto.common.restrictions.RestrictionButton
import com.vk.dto.photo.Photo
import com.vk.dto.photo.PhotoScaleType

import data.model.ImageSelector

object PhotoMapper {
    private val calculatorLazy = lazy { ImageSizeMapper() }
    private val calculator by calculatorLazy

    private val converterLazy = lazy { PhotoSizeConverter() }
    private val converter by converterLazy

    fun getFirstUrl(image: Image): String? {
        return ImageSelector.pickLargest(image.sizes)?.url
    }

    /**
     * True only when comments, tags, canBeOwnerPhoto and origPhoto are all present; toPhoto passes
     * the result on as a flag.
     */
    fun hasRequiredFields(dto: PhotosPhotoDto): Boolean {
        return dto.comments != null &&
                dto.tags != null &&
                dto.canBeOwnerPhoto != null &&
                dto.origPhoto != null
    }

    fun toMainImageSize(dto: PhotosPhotoDto): ImageSize? {
        val image = dto.origPhoto ?: return null
        // A missing size type falls back to M, which then drives the width, height and key char.
        val photoSizeType = image.type ?: PhotosImageTypeDto.M

        return ImageSize(
            url = image.url,
            width = calculator.getSize(photoSizeType),
            height = calculator.getSizeKey(photoSizeType),
            type = ImageSizeKey.toKeyChar(photoSizeType.value, ImageSizeKey.SIZE_M_0130.keyChar)
        )
    }

    fun toRestriction(dto: MediaRestrictionDto?): PhotoRestriction? {
        if (dto == null) return null

        val restrictionButtonTitle = dto.button?.title
        val restrictionButtonTarget = dto.button?.action?.value
        // A button is built if either the title or the target is present, and the missing one
        // becomes an empty string; for example, title "OK" with no action gives
        // RestrictionButton("", "OK").
        val button = if (restrictionButtonTitle != null || restrictionButtonTarget != null) {
            RestrictionButton(
                restrictionButtonTarget ?: "",
                restrictionButtonTitle ?: ""
            )
        } else null
        return PhotoRestriction(
            message = dto.title,
            title = dto.text ?: "",
            hideDate = dto.alwaysShown == BaseBoolIntDto.YES,
            button = button
        )
    }

    fun toImage(dto: PhotosPhotoDto): Image {
        // Null sizes give Image.EMPTY rather than an empty converted list.
        val sizes = dto.sizes ?: return Image.EMPTY
        return Image(sizes.map { size -> converter.toImageSize(size) })
    }

    fun toPhoto(dto: PhotosPhotoDto): Photo {
        val userId = dto.userId ?: UserId.DEFAULT
        val originalId = if (userId.value == 100L) {
            dto.ownerId // user id 100 is replaced by the owner id
        } else {
            userId
        }
        val tagsCount = dto.tags?.count ?: 0
        val image = toImage(dto)
        // Absent counts default to 0, coordinates to -9000.0, postId to 0 and realOffset to -1. A
        // null canRepost counts as allowed, while canComment and canBeOwnerPhoto need an explicit
        // YES.
        return Photo(
            dto.id,
            dto.albumId,
            dto.ownerId,
            originalId,
            dto.date,
            dto.likes?.count ?: 0,
            dto.reposts?.count ?: 0,
            dto.comments?.count ?: 0,
            tagsCount,
            hasRequiredFields(dto),
            dto.likes?.userLikes?.value == 1,
            dto.canComment == BaseBoolIntDto.YES,
            true,
            dto.canRepost == null || dto.canRepost == BaseBoolIntDto.YES,
            dto.height,
            getFirstUrl(image),
            dto.text ?: "",
            dto.accessKey ?: "",
            null,
            image,
            dto.lat?.toDouble() ?: -9000.0,
            dto.long?.toDouble() ?: -9000.0,
            dto.postId ?: 0,
            dto.hidden?.value == 1,
            dto.realOffset ?: -1,
            dto.canBeOwnerPhoto == BaseBoolIntDto.YES,
            toMainImageSize(dto),
            toRestriction(dto.restrictions),
            PhotoScaleType.CENTER_CROP,
            dto.hasTags
        )
    }
}
