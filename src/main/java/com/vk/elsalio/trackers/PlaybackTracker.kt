/*
 * Keeps a running ReefPlayerState built from player events and, on each snapshot, emits a copy of
 * it plus any pending error. subscribe routes every ReefEvent through the injected scheduler to a
 * handler that rewrites playbackState with copy and, for most event kinds, asks triggers to fire
 * with a request reason. Played time is counted in chunks: playStartMs marks when counting began,
 * and a pause, the start of buffering or a snapshot folds the elapsed time into playedMillis. A
 * new content source resets the counters and starts a new random session id. createStream and the
 * handlers share these mutable fields without any locking.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.CompletionState
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.ReefTriggerSource
import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.literx.completable.Completable
import io.reactivex.rxjava3.disposables.Disposable
import reef.model.ReefBandwidth
import reef.model.ReefBitrateInfo
import reef.model.ReefEvent3
import reef.model.ReefPlayerState
import java.util.UUID

/**
 * Tracks the player state from playback events and fires request triggers.
 */
internal class PlaybackTracker(
    private val triggers: ReefTriggerSource,
    private val scheduler: Scheduler
) : Tracker() {

    class PlaybackTrackerFactory : TrackerFactory {
        override fun create(client: ReefClient): PlaybackTracker {
            return PlaybackTracker(
                triggers = client.stateLazy,
                scheduler = client.scheduler
            )
        }
    }

    /**
     * Becomes true only when buffering ends, and false when buffering starts or the source
     * changes; start and resume begin counting played time only while it is true, so a play that
     * arrives during buffering starts counting at buffering end instead.
     */
    private var isPlaybackReady: Boolean = false

    /**
     * Wall-clock millis at which the current counted chunk began; null while paused, buffering or
     * not yet ready, so a non-null value means played time is accruing.
     */
    private var playStartMs: Long? = null
    /**
     * eventTime of the PlayEvent that last fired UX_PLAYBACK_PLAY, or -1 when none has fired since
     * the last reset or source change.
     */
    private var lastPlayEventTime: Long = -1
    private var bufferingCount: Int = 0
    /**
     * Pre-incremented on each snapshot and zeroed on a source change, so the first snapshot for a
     * source reports 1.
     */
    private var attemptCount: Int = 0
    /**
     * Set on a source change and cleared on stop; while null, elapsedSince yields null, so
     * playbackTimestampMillis is reported as null.
     */
    private var sessionStartedMillis: Long? = null
    private var currentSource: String? = null
    private var playbackState: ReefPlayerState = defaultState()
    /**
     * Pending error that the next snapshot emits once and then clears.
     */
    private var error: ReefBandwidth? = null
    private var subscription: Disposable? = null

    override fun createStream(snapshot: ReefEvent3) = Completable.create {
        val playStart = playStartMs
        // If a chunk is running, the time since it began is added to playedMillis; for example, a
        // chunk started at 10000 and a snapshot at 12500 add 2500 and report 2500 as the chunk
        // time.
        if (playStart != null) {
            val playedTime = System.currentTimeMillis() - playStart

            playbackState = playbackState.copy(
                playedMillis = playbackState.playedMillis + playedTime,
                currentChunkPlayedMillis = playedTime
            )
        }

        // Snapshot
        val state = playbackState.copy(attemptCount = ++attemptCount)
        // attemptCount is incremented before the copy, so the stored counter and the emitted value
        // match.
        snapshot.emit(state)

        // Flush single-shot data
        val emptyError = error
        if (emptyError != null) {
            snapshot.emit(emptyError.copy())
        }
        // Cleared even when nothing was emitted, so each stored error reaches at most one
        // snapshot.
        error = null

        // The chunk time is zeroed after emitting, so the next snapshot reports only time played
        // since this one.
        playbackState = playbackState.copy(
            currentChunkPlayedMillis = 0
        )
        // A running chunk restarts at the current time, so time already added is not counted
        // again; in the example above playStartMs becomes 12500, and a snapshot at 13000 adds 500.
        // A stopped chunk stays null.
        playStartMs = playStart?.let { System.currentTimeMillis() }
    }

    override fun onDispose() {
        subscription?.dispose()
    }

    /**
     * Any previous subscription is disposed first, so subscribing again does not deliver each
     * event twice; both subscribeOn and observeOn use the tracker's own scheduler.
     */
    override fun subscribe(data: Observable<ReefEvent>, scheduler: CompletionState) {
        subscription?.dispose()

        subscription = data.subscribeOn(this.scheduler)
            .observeOn(this.scheduler)
            .subscribe(
                {
                    // Event types without a branch are ignored.
                    when (it) {
                        is ReefEvent.ContentStartedEvent -> onSourceChanged(event = it)
                        is ReefEvent.PlaybackStoppedEvent -> onPlaybackStopped(event = it)
                        is ReefEvent.PlaybackEndedEvent -> onPlaybackEnded()
                        is ReefEvent.BufferingStartedEvent -> onBufferingStarted(event = it)
                        is ReefEvent.PositionUpdateEvent -> onPositionUpdate(event = it)
                        is ReefEvent.BufferingEndedEvent -> onBufferingEnded(event = it)
                        is ReefEvent.PlaybackStartedEvent -> onPlaybackStarted(event = it)
                        is ReefEvent.ContentPausedEvent -> onPlaybackPaused(event = it)
                        is ReefEvent.PlaybackResumedEvent -> onPlaybackResumed(event = it)
                        is ReefEvent.ContentDeliveredEvent -> onSessionMetadata(event = it)
                        is ReefEvent.PlayerQualityChange -> onQualityChanged(change = it)
                        is ReefEvent.SeekStartedEvent -> onSeekStarted(event = it)
                        is ReefEvent.SeekEndedEvent -> onSeekEnded(event = it)
                        is ReefEvent.VideoInfoEvent -> onVideoInfo(event = it)
                        is ReefEvent.PlayEvent -> onPlay(event = it)
                        is ReefEvent.PlayResetEvent -> resetLastPlayEvent()
                        is ReefEvent.PlaybackErrorEvent -> onPlaybackError(event = it)
                        else -> {}
                    }
                },
                {
                    Reef.report(it)
                })
    }

    /**
     * Only marks the state as ended; no trigger fires and played time is not folded in here.
     */
    private fun onPlaybackEnded() {
        playbackState = playbackState.copy(hasEnded = true)
    }

    /**
     * Fields that the event does not carry are filled with -1.
     */
    private fun onVideoInfo(event: ReefEvent.VideoInfoEvent) {
        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            videoInfo = ReefBitrateInfo(
                timeStamp = -1,
                heightPx = event.height,
                widthPx = event.width,
                bitrate = event.bitrate,
                fileSize = -1,
                avgBitrate = -1
            )
        )
    }

    /**
     * Closes the running chunk as a pause would, counts another buffering episode, zeroes its
     * progress and duration, and clears playStartMs so that buffering time is not counted as
     * played. The start time is taken from the local clock, which later feeds
     * bufferingDurationMillis. The event's own timestamp is stored in
     * bufferingEndedTimestmapMillis, which later events subtract to get lastPlayStartMillis: for
     * example, 5000 stored here and a buffering end at 5800 give 800.
     */
    private fun onBufferingStarted(event: ReefEvent.BufferingStartedEvent) {
        isPlaybackReady = false
        val start = playStartMs
        val playedTime = if (start != null) {
            System.currentTimeMillis() - start
        } else {
            0L
        }

        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
            bufferingStartedTimestmapMillis = System.currentTimeMillis(),
            bufferingEndedTimestmapMillis = event.timestampMillis,
            bufferingCount = ++bufferingCount,
            bufferingDurationMillis = 0,
            playedMillis = playbackState.playedMillis + playedTime,
            currentChunkPlayedMillis = playedTime,
            bufferingProgress = 0f,
        )
        playStartMs = null
        triggers.fire(tracker = this, reason = ReefRequestReason.BUFFERING_STARTED, timestampMillis = event.timestampMillis)
    }

    /**
     * Marks playback ready and measures the buffering duration as the local time since
     * bufferingStartedTimestmapMillis.
     */
    private fun onBufferingEnded(event: ReefEvent.BufferingEndedEvent) {
        isPlaybackReady = true
        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
            bufferingProgress = 1f,
            bufferingDurationMillis = elapsedSince(playbackState.bufferingStartedTimestmapMillis),
            lastPlayStartMillis = playbackState.bufferingEndedTimestmapMillis?.let { event.timestampMillis - it },
        )
        // Played time resumes only if the player is marked playing, so buffering that ends while
        // paused accrues nothing.
        if (playbackState.isPlaying) {
            playStartMs = System.currentTimeMillis()
        }
        triggers.fire(tracker = this, reason = ReefRequestReason.BUFFERING_ENDED, timestampMillis = event.timestampMillis)
    }

    /**
     * Refreshes the position and session time, and recomputes the buffering duration and
     * lastPlayStartMillis from the stored buffering timestamps on every update; it fires no
     * trigger.
     */
    private fun onPositionUpdate(event: ReefEvent.PositionUpdateEvent) {
        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
            bufferingDurationMillis = elapsedSince(playbackState.bufferingStartedTimestmapMillis),
            lastPlayStartMillis = playbackState.bufferingEndedTimestmapMillis?.let {
                event.timestampMillis - it
            },
        )
    }

    /**
     * The throwable's message is used, or its toString when the message is null; a later error
     * overwrites one that no snapshot has emitted yet.
     */
    private fun onPlaybackError(event: ReefEvent.PlaybackErrorEvent) {
        error = ReefBandwidth(
            timeStamp = -1,
            breakCause = event.throwable.message ?: event.throwable.toString()
        )
        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_ERROR, timestampMillis = event.timestampMillis)
    }

    private fun onPlaybackPaused(event: ReefEvent.ContentPausedEvent) {
        // A pause while not playing returns before any update or trigger.
        if (!playbackState.isPlaying) {
            // Ignoring repeated PAUSE events
            return
        }

        val start = playStartMs
        // Played time is 0 when no chunk is running, for example when pausing during buffering.
        val playedTime = start?.let { System.currentTimeMillis() - start } ?: 0

        playbackState = playbackState.copy(
            isPlaying = false,
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
            playedMillis = playbackState.playedMillis + playedTime,
            currentChunkPlayedMillis = playedTime,
        )

        playStartMs = null
        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_PAUSE, timestampMillis = event.timestampMillis)
    }

    /**
     * Unlike resume, this has no isPlaying guard, so every start event fires PLAYBACK_START.
     */
    private fun onPlaybackStarted(event: ReefEvent.PlaybackStartedEvent) {
        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
            isPlaying = true
        )
        if (isPlaybackReady) {
            playStartMs = System.currentTimeMillis()
        }
        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_START, timestampMillis = event.timestampMillis)
    }

    private fun resetLastPlayEvent() {
        lastPlayEventTime = -1
    }

    /**
     * Fires UX_PLAYBACK_PLAY only while playing and only when no play is recorded; for example,
     * eventTime 7 fires and is recorded, and a later eventTime 9 does not fire until a
     * PlayResetEvent or a source change sets -1 again. An event whose eventTime is -1 returns at
     * the first check.
     */
    private fun onPlay(event: ReefEvent.PlayEvent) {
        if (event.eventTime == lastPlayEventTime) {
            return
        }
        if (playbackState.isPlaying && lastPlayEventTime == -1L) {
            triggers.fire(tracker = this, reason = ReefRequestReason.UX_PLAYBACK_PLAY, timestampMillis = event.timestampMillis)
            lastPlayEventTime = event.eventTime
        }
    }

    private fun onQualityChanged(change: ReefEvent.PlayerQualityChange) {
        // Only ACTUAL quality changes are applied; the old current bitrate becomes
        // previousBitrate.
        if (change.reason == ReefEvent.PlayerQualityChange.Reason.ACTUAL) {
            playbackState = playbackState.copy(
                currentBitrate = change.bitrate,
                previousBitrate = playbackState.currentBitrate
            )
            triggers.fire(tracker = this, reason = ReefRequestReason.BITRATE_CHANGED_ACTUAL, timestampMillis = change.timestampMillis)
        }
    }

    private fun onPlaybackResumed(event: ReefEvent.PlaybackResumedEvent) {
        // A resume while already playing returns before any update or trigger.
        if (playbackState.isPlaying) {
            // Ignoring repeated PLAY events
            return
        }

        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
            isPlaying = true
        )
        if (isPlaybackReady) {
            playStartMs = System.currentTimeMillis()
        }

        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_RESUME, timestampMillis = event.timestampMillis)
    }

    private fun onSeekEnded(event: ReefEvent.SeekEndedEvent) {
        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
        )
        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_SEEK_END, timestampMillis = event.timestampMillis)
    }

    private fun onSeekStarted(event: ReefEvent.SeekStartedEvent) {
        playbackState = playbackState.copy(
            currentFrameTimeStampMillis = event.positionMillis,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis),
        )
        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_SEEK_START, timestampMillis = event.timestampMillis)
    }

    /**
     * Resets every counter, the chunk and the readiness flag, then starts from defaultState with a
     * new random playbackSessionId; no trigger is fired.
     */
    private fun onSourceChanged(event: ReefEvent.ContentStartedEvent) {
        // Deduplicate events for the same source
        if (currentSource == event.source) {
            // A repeated ContentStartedEvent for the same source keeps the session id and all
            // counters.
            return
        }

        currentSource = event.source
        attemptCount = 0
        playbackState = defaultState()
        bufferingCount = 0
        sessionStartedMillis = System.currentTimeMillis()
        isPlaybackReady = false

        lastPlayEventTime = -1L
        playStartMs = null
        playbackState = playbackState.copy(
            playbackSessionId = UUID.randomUUID().toString(),
            isPlaying = false,
            playbackTimestampMillis = 0,
            bufferingCount = 0,
            hasEnded = false,
            playedMillis = 0,
            currentChunkPlayedMillis = 0
        )
    }

    private fun onPlaybackStopped(event: ReefEvent.PlaybackStoppedEvent) {
        // The trigger fires before sessionStartedMillis is cleared, so any handler that runs
        // afterward reports null playbackTimestampMillis until the next source change.
        triggers.fire(tracker = this, reason = ReefRequestReason.PLAYBACK_STOP, timestampMillis = event.timestampMillis)
        sessionStartedMillis = null
    }

    private fun onSessionMetadata(event: ReefEvent.ContentDeliveredEvent) {
        // Stores the session id carried by the event alongside the local playback session id.
        playbackState = playbackState.copy(
            sessionId = event.sessionId,
            playbackTimestampMillis = elapsedSince(sessionStartedMillis)
        )
    }

    companion object {
        /**
         * Counters that no event has set yet are null, while attemptCount, playedMillis and the
         * chunk time start at 0.
         */
        fun defaultState(): ReefPlayerState = ReefPlayerState(
            playbackSessionId = null,
            sessionId = null,
            currentBitrate = null,
            previousBitrate = null,
            currentFrameTimeStampMillis = null,
            playbackTimestampMillis = null,
            bufferingProgress = null,
            bufferingCount = null,
            bufferingStartedTimestmapMillis = null,
            bufferingEndedTimestmapMillis = null,
            bufferingDurationMillis = null,
            lastPlayStartMillis = null,
            attemptCount = 0,
            videoInfo = null,
            hasEnded = false,
            playedMillis = 0,
            currentChunkPlayedMillis = 0
        )

        /**
         * Returns null for a null start, otherwise the current time minus start.
         */
        private fun elapsedSince(start: Long?): Long? {
            return start?.let { System.currentTimeMillis() - it }
        }
    }
}
