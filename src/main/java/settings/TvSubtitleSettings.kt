package settings

import one.video.player.tracks.AudioTrack

/**
 * The track chosen in the store version's settings menu. The presenter hands the same instance to
 * each controller it builds, so the choice carries over to the next video it plays.
 */
class TvSubtitleSettings {

    private var selected: AudioTrack? = null

    fun selectedTrack(): AudioTrack? = selected

    fun selectTrack(track: AudioTrack) {
        selected = track
    }
}
