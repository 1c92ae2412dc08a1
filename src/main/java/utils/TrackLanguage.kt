package utils

import java.util.Locale
import one.video.player.tracks.AudioTrack

/**
 * The name of a track's language as the user reads it.
 */
object TrackLanguage {

    /**
     * The language's display name in the default locale with its first letter uppercased, e.g.
     * "fr" gives "French" under an English locale. No language, or an undetermined one ("und"),
     * gives [unknown].
     */
    fun languageOf(track: AudioTrack, unknown: String): String {
        val language = track.language
        if (language.isNullOrEmpty() || language.lowercase(Locale.ROOT).contains("und")) {
            return unknown
        }
        return Locale(language).displayLanguage.replaceFirstChar { it.uppercase(Locale.ROOT) }
    }
}
