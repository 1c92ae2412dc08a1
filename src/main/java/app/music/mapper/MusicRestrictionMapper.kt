package app.music.mapper

import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.dto.common.Image
import com.vk.dto.music.MusicDynamicRestriction
import app.mapping.ImageMapper

class MusicRestrictionMapper {
    /**
     * Button fields are null when a() is absent. A missing image becomes Image.EMPTY instead of
     * null.
     */
    fun toMusicDynamicRestriction(dto: MediaPopupDto) = MusicDynamicRestriction(
        title = dto.getTitle(),
        text = dto.c(),
        buttonDescription = dto.a()?.getTitle(),
        buttonUrl = dto.a()?.a()?.k(),
        buttonLinkTracker = dto.a()?.a()?.j()?.c(),
        image = dto.b()?.let { ImageMapper().toImage(it) } ?: Image.EMPTY,
        imageUrl = dto.c()
    )
}
