/*
 * Maps an audio artist DTO to a TV musician, turning any exception into a failed Result.
 */
package app.tv.mapping

import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.imageFromSizes
import com.vk.tv.domain.model.imageFromUrl
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.stats.TvTrackCode
import kotlin.Pair

internal fun AudioArtistDto.asDto(): AudioArtistDto = this

internal fun AudioArtistDto.toMusician(): Result<TvMusician> = runCatching {
    val name = name
    // Copying to locals lets the compiler smart-cast images after the null check.
    val images = images
    TvMusician(
        name = name,
        image = if (images == null) {
            // With no image list, the image is built from the empty URL.
            imageFromUrl(TvUrl.EMPTY)
        } else {
            imageFromSizes(images.map { Pair(TvSize.of(it.width, it.height), TvUrl(it.url)) })
        },
        trackCode = trackCode?.let { TvTrackCode(it) },
    )
}
