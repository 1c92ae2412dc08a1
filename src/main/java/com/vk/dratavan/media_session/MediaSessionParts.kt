/*
 * Links a video player to the platform media session. MediaSessionManager creates a session and
 * binds a SessionState to it as its callback, and the SessionState passes the session's play,
 * pause and seek buttons on to the player set on it. MediaSessionBuilder reads the player's
 * current state and makes the playback state and metadata that update hands to the session. The
 * player must be set on the state for the buttons to act, and release ends the session's use.
 */
package com.vk.dratavan.media_session

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.vk.dratavan.autoplay.VideoAutoPlayer
import java.util.concurrent.TimeUnit

/** The platform media session the video player is shown in. */
typealias MediaSession = MediaSessionCompat

/** The session's callbacks: the play, pause and seek buttons drive the bound player. */
class SessionState : MediaSessionCompat.Callback() {

    /**
     * Null until setPlayer and again after reset; while it is null, the session's buttons do
     * nothing.
     */
    private var player: VideoAutoPlayer? = null

    fun setPlayer(player: VideoAutoPlayer) {
        this.player = player
    }

    fun reset() {
        player = null
    }

    override fun onPlay() {
        player?.play()
    }

    override fun onPause() {
        player?.pause()
    }

    override fun onSeekTo(pos: Long) {
        player?.seek(pos)
    }
}

/** Creates, binds, updates and releases media sessions. */
class MediaSessionManager private constructor() {

    fun createSession(context: Context): MediaSession = MediaSessionCompat(context, TAG)

    /** The session takes [state]'s callbacks and becomes active. */
    fun bind(session: MediaSession, state: SessionState) {
        session.setCallback(state)
        // Unlike setCallback, bind also marks the session active.
        session.isActive = true
    }

    fun setCallback(session: MediaSession, state: SessionState) {
        session.setCallback(state)
    }

    fun update(session: MediaSession, data: MediaSessionBuilder.SessionData) {
        session.setPlaybackState(data.state)
        session.setMetadata(data.metadata)
    }

    fun release(session: MediaSession) {
        // The session is marked inactive first, and it cannot be used after release.
        session.isActive = false
        session.release()
    }

    companion object {
        private const val TAG = "VideoMediaSession"

        fun create(): MediaSessionManager = MediaSessionManager()
    }
}

/** Builds what the session shows from the player: its playback state and the video's title and length. */
class MediaSessionBuilder {

    class SessionData(val state: PlaybackStateCompat, val metadata: MediaMetadataCompat)

    /**
     * The speed is 1 while playing and 0 otherwise, so the session's position only advances during
     * playback.
     */
    fun build(player: VideoAutoPlayer): SessionData {
        val state = PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO)
            .setState(
                when {
                    // The order of these checks matters: buffering wins over playing, and ended
                    // applies only when the player is neither.
                    player.isBuffering -> PlaybackStateCompat.STATE_BUFFERING
                    player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
                    player.isEnded -> PlaybackStateCompat.STATE_STOPPED
                    else -> PlaybackStateCompat.STATE_PAUSED
                },
                player.position,
                if (player.isPlaying) 1f else 0f
            )
            .build()
        /**
         * When the player reports no duration, the video's duration is taken as seconds instead,
         * so 0 from the player and a video duration of 90 give 90000 ms.
         */
        val video = player.videoFile
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, video.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, video.description)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, if (player.duration > 0) player.duration else TimeUnit.SECONDS.toMillis(video.duration.toLong()))
            .build()
        return SessionData(state, metadata)
    }
}
