/*
 * Maps podcast API data into Episode models, with toImage turning photo sizes into an Image whose
 * sizes each carry a type from PhotoSizeTypeMapper.
 */
package music.mapping

import com.vk.api.generated.photos.dto.PhotosPhotoSizesDto
import com.vk.api.generated.podcast.dto.PodcastInfoDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.music.Episode
import app.mappers.LinkButtonMapper
import photos.mapping.PhotoSizeTypeMapper

class PodcastMapper {
    /**
     * Returns null only when sizes is null; an empty list yields an Image with no sizes.
     */
    fun toImage(sizes: List<PhotosPhotoSizesDto>?): Image? {
        return sizes?.map { imageSize ->
            val type = PhotoSizeTypeMapper.map(imageSize.a())
            ImageSize(url = imageSize.b(), width = imageSize.getWidth(), height = imageSize.getHeight(), type = type)
        }?.let { Image(it) }
    }


    /**
     * A missing id or duration becomes 0, and explicit and isClosed are true only when exactly
     * true. cover is null when a() or its a() is null.
     */
    fun toEpisode(dto: PodcastInfoDto): Episode {
        return Episode(
            id = dto.b()?.toInt() ?: 0,
            explicit = dto.k() == true,
            duration = dto.c()?.toLong() ?: 0L,
            title = dto.getDescription(),
            cover = toImage(dto.a()?.a()),
            ownerId = dto.d(),
            audioId = dto.f(),
            source = dto.i(),
            linkButton = dto.e()?.let { LinkButtonMapper().convertLinkButton(it) },
            isClosed = dto.j() == true,
        )
    }
}
