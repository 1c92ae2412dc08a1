/*
 * Maps a media restriction DTO into VideoRestriction. Two BaseBoolIntDto fields become true only
 * for YES, the appeal and two image fields are passed to their mappers, null strings become empty,
 * and a null number becomes 0.
 */
package app.mapper

import app.mappers.ImageMapper
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.dto.common.restrictions.VideoRestriction

class VideoRestrictionMapper {

    fun toVideoRestriction(mediaRestrictionDto: MediaRestrictionDto): VideoRestriction =
        with(mediaRestrictionDto) {
            VideoRestriction(
                title,
                j().orEmpty(),
                a() == BaseBoolIntDto.YES,
                AppealMapper.map(b()),
                c() == BaseBoolIntDto.YES,
                ImageMapper().map(d()),
                ImageMapper().map(f()),
                e() ?: 0,
                i().orEmpty(),
            )
        }
}
