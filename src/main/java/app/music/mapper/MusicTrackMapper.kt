/*
 * Maps an API audio DTO to the app's MusicTrack, copying fields one to one; the album, when
 * present, becomes an AlbumLink whose cover goes through ThumbMapper.
 */
package app.music.mapper

import com.vk.api.generated.audio.dto.AudioAudioDto
import com.vk.dto.music.AlbumLink
import com.vk.dto.music.MusicTrack

/**
 * Holds no state, so one shared object serves every caller; a missing album or album thumb stays
 * null.
 */
object MusicTrackMapper {

    /**
     * A missing duration becomes 0 and a missing explicit flag false.
     */
    fun toMusicTrack(dto: AudioAudioDto): MusicTrack = MusicTrack(
        id = dto.id,
        ownerId = dto.ownerId,
        artist = dto.artist,
        title = dto.title,
        subtitle = dto.subtitle,
        duration = dto.duration ?: 0,
        url = dto.url,
        accessKey = dto.accessKey,
        album = dto.album?.let { album ->
            AlbumLink(album.id, album.ownerId, album.accessKey, album.title, album.thumb?.let(ThumbMapper::toThumb))
        },
        trackCode = dto.trackCode,
        isExplicit = dto.isExplicit ?: false
    )
}
