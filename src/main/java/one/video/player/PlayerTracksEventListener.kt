package one.video.player

import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack

/**
 * Track choices of a player: audio and video tracks preselected and selected, and the text track
 * selected (enabled false when subtitles were turned off).
 */
interface PlayerTracksEventListener {

    fun onAudioTrackPreselected(player: OneVideoPlayer, track: AudioTrack)

    fun onAudioTrackSelected(player: OneVideoPlayer, track: AudioTrack)

    fun onVideoTrackPreselected(player: OneVideoPlayer, track: VideoTrack)

    fun onVideoTrackSelected(player: OneVideoPlayer, track: VideoTrack)

    fun onTextTrackSelected(player: OneVideoPlayer, track: TextTrack, enabled: Boolean)
}
