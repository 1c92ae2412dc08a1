package utils

import java.util.Locale
import one.video.player.tracks.TextTrack

object TextTrackNames {

    /**
     * The track's own label; without one, its language's display name ("fr" gives "French" under an
     * English locale); without either, an empty string.
     */
    fun label(track: TextTrack): String {
        track.label?.takeIf { it.isNotEmpty() }?.let { return it }
        val language = track.language ?: return ""
        return Locale(language).displayLanguage.replaceFirstChar { it.uppercase(Locale.ROOT) }
    }
}
