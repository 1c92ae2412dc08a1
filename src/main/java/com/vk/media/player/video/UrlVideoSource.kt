package com.vk.media.player.video

import app.cast.CastMediaInfo
import com.vk.mediastore.media.VideoCacheIdImpl
import one.video.player.tracks.TextTrack
import tracking.Pixel
import videosource.VideoSource

/**
 * A video played from its url: the media source the player opens (manifestSource) and what the
 * trackers and error handlers read about the video it belongs to. VideoSourceLoader builds it
 * from a VideoFile with the primary constructor (and refreshes it with copy); an ad is built with
 * the secondary one from its url alone.
 */
data class UrlVideoSource(
    val videoId: String,
    val id: Int,
    val ownerId: Long,
    val accessKey: String?,
    val manifestSource: VideoSource,
    val title: String?,
    val source: String?,
    val sourceName: String,
    val sourceVideoQuality: Int,
    val duration: Int,
    private val width2: Int,
    private val height2: Int,
    val videoType: Int,
    val auto: Boolean,
    val isClipCacheable: Boolean,
    val isLooped: Boolean,
    val screenName: String,
    val startTimeFast: Long,
    val isProgressive: Boolean,
    val isMp4: Boolean,
    val trackCode: String?,
    val aspectRatio: Float,
    val statPixels: List<Pixel>,
    val castInfo: CastMediaInfo?,
    val videoCacheId: VideoCacheIdImpl?,
    val isLiveEnabled: Boolean,
    val isPreview: Boolean,
    val statRef: String,
    val description: String?,
    /** The host to retry the manifest on after a source error; null when the source has none. */
    val failoverHost: String? = null,
    /** Which load of the video this source is, counted from 0. */
    val attempt: Int = 0,
) : BaseVideoSource(width2, height2) {

    /** The media source the player opens: [manifestSource]. */
    val mediaSource: VideoSource get() = manifestSource

    /**
     * A source built from a url alone (an ad): no video, owner or stat data; the url, quality,
     * size, type and playback settings are what it has.
     */
    constructor(
        url: String,
        sourceInfo: VideoSource,
        quality: Int,
        width: Int,
        height: Int,
        videoType: Int,
        isLive: Boolean,
        isLooped: Boolean,
        isMuted: Boolean,
        previewUrl: String?,
        playbackDurationMillis: Long,
        isCached: Boolean,
        playbackSpeed: Float,
        subtitles: List<TextTrack>,
        sessionId: String
    ) : this(
        "", 0, 0L, null, sourceInfo, null, null, "", quality, (playbackDurationMillis / 1000).toInt(),
        width, height, videoType, false, false, isLooped, "", 0L, false, false, null, 0f,
        emptyList(), null, null, isLive, false, sessionId, null
    ) {
        this.url = url
        this.isMuted = isMuted
        this.previewUrl = previewUrl
        this.playbackDurationMillis = playbackDurationMillis
        this.isCached = isCached
        this.playbackSpeed = playbackSpeed
        this.subtitles = subtitles
    }

    /** The url the source plays. */
    var url: String = manifestSource.uri.toString()
        private set

    var isMuted: Boolean = false
        private set

    var previewUrl: String? = null
        private set

    var playbackDurationMillis: Long = duration * 1000L
        private set

    var isCached: Boolean = false
        private set

    var playbackSpeed: Float = 1f
        private set

    var subtitles: List<TextTrack> = emptyList()
        private set

    /** The host a failed source may fall back to; none unless set. */
    var preferredHost: String? = null

    override val isLive: Boolean
        get() = isLiveEnabled

    /** The media source the player opens. */
    val sourceInfo: VideoSource
        get() = manifestSource

    /** The content the stats report (its uri's host is the CDN). */
    val content: VideoSource
        get() = manifestSource

    /** The screen the video plays on. */
    val place: String
        get() = screenName

    /** The stat session of this playback. */
    val sessionId: String
        get() = statRef

    override fun createSource(): VideoSource = manifestSource

    fun playbackSource(): VideoSource = manifestSource

    /** The media source the video is delivered by. */
    fun source(): VideoSource = manifestSource

    /** The same source with another playback duration (an ad paused at that position). */
    fun copy(playbackDurationMillis: Long): UrlVideoSource = copy().also {
        it.url = url
        it.isMuted = isMuted
        it.previewUrl = previewUrl
        it.playbackDurationMillis = playbackDurationMillis
        it.isCached = isCached
        it.playbackSpeed = playbackSpeed
        it.subtitles = subtitles
        it.preferredHost = preferredHost
    }

    fun getType(): Int = videoType

    /** The key the offline storage keeps the video under. */
    fun downloadKey(): String = videoId

    fun cacheId(): VideoCacheIdImpl? = videoCacheId
}
