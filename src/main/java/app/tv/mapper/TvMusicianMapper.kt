package app.tv.mapper

import app.tv.mapping.toMusician
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.tv.domain.model.media.profile.TvMusician

// The artist mapping of app.tv.mapping, under the names the data layer calls.
object TvMusicianMapper {

    fun passThrough(dto: AudioArtistDto): AudioArtistDto = dto

    fun toTvMusician(artist: AudioArtistDto): Result<TvMusician> = artist.toMusician()
}
