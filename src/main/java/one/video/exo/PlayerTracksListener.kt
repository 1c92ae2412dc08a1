/*
 * Forwards TrackChooser callbacks to a PlayerTracksEventListener, adding the player to each call
 * so one listener can serve several players. Audio and video each get preselected and selected
 * events. Text tracks get only a selection event.
 */
package one.video.exo

import one.video.player.OneVideoPlayer
import one.video.player.PlayerTracksEventListener
import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import selector.TrackChooser

internal class PlayerTracksListener(
    private val player: OneVideoPlayer,
    private val eventListener: PlayerTracksEventListener,
) : TrackChooser.Listener {

    override fun onAudioPreselected(track: AudioTrack) {
        eventListener.onAudioTrackPreselected(player, track)
    }

    override fun onAudioSelected(track: AudioTrack) {
        eventListener.onAudioTrackSelected(player, track)
    }

    override fun onVideoPreselected(track: VideoTrack) {
        eventListener.onVideoTrackPreselected(player, track)
    }

    override fun onVideoSelected(track: VideoTrack) {
        eventListener.onVideoTrackSelected(player, track)
    }

    /**
     * The enabled flag is passed through as received.
     */
    override fun onTextSelected(track: TextTrack, enabled: Boolean) {
        eventListener.onTextTrackSelected(player, track, enabled)
    }
}
