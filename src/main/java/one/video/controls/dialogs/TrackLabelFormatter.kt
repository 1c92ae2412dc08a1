/*
 * Builds display labels for audio tracks and numbers the tracks whose language labels coincide.
 */
package one.video.controls.dialogs

import android.content.Context
import one.video.player.tracks.AudioTrack
import res.R
import utils.TrackLanguage

object TrackLabelFormatter {

    fun formatLabels(
        context: Context,
        tracks: List<AudioTrack>,
    ): Map<AudioTrack, String> {
        val unknown = context.getString(R.string.track_unknown)
        // The map keeps insertion order, so groups follow the first appearance of each label and
        // the result iterates grouped by label. For tracks labelled English, German, English, the
        // output is English 1, English 2, German.
        val map = mutableMapOf<String, MutableList<AudioTrack>>()
        for (track in tracks) {
            val label = TrackLanguage.languageOf(track, unknown)
            map.getOrPut(label) { mutableListOf() }.add(track)
        }

        // Tracks sharing a label get a 1-based number appended
        val result = mutableMapOf<AudioTrack, String>()
        for ((label, items) in map) {
            for ((i, item) in items.withIndex()) {
                val idx = i + 1
                result[item] = buildString {
                    append(label)
                    if (items.size > 1) {
                        append(" ")
                        append(idx)
                    }
                }
            }
        }
        return result
    }
}
