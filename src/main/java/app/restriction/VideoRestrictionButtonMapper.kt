/*
 * Builds a RestrictionButton from a DTO's action value and title, substituting empty strings for
 * missing values.
 */
package app.restriction

import com.vk.api.generated.video.dto.VideoRestrictionButtonDto
import com.vk.dto.common.restrictions.RestrictionButton

object VideoRestrictionButtonMapper {

    fun toRestrictionButton(dto: VideoRestrictionButtonDto?): RestrictionButton? {
        val action: String = dto?.action?.value.orEmpty()
        val name: String = dto?.title.orEmpty()
        // Gives null only when both strings are empty, so a null DTO also yields null.
        return if (action.isNotEmpty() || name.isNotEmpty()) {
            RestrictionButton(
                action,
                name
            )
        } else null
    }
}
