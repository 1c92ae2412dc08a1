package music

import com.vk.dto.music.MusicTrack

/**
 * Text of a track for message previews.
 */
object AudioTextFormatter {

    /** The track's artist line: its artist, else the names of its artists joined by commas. */
    fun formatArtist(track: MusicTrack): String =
        track.artist?.takeIf { it.isNotEmpty() }
            ?: track.artists.orEmpty().joinToString(", ") { it.name.orEmpty() }
}
