/*
 * Builds a MusicDynamicRestriction from a media popup response, reading the optional button once
 * and reusing it for all three button fields.
 */
package music.mapping

import app.mappers.ImageMapper
import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.dto.common.Image
import com.vk.dto.music.MusicDynamicRestriction

class MusicRestrictionMapper {
    fun toMusicRestriction(dto: MediaPopupDto): MusicDynamicRestriction {
        val button = dto.a()

        // When the popup has no image the result uses Image.EMPTY, and with no button all three
        // button fields come out null.
        return MusicDynamicRestriction(
            title = dto.getTitle(),
            image = dto.b()?.let { ImageMapper().map(it) } ?: Image.EMPTY,
            message = dto.c(),
            buttonTitle = button?.getTitle(),
            buttonUrl = button?.a()?.n(),
            buttonAction = button?.a()?.m()?.getValue(),
            skipAssetsToken = dto.c(),
        )
    }
}
