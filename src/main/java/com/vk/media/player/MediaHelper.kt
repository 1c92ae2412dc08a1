package com.vk.media.player

import android.content.Context
import android.net.Uri
import com.vk.media.player.video.UrlVideoSource
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import one.video.player.OneVideoPlayer
import one.video.player.tracks.TextTrack
import java.util.UUID

/**
 * The statistics session of one player's playback (an analytics service: a plain stand-in that
 * keeps what the player reports and sends nothing). start opens a session under a new key, stop
 * closes it; detach forgets the player and its source.
 */
class MediaHelper(context: Context, private val httpFactory: VkHttpCallFactory) {

    var sessionKey: String = ""
        private set

    private var player: OneVideoPlayer? = null
    private var source: UrlVideoSource? = null
    private var positionMs: Long = 0L
    private var quality: Int = -1
    private var textLanguage: String? = null
    private var lastDataUri: Uri? = null
    private val metadata = HashMap<String, String>()
    private var isPaused = false
    private var isBuffering = false

    fun attach(player: OneVideoPlayer, source: UrlVideoSource) {
        this.player = player
        this.source = source
    }

    fun start(source: UrlVideoSource) {
        this.source = source
        sessionKey = UUID.randomUUID().toString()
        positionMs = 0L
    }

    fun onPaused(player: OneVideoPlayer) {
        isPaused = true
    }

    fun onBuffering(player: OneVideoPlayer) {
        isBuffering = true
    }

    fun onItemEnded() {
        positionMs = 0L
    }

    fun onSeek(positionMs: Long) {
        this.positionMs = positionMs
    }

    fun onQualityChanged(quality: Int) {
        this.quality = quality
    }

    fun onTextTrackChanged(track: TextTrack) {
        textLanguage = track.language
    }

    fun onDataLoaded(uri: Uri) {
        lastDataUri = uri
    }

    fun onMetadata(name: String, value: String) {
        metadata[name] = value
    }

    /** Progress means the player plays: it is neither paused nor buffering any more. */
    fun onProgress(positionMs: Long) {
        this.positionMs = positionMs
        isPaused = false
        isBuffering = false
    }

    fun stop() {
        sessionKey = ""
        metadata.clear()
    }

    fun detach(player: OneVideoPlayer, httpFactory: VkHttpCallFactory) {
        if (this.player === player) {
            this.player = null
            source = null
        }
    }
}
