package com.vk.elsalio

import android.net.Uri
import com.vk.elsalio.dto.ReefContentQuality
import com.vk.elsalio.dto.PlayerSnapshot
import com.vk.elsalio.dto.ReefContentType
import com.vk.elsalio.dto.ReefVideoPlayerState

/**
 * Events the app and the player hand to [Reef.dispatchEvent]. Interceptors derive further events
 * from them, and trackers turn them into snapshot data and request triggers. Timestamps are
 * wall-clock milliseconds, positions are playback milliseconds.
 */
sealed class ReefEvent {

    /** The app came to the foreground. */
    class AppWakeupEvent : ReefEvent()

    /** The app went to the background. */
    class AppPausedEvent : ReefEvent()

    /** A raw player state change, split into buffering and play/pause events by an interceptor. */
    class PlayerStateEvent(
        val state: ReefVideoPlayerState,
        val playWhenReady: Boolean,
        val timestamp: Long = System.currentTimeMillis(),
        val sessionId: String? = null,
    ) : ReefEvent()

    class BufferingStartedEvent(
        val timestampMillis: Long = System.currentTimeMillis(),
        val sessionId: String? = null,
        val positionMillis: Long? = null,
    ) : ReefEvent()

    class BufferingEvent(
        val timestampMillis: Long = System.currentTimeMillis(),
        val sessionId: String? = null,
        val positionMillis: Long? = null,
        val durationMillis: Long? = null,
    ) : ReefEvent() {
        /** Buffering seen by the player at a playback position. */
        constructor(positionMillis: Long, durationMillis: Long) :
            this(System.currentTimeMillis(), null, positionMillis, durationMillis)
    }

    class BufferingEndedEvent(
        val timestampMillis: Long = System.currentTimeMillis(),
        val sessionId: String? = null,
        val positionMillis: Long? = null,
    ) : ReefEvent()

    class ContentPlayingEvent(
        val timestampMillis: Long = System.currentTimeMillis(),
        val sessionId: String? = null,
    ) : ReefEvent()

    class ContentPausedEvent(
        val timestampMillis: Long = System.currentTimeMillis(),
        val sessionId: String? = null,
        val positionMillis: Long? = null,
        val durationMillis: Long? = null,
    ) : ReefEvent() {
        /** A pause seen by the player at a playback position. */
        constructor(positionMillis: Long, durationMillis: Long) :
            this(System.currentTimeMillis(), null, positionMillis, durationMillis)
    }

    /** A new content source starts playing; the source defaults to its url. */
    class ContentStartedEvent(
        val contentType: ReefContentType,
        val contentId: String?,
        val url: Uri,
        val source: String? = url.toString(),
        val networkId: String? = null,
    ) : ReefEvent()

    /** The previous content ended, before another starts. */
    class ContentResetEvent : ReefEvent()

    class ContentLoadedEvent(val url: Uri) : ReefEvent()

    class ContentDeliveredEvent(
        val sessionId: String? = null,
        val deliveryId: String? = null,
        val bufferSize: Long? = null,
        val contentId: String? = null,
        val contentType: Int? = null,
        val duration: Long? = null,
    ) : ReefEvent()

    class PlaybackStartedEvent(
        val positionMillis: Long?,
        val durationMillis: Long? = null,
    ) : ReefEvent() {
        val timestampMillis: Long = System.currentTimeMillis()
    }

    class PlaybackResumedEvent(
        val positionMillis: Long?,
        val timestampMillis: Long = System.currentTimeMillis(),
    ) : ReefEvent()

    class PlaybackStoppedEvent(val timestampMillis: Long = System.currentTimeMillis()) : ReefEvent()

    class PlaybackEndedEvent(
        val positionMillis: Long? = null,
        val durationMillis: Long? = null,
    ) : ReefEvent()

    /** The player was reset; the next first frame belongs to a new start. */
    class PlaybackResetEvent : ReefEvent()

    class ProgressEvent(
        val positionMillis: Long,
        val durationMillis: Long,
    ) : ReefEvent()

    class LoadProgressEvent(
        val positionMillis: Long,
        val loadedPercentage: Int,
        val playbackPositionMillis: Long,
        val contentDurationMillis: Long,
    ) : ReefEvent()

    /** The first frame was shown after buffering for the given time. */
    class FirstFrameEvent(val bufferingTimeMillis: Long) : ReefEvent()

    class ErrorEvent(val exception: Exception) : ReefEvent()

    /** The playback position jumped. */
    class DiscontinuityEvent(
        val reason: Reason,
        val positionMillis: Long,
        val durationMillis: Long,
    ) : ReefEvent() {
        /** The reason as a code: its index in [Reason], -1 (or any other) for UNKNOWN. */
        constructor(reason: Int, positionMillis: Long, durationMillis: Long) :
            this(Reason.entries.getOrElse(reason) { Reason.UNKNOWN }, positionMillis, durationMillis)

        enum class Reason {
            AUTO_TRANSITION,
            SEEK,
            SEEK_ADJUSTMENT,
            SKIP,
            REMOVE,
            INTERNAL,
            UNKNOWN,
        }
    }

    class PlaybackErrorEvent(
        val throwable: Throwable,
        val timestampMillis: Long = System.currentTimeMillis(),
    ) : ReefEvent()

    class PositionUpdateEvent(
        val positionMillis: Long?,
        val timestampMillis: Long = System.currentTimeMillis(),
        val durationMillis: Long? = null,
    ) : ReefEvent()

    class SeekStartedEvent(
        val positionMillis: Long?,
        val timestampMillis: Long = System.currentTimeMillis(),
    ) : ReefEvent()

    class SeekEndedEvent(
        val positionMillis: Long?,
        val timestampMillis: Long = System.currentTimeMillis(),
    ) : ReefEvent()

    class VideoInfoEvent(
        val positionMillis: Long?,
        val width: Int?,
        val height: Int?,
        val bitrate: Long?,
    ) : ReefEvent()

    /** A play command from the user; eventTime tells repeated deliveries of one command apart. */
    class PlayEvent(
        val eventTime: Long,
        val timestampMillis: Long = System.currentTimeMillis(),
    ) : ReefEvent()

    class PlayResetEvent : ReefEvent()

    class PlayerQualityChange(
        val quality: ReefContentQuality,
        val reason: Reason,
        val bitrate: Long? = null,
        val timestampMillis: Long = System.currentTimeMillis(),
    ) : ReefEvent() {
        /** The best quality the tracks offered when this one was picked. */
        var maxQuality: ReefContentQuality? = null
            private set

        constructor(quality: ReefContentQuality, reason: Reason, maxQuality: ReefContentQuality) : this(quality, reason) {
            this.maxQuality = maxQuality
        }

        enum class Reason {
            AUTO,
            MANUAL,
            ACTUAL,
        }
    }

    /** Bytes moved by the player. */
    class TrafficEvent(val bytes: Long) : ReefEvent()

    /** The content played to its end. */
    class ContentCompletedEvent : ReefEvent()

    /** The content is prepared for playback. */
    class ContentPreparedEvent : ReefEvent()

    /** The position playback of the current content started from. */
    class StartPositionEvent(val positionMillis: Long) : ReefEvent()

    class BufferProgressEvent(
        val position: Long,
        val duration: Long,
    ) : ReefEvent()

    class PlaybackPositionEvent(
        val position: Long,
        val duration: Long,
    ) : ReefEvent()

    /** The player is ready to play at a position. */
    class PlayerReadyEvent(
        val position: Long,
        val duration: Long,
    ) : ReefEvent()

    /** A loaded range ([start]..[end]) of the given data type, at a playback position. */
    class BufferEvent(
        val position: Long,
        val type: Int,
        val start: Long,
        val end: Long,
    ) : ReefEvent()

    /** The played video track changed to one of the given bitrate and height. */
    class TrackChangeEvent(
        val bitrate: Long,
        val height: Int,
        val duration: Long,
    ) : ReefEvent()

    class DurationEvent(
        val position: Long,
        val duration: Long,
    ) : ReefEvent()

    /** A seek to a position. */
    class SeekEvent(
        val position: Long,
        val duration: Long,
    ) : ReefEvent()

    /** A bandwidth estimate of the player at a playback position. */
    class BandwidthUpdate(
        val currentTimeMs: Long,
        val totalLoadTimeMs: Int,
        val totalBytesLoaded: Long,
        val bitrateEstimate: Long,
    ) : ReefEvent()

    /** A finished player request. */
    class ResponseEvent(val snapshot: PlayerSnapshot) : ReefEvent()
}
