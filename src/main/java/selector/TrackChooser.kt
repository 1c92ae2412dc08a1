package selector

import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack

/**
 * Chooses a player's tracks; its listener hears which audio and video tracks were preselected
 * (chosen automatically) and which were selected, and which text track was selected or turned off.
 */
interface TrackChooser {

    interface Listener {

        fun onAudioPreselected(track: AudioTrack)

        fun onAudioSelected(track: AudioTrack)

        fun onVideoPreselected(track: VideoTrack)

        fun onVideoSelected(track: VideoTrack)

        fun onTextSelected(track: TextTrack, enabled: Boolean)
    }
}
