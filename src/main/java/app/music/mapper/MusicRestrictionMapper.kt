package app.music.mapper

import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.dto.common.Image
import com.vk.dto.music.MusicDynamicRestriction
import app.mapping.ImageMapper

class MusicRestrictionMapper {
    /**
     * Button fields are null when the button is absent. A missing image becomes Image.EMPTY instead of
     * null.
     */
    fun toMusicDynamicRestriction(dto: MediaPopupDto) = MusicDynamicRestriction(
        title = dto.title.orEmpty(),
        text = dto.text,
        btnTitle = dto.button?.title,
        btnUrl = dto.button?.action?.url,
        btnType = dto.button?.action?.type?.value,
        image = dto.icons?.let { ImageMapper().toImage(it) } ?: Image.EMPTY,
        content = dto.text
    )
}
