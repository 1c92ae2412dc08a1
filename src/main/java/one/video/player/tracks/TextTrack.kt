/*
 * Text track exposing the stream format's language and label; toString prints only the language.
 */
package one.video.player.tracks

import com.google.android.exoplayer2.Format

open class TextTrack(trackInfo: Format) : Track(Track.Type.TEXT, trackInfo) {
    val language: String? = trackInfo.language

    val label: String? = trackInfo.label

    override fun toString(): String {
        return "TextTrack(language: $language)"
    }
}
