package app.tv.mapper

import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvMusician

// Maps an API artist DTO to the TV musician profile.
object TvMusicianMapper {

    fun passThrough(dto: AudioArtistDto): AudioArtistDto = dto

    /**
     * No image list still gives an image, built from an empty URL. The artist DTO has no track
     * code. Any exception becomes a failed Result.
     */
    fun toTvMusician(artist: AudioArtistDto): Result<TvMusician> = runCatching {
        TvMusician(
            name = artist.name,
            image = artist.images?.map { TvSize.of(it.width, it.height) to TvUrl(it.url) }
                ?.let(TvImageFactory::ofMultiSize)
                ?: TvImageFactory.ofSingle(TvUrl.EMPTY),
            trackCode = null,
        )
    }
}
