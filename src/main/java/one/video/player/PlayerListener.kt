package one.video.player

import one.video.player.error.OneVideoPlaybackException
import one.video.player.tracks.AudioTrack
import one.video.player.tracks.TextTrack
import one.video.player.tracks.VideoTrack
import videosource.MediaSourceInfo
import videosource.VideoSource

/**
 * A player listener with every callback its implementers (trackers, Reef and statistics
 * listeners, pixel dispatchers, track dialogs) override. It is a OneVideoPlayer.Listener, so it is
 * registered with addListener like any listener and gets the events the player sends there; the
 * callbacks declared here are the further ones those implementers handle. Every callback has an
 * empty default, so an implementer overrides only the events it needs.
 *
 * Positions are a window index and a position in it (MediaSourceInfo); sources are the media
 * source that was playing (VideoSource), null when none was.
 */
interface PlayerListener : OneVideoPlayer.Listener {

    fun onAttached(player: OneVideoPlayer) {}

    fun onPlayerCreated(player: OneVideoPlayer) {}

    fun onPlayerReleased(player: OneVideoPlayer) {}

    fun onRelease(player: OneVideoPlayer) {}

    fun onSourceReady(player: OneVideoPlayer) {}

    fun onPlayerReady(player: OneVideoPlayer) {}

    fun onLoading(player: OneVideoPlayer) {}

    fun onPlayerBuffering(player: OneVideoPlayer) {}

    fun onBufferingStart(player: OneVideoPlayer) {}

    fun onPlayerStarted(player: OneVideoPlayer) {}

    fun onPlaying(player: OneVideoPlayer) {}

    fun onPlay(player: OneVideoPlayer) {}

    fun onIsPlayingChanged(player: OneVideoPlayer) {}

    fun onBufferingStarted(player: OneVideoPlayer) {}

    fun onBufferingEnded(player: OneVideoPlayer) {}

    fun onPrepared(player: OneVideoPlayer) {}

    fun onPlayerPlaying(player: OneVideoPlayer) {}

    fun onPlayerResumed(player: OneVideoPlayer) {}

    fun onPause(player: OneVideoPlayer) {}

    fun onPaused(player: OneVideoPlayer) {}

    fun onPlayerPaused(player: OneVideoPlayer) {}

    fun onStop(player: OneVideoPlayer) {}

    fun onPlayerStopped(player: OneVideoPlayer) {}

    fun onEnded(player: OneVideoPlayer) {}

    fun onComplete(player: OneVideoPlayer) {}

    fun onPlayWhenReadyChanged(player: OneVideoPlayer, playWhenReady: Boolean) {}

    fun onFirstFrameRendered(player: OneVideoPlayer) {}

    fun onFirstFrameDecoded(player: OneVideoPlayer) {}

    fun onSeekFinished(player: OneVideoPlayer) {}

    fun onMediaTransition(player: OneVideoPlayer) {}

    fun onPlaylistIndexChanged(player: OneVideoPlayer, index: Int) {}

    fun onCurrentIndexChanged(player: OneVideoPlayer, index: Int) {}

    fun onPositionChanged(player: OneVideoPlayer) {}

    fun onProgressUpdate(player: OneVideoPlayer) {}

    fun onDurationUpdate(player: OneVideoPlayer) {}

    fun onPositionDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason,
        oldPosition: MediaSourceInfo,
        newPosition: MediaSourceInfo
    ) {}

    fun onSpeedChanged(player: OneVideoPlayer, speed: Float) {}

    fun onPlaybackSpeedChanged(player: OneVideoPlayer, playbackSpeed: Float) {}

    fun onTracksUpdated(player: OneVideoPlayer) {}

    fun onTracksChanged(player: OneVideoPlayer, newTrack: VideoTrack) {}

    fun onTrackSelected(player: OneVideoPlayer, track: VideoTrack) {}

    fun onVideoTrack(player: OneVideoPlayer, newTrack: VideoTrack) {}

    fun onCurrentVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack?) {}

    fun onAudioTrackChanged(player: OneVideoPlayer, track: AudioTrack) {}

    fun onSubtitleTrackChanged(player: OneVideoPlayer, track: TextTrack, auto: Boolean) {}

    fun onError(e: OneVideoPlaybackException, mediaSource: VideoSource?, player: OneVideoPlayer) {}

    fun onPlayerError(e: OneVideoPlaybackException, mediaSource: VideoSource?, player: OneVideoPlayer) {}

    fun onPlaybackError(e: OneVideoPlaybackException, mediaSource: VideoSource, player: OneVideoPlayer) {}
}
