package com.vk.media.player.video

import android.net.Uri
import com.vk.dto.common.VideoFile
import events.PixelEvent
import one.video.player.model.VideoContentType
import videosource.FileVideoSource
import videosource.StreamVideoSource
import videosource.VideoSource

/**
 * A video of the app's catalogue as the player plays it: its id, the url it plays from and how
 * that url is delivered, and what its statistics report with it. The source type is the quality
 * code the url stands for: -4 for an adaptive (DASH) url, -2 for a stream (HLS) url, -1 when the
 * video has neither.
 */
class ContentVideoSource(
    width: Int,
    height: Int,
    override val isLive: Boolean,
    private val contentId: String,
    private val url: String,
    private val sourceType: Int,
    private val trackCode: String?,
    private val source: String = "",
    private val autoPlay: Boolean = false,
    private val segment: Int = 0,
    private val position: Long = 0L,
    private val referrer: String? = null,
    private val precached: Boolean = false,
    private val pixelEvents: Collection<PixelEvent> = emptyList(),
) : BaseVideoSource(width, height) {

    override fun createSource(): VideoSource {
        val uri = Uri.parse(url)
        return when (sourceType) {
            -4 -> DashMediaFormat(uri)
            -2 -> StreamVideoSource(uri)
            else -> FileVideoSource(uri)
        }
    }

    fun getContentId(): String = contentId

    fun getUrl(): String = url

    fun getSourceType(): Int = sourceType

    fun getTrackCode(): String? = trackCode

    fun getSource(): String = source

    fun isAutoPlay(): Boolean = autoPlay

    fun getSegment(): Int = segment

    fun getPosition(): Long = position

    fun getReferrer(): String? = referrer

    fun isPrecached(): Boolean = precached

    fun getPixelEvents(): Collection<PixelEvent> = pixelEvents

    private class DashMediaFormat(uri: Uri) : VideoSource(uri) {
        override val type: VideoContentType get() = VideoContentType.DASH
    }

    companion object {

        /**
         * The adaptive url is preferred, then its fallback, then the stream url.
         */
        @JvmStatic
        fun of(video: VideoFile): ContentVideoSource {
            val adaptive = video.adaptiveUrl?.takeIf { it.isNotEmpty() }
                ?: video.adaptiveFallbackUrl?.takeIf { it.isNotEmpty() }
            val stream = video.streamUrl?.takeIf { it.isNotEmpty() }
            return ContentVideoSource(
                width = video.width,
                height = video.height,
                isLive = video.isLive(),
                contentId = video.fullId(),
                url = adaptive ?: stream.orEmpty(),
                sourceType = when {
                    adaptive != null -> -4
                    stream != null -> -2
                    else -> -1
                },
                trackCode = video.trackCode,
            )
        }
    }
}
