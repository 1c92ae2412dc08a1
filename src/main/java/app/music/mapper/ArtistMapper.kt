package app.music.mapper

import app.mapping.ImageMapper
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.dto.music.Artist

object ArtistMapper {

    /**
     * The API artist carries only id, name and photos; the other fields are empty or false.
     */
    fun toArtist(dto: AudioArtistDto): Artist = Artist(
        id = dto.id,
        name = dto.name,
        bio = null,
        genres = null,
        photo = dto.images?.let { ImageMapper().toImage(it) },
        isAlbumCover = false,
        canFollow = false,
        isFollowed = false,
        trackCode = "",
        canPlay = false
    )
}
