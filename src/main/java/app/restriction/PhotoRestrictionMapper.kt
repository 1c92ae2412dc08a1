/*
 * Maps a media restriction DTO to a PhotoRestriction. A null DTO gives null, missing text becomes
 * empty, blur is true only for YES, and the button goes through VideoRestrictionButtonMapper.
 */
package app.restriction

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.dto.common.restrictions.PhotoRestriction

object PhotoRestrictionMapper {

    fun toPhotoRestriction(dto: MediaRestrictionDto?): PhotoRestriction? {
        dto ?: return null
        return PhotoRestriction(
            dto.title,
            dto.text ?: "",
            dto.blur == BaseBoolIntDto.YES,
            VideoRestrictionButtonMapper.toRestrictionButton(dto.button)
        )
    }
}
