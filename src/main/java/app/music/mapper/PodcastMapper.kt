/*
 * Builds an Episode from a podcast DTO, converting its photo sizes through toImage and its button
 * through a new LinkButtonMapper.
 */
package app.music.mapper

import com.vk.api.generated.photos.dto.PhotosPhotoSizesDto
import com.vk.api.generated.podcast.dto.PodcastInfoDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.music.Episode
import app.mapping.LinkButtonMapper
import photo.mapping.SizeTypeMapper

class PodcastMapper {
    /**
     * A null list gives a null Image, not an empty one.
     */
    fun List<PhotosPhotoSizesDto>?.toImage() = this?.map {
        ImageSize(it.b(), it.getWidth(), it.getHeight(), SizeTypeMapper.toSizeKey(it.a()))
    }?.let(::Image)

    /**
     * Null numbers default to 0. The published and explicit flags are true only for an explicit
     * true.
     */
    fun toEpisode(dto: PodcastInfoDto) = Episode(id = dto.c() ?: 0, isPublished = dto.k() == true, duration = dto.d()?.toLong() ?: 0L, date = dto.b(), image = dto.a()?.a().toImage(), description = dto.f(), isAds = dto.h(), playToken = dto.i(), button = dto.g()?.let { LinkButtonMapper().toLinkButton(it) }, isExplicit = dto.j() == true)
}
