/*
 * Turns player callbacks into ReefEvents and dispatches them to the Reef passed in, which it sets
 * up once at construction. Most callbacks first run updateSource. When the player's media URI
 * changes, that call closes the previous content with a reset event and opens a new one before the
 * callback's own event goes out. Two fields stop repeats: started makes start and pause events
 * alternate, and firstFrame allows one first-frame event per content until it is cleared.
 */
package com.vk.elsalio

import android.net.Uri
import com.vk.elsalio.dto.ReefContentQuality
import com.vk.elsalio.dto.ReefContentType
import videosource.VideoSource
import one.video.player.OneVideoPlayer
import one.video.player.model.FrameSize

public class NorsaTiaTracker {

    private val reef: Reef

    constructor(reef: Reef) {
        this.reef = reef

        reef.setup()
    }

    private companion object {
        /**
         * Marks "no first frame recorded yet" in firstFrame, and matches the -1 the forwarder
         * passes as timings.
         */
        private const val DEFAULT_TIME_MS = -1L
    }

    /**
     * The URI string of the last media source seen, or null before any source has been seen. It is
     * compared on each updateSource call to detect a content change.
     */
    private var currentUrl: String? = null
    private var firstFrame: Long = -1L
    private var currentQuality: FrameSize? = null
    /**
     * True from a start or resume event until the next pause event. It makes repeated start-type
     * callbacks produce only one event.
     */
    private var started: Boolean = false

    public fun onLoadProgress(
        player: OneVideoPlayer,
        loadedPercentage: Int,
        playbackPosition: Long,
        contentDuration: Long
    ) {
        updateSource(player.currentMediaSource, player.isLive)
        // The event carries both the player's own current position and the playback position the
        // callback reported.
        reef.dispatchEvent(
            ReefEvent.LoadProgressEvent(
                player.currentPosition,
                loadedPercentage,
                playbackPosition,
                contentDuration
            )
        )
    }

    public fun onFirstFrame(player: OneVideoPlayer, bufferingTimeMs: Long, renderingTimeMs: Long) {
        updateSource(player.currentMediaSource, player.isLive)

        // Dispatches only while firstFrame is still -1. Storing the reported buffering time below
        // closes this guard, unless that time is itself -1.
        if (firstFrame != DEFAULT_TIME_MS) return

        firstFrame = bufferingTimeMs

        reef.dispatchEvent(ReefEvent.FirstFrameEvent(bufferingTimeMs))
    }

    /**
     * No updateSource here, so an error never opens or closes content.
     */
    public fun onError(e: Exception) {
        reef.dispatchEvent(ReefEvent.ErrorEvent(e))
    }

    public fun onSourceLoaded(player: OneVideoPlayer) {
        updateSource(player.currentMediaSource, player.isLive)

        // With no current media source, nothing is dispatched.
        player.currentMediaSource?.also { mediaFormat ->
            reef.dispatchEvent(
                ReefEvent.ContentLoadedEvent(mediaFormat.uri)
            )
        }
    }

    public fun onProgress(player: OneVideoPlayer) {
        updateSource(player.currentMediaSource, player.isLive)

        reef.dispatchEvent(
            ReefEvent.ProgressEvent(
                player.currentPosition,
                player.duration
            )
        )
    }

    public fun onPlaybackReset(player: OneVideoPlayer) {
        updateSource(player.currentMediaSource, player.isLive)

        reef.dispatchEvent(
            ReefEvent.PlaybackResetEvent()
        )

        // Cleared after the reset event, so the next rendered frame is reported as a first frame
        // again. started is left as it was.
        firstFrame = DEFAULT_TIME_MS
    }

    public fun onPlaybackStarted(player: OneVideoPlayer) {
        // Starts the Reef on every playback-start callback, even when the start event itself is
        // skipped below.
        reef.start()
        updateSource(player.currentMediaSource, player.isLive)

        if (!started) {
            reef.dispatchEvent(
                ReefEvent.PlaybackStartedEvent(
                    player.currentPosition,
                    player.duration
                )
            )

            started = true
        }
    }

    public fun onPlaybackPaused(player: OneVideoPlayer) {
        // A pause event only follows a start. The Reef is paused whether or not the event was
        // sent, and no source check runs.
        if (started) {
            reef.dispatchEvent(
                ReefEvent.ContentPausedEvent(
                    player.currentPosition,
                    player.duration
                )
            )

            started = false
        }

        reef.pause()
    }

    public fun onBuffering(player: OneVideoPlayer) {
        updateSource(player.currentMediaSource, player.isLive)

        reef.dispatchEvent(
            ReefEvent.BufferingEvent(
                player.currentPosition,
                player.duration
            )
        )
    }

    public fun onPlaybackResumed(player: OneVideoPlayer) {
        updateSource(player.currentMediaSource, player.isLive)

        // Same guard as onPlaybackStarted, but without starting the Reef.
        if (!started) {
            reef.dispatchEvent(
                ReefEvent.PlaybackStartedEvent(
                    player.currentPosition,
                    player.duration
                )
            )

            started = true
        }
    }

    public fun onPlaybackEnded(player: OneVideoPlayer) {
        updateSource(player.currentMediaSource, player.isLive)

        reef.dispatchEvent(
            ReefEvent.PlaybackEndedEvent(
                player.currentPosition,
                player.duration
            )
        )
    }

    public fun onDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason
    ) {
        updateSource(player.currentMediaSource, player.isLive)

        reef.dispatchEvent(
            ReefEvent.DiscontinuityEvent(
                reason.toReefReason(),
                player.currentPosition,
                player.duration
            )
        )
    }

    /**
     * Opens new content: it sends a started event and then an automatic quality event, and clears
     * per-content state afterwards.
     */
    public fun startContent(
        contentId: String,
        url: String,
        isLive: Boolean,
        isClip: Boolean
    ) {
        val uri = Uri.parse(url)

        reef.dispatchEvent(
            ReefEvent.ContentStartedEvent(
                when {
                    // Live wins over clip, so isLive=true with isClip=true gives LIVE. Calls made
                    // from updateSource always pass isClip=false.
                    isLive -> ReefContentType.LIVE
                    isClip -> ReefContentType.CLIP
                    else   -> ReefContentType.VIDEO
                },
                contentId,
                uri
            )
        )

        reef.dispatchEvent(
            ReefEvent.PlayerQualityChange(
                ReefContentQuality.AUTO,
                ReefEvent.PlayerQualityChange.Reason.AUTO
            )
        )

        firstFrame = DEFAULT_TIME_MS
        started = false
        currentQuality = null
    }

    public fun onContentReset() {
        reef.dispatchEvent(
            ReefEvent.ContentResetEvent()
        )
    }

    public fun release() {
        reef.release()
    }

    /**
     * A one-to-one mapping by name. The when is exhaustive, so a new player reason fails
     * compilation until it is mapped.
     */
    private fun OneVideoPlayer.DiscontinuityReason.toReefReason(): ReefEvent.DiscontinuityEvent.Reason =
        when (this) {
            OneVideoPlayer.DiscontinuityReason.AUTO_TRANSITION -> ReefEvent.DiscontinuityEvent.Reason.AUTO_TRANSITION
            OneVideoPlayer.DiscontinuityReason.SEEK -> ReefEvent.DiscontinuityEvent.Reason.SEEK
            OneVideoPlayer.DiscontinuityReason.SEEK_ADJUSTMENT -> ReefEvent.DiscontinuityEvent.Reason.SEEK_ADJUSTMENT
            OneVideoPlayer.DiscontinuityReason.SKIP -> ReefEvent.DiscontinuityEvent.Reason.SKIP
            OneVideoPlayer.DiscontinuityReason.REMOVE -> ReefEvent.DiscontinuityEvent.Reason.REMOVE
            OneVideoPlayer.DiscontinuityReason.INTERNAL -> ReefEvent.DiscontinuityEvent.Reason.INTERNAL
            OneVideoPlayer.DiscontinuityReason.UNKNOWN -> ReefEvent.DiscontinuityEvent.Reason.UNKNOWN
        }

    /**
     * A missing source or URI does nothing. Example: the first URI "a" starts content with no
     * reset, because currentUrl is null. A switch to "b" dispatches ContentResetEvent and then
     * starts "b". Seeing "b" again does nothing.
     */
    private fun updateSource(mediaFormat: VideoSource?, isLive: Boolean) {
        mediaFormat?.uri?.toString()?.also { url ->
            if (currentUrl != url) {
                currentUrl?.also {
                    onContentReset()
                }
                // Recorded before startContent, so any nested updateSource call sees the new URL
                // as current. The md5 of the URL serves as the content id.
                currentUrl = url
                startContent(
                    md5(url),
                    url,
                    isLive,
                    false
                )
            }
        }
    }
}
