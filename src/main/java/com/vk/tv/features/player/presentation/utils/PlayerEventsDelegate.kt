/*
 * Turns callbacks from an interactive player and its playback components into PlayerUiEvent values
 * pushed through uiEventSink, and wraps the player's pause, seek and release calls. Construction
 * registers every listener at once, so events can arrive right after the constructor returns.
 * Segment state (segments, intervals, clear, updateSegments, loadChapter) comes from the
 * InteractiveTimeline delegate, and each change to it is followed by a DataLoaded event carrying
 * an immutable snapshot. The pendingNext flag links two callbacks: it is set when an event fires
 * on an end chapter and consumed on the next chapter update.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.log.L
import com.vk.movika.onevideo.OnePlayerComponents
import com.vk.movika.sdk.base.InteractiveObservables
import com.vk.movika.sdk.base.hooks.DefaultSeekToPreviousAvailableWatcher
import com.vk.movika.sdk.base.hooks.DefaultSkipToEventAvailableWatcher
import com.vk.movika.sdk.base.listener.LogicErrorListener
import com.vk.movika.sdk.base.listener.OnContainerEndListener
import com.vk.movika.sdk.base.listener.OnContainerStartListener
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.listener.OnEventInvocationListener
import com.vk.movika.sdk.base.listener.OnGameEndListener
import com.vk.movika.sdk.base.listener.OnHistoryChangeListener
import com.vk.movika.sdk.base.listener.PlayPauseListener
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.EventInvocation
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.SetNextBranchAction
import com.vk.movika.sdk.base.model.isEnd
import com.vk.movika.sdk.base.ui.CoreInteractivePlayer
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.player.base.components.PlaybackController
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.controllers.delegates.InteractiveTimeline
import com.vk.tv.features.player.presentation.controllers.delegates.InteractiveTimelineImpl
import immutable.toImmutableList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.tv.timeline.SegmentTimeline
import app.player.tracking.InteractivePlaybackTracker

/**
 * Aggregates Movika player listeners and forwards UI state as events.
 */
internal class PlayerEventsDelegate(
    val player: CoreInteractivePlayer,
    private val components: OnePlayerComponents,
    private val sessionTracker: InteractivePlaybackTracker,
    private val progressSegments: ManifestHistoryLoader,
    private val skipWatcher: DefaultSkipToEventAvailableWatcher,
    private val seekWatcher: DefaultSeekToPreviousAvailableWatcher,
    private val uiEventSink: (PlayerUiEvent) -> Unit = {},
    private val videoByChapter: Pair<SegmentTimeline?, MutableMap<String, SegmentTimeline>> = null to mutableMapOf(),
    delegate: InteractiveTimeline = InteractiveTimelineImpl(),
) : InteractiveTimeline by delegate {
    // Set in onPreEventInvocation when the current chapter is an end chapter, and read and cleared
    // in pauseIfPendingNext on the next chapter change.
    private val pendingNext = AtomicBoolean(false)

    // Runs once per instance; a second registration would duplicate every forwarded event.
    init {
        observePlaybackState(components)
        observePlayer(player)
    }

    // A null chapter length becomes zero, so this yields Duration.ZERO instead of failing.
    val chapterLength: Duration
        get() = ((player.currentChapterLength ?: 0L)).toDuration(DurationUnit.MILLISECONDS)

    val chapterTime: Duration
        get() = (player.currentChapterTime).toDuration(DurationUnit.MILLISECONDS)

    // Reads the tracker's chapterId, so it follows the tracker's state rather than holding a fixed
    // value.
    val sessionId: String
        get() = sessionTracker.chapterId

    // Sends true only if at least one container currently shown is interactive; with no containers
    // it sends false.
    fun dispatchInteractiveVisibility() {
        val exist = player.currentShowingContainers.any { it.isInteractive }
        uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.InteractiveStatusPopupShown(exist)))
    }

    // True only for an unfilled segment whose start ProgressComparator treats as equal to
    // progress; filled segments at that spot do not count.
    fun hasSegmentAtProgress(progress: Float): Boolean {
        return segments.any { ProgressComparator.compare(it.progressStart, progress) == 0 && !it.isFilled }
    }

    val maxSeekTime: Duration
        get() = player.maxAllowedSeekTime(0L, true).toDuration(DurationUnit.MILLISECONDS)

    // The guard makes repeated calls harmless; pause is only issued when the player is playing.
    fun pause() {
        if (!player.isPaused) {
            player.pause()
        }
    }

    fun isPaused(): Boolean = player.isPaused

    fun resume() {
        if (player.isPaused) {
            player.play()
        }
    }

    // Watchers, player, components and tracker are torn down in that order; the instance should
    // not be used afterwards.
    fun release() {
        skipWatcher.destroy()
        player.destroy()
        components.release()
        sessionTracker.onDestroy()
        seekWatcher.destroy()
    }

    fun resetSession() {
        sessionTracker.replay()
    }

    fun seekTo(durationMs: Long) {
        player.seek(durationMs, false)
    }

    fun skipToNextContainer() {
        player.skipToContainer(3_000)
    }

    fun seekToPreviousChapter() {
        player.seekToPreviousChapter()
    }

    fun setHistory(history: History) {
        player.currentHistory = history
    }

    // Only a START chapter unlocks the UI; any other order sends LockedChanged(true).
    fun dispatchOrderState(order: Chapter.Order) {
        val locked = order != Chapter.Order.START
        uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.LockedChanged(locked)))
    }

    // Prefers the per-chapter timeline and otherwise falls back to the default, caching it under
    // videoId. For example, with videoId "a" missing from the map and default D, D is emitted and
    // stored as map["a"], so the next call finds it directly. With no entry and no default,
    // nothing is emitted.
    fun updateChapterVideo(videoId: String) {
        val (defaultVideoName, videoNameByChapter) = videoByChapter
        val videoName = videoNameByChapter[videoId]
        if (videoName != null) {
            uiEventSink(PlayerUiEvent.ChapterVideoEvent(videoName))
        } else if (defaultVideoName != null) {
            uiEventSink(PlayerUiEvent.ChapterVideoEvent(defaultVideoName))
            videoNameByChapter[videoId] = defaultVideoName
        }
    }

    private fun observePlaybackState(controller: PlaybackController) {
        controller.addPlaybackStateListener { state ->
            L.d("ANDROID_TV PlaybackStateListener state: $state")
            // Every state change sends a buffering flag, so leaving BUFFERING reports false.
            uiEventSink(PlayerUiEvent.BufferingEvent(state == PlaybackStateListener.PlaybackState.BUFFERING))
            // Segments are recomputed only once playback is READY and intervals exist; completed
            // ids fall back to an empty list when there is no history.
            if (state == PlaybackStateListener.PlaybackState.READY && intervals.isNotEmpty()) {
                val chapterLength = player.currentChapterLength
                val playedProgressIds = player.currentHistory?.completedContainerIds.orEmpty()
                updateSegments(chapterLength, playedProgressIds) {
                    uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.DataLoaded(segments.toImmutableList())))
                }
            }
        }
    }

    // containerStarted is a local variable shared by the closures below, so it lives as long as
    // the registered observers.
    private fun observePlayer(observables: InteractiveObservables) {
        // Whether an interactive container has already been reported as started
        var containerStarted = false

        observables.playPauseObservable.addObserver(PlayPauseListener { paused ->
            uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.PlayerPlayingChanged(!paused)))
        })

        observables.logicErrorObservable.addObserver(LogicErrorListener { error ->
            L.e(error)
            // Resumed goes out before the failure so the UI leaves its paused state before it
            // shows the LogicError.
            uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.Resumed))
            uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.PlaybackFailed(PlayerControls.ErrorState.LogicError)))
        })

        observables.containerStartObservable.addObserver(OnContainerStartListener { container ->
            val existed = player.currentShowingContainers.any { it.isInteractive }
            L.d("ANDROID_TV containerStartObservable existInteractive: $existed containerId ${container.id}")
            // The focus, visibility, popup and Started events fire only for the first interactive
            // start; containerStarted blocks repeats until a container ends or the chapter
            // changes.
            if (existed && !containerStarted) {
                containerStarted = true
                uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.ReturnFocusToCompose(false)))
                uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.VisibilityChanged(false)))
                uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.InteractiveStatusPopupShown(true)))
                uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.Started))
            }
        })

        observables.containerEndObservable.addObserver(OnContainerEndListener { _ ->
            containerStarted = false
            val exist = player.currentShowingContainers.any { it.isInteractive }
            L.d("ANDROID_TV containerEndObservable existInteractive: $exist")
            uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.InteractiveStatusPopupShown(exist)))
        })

        observables.gameEndObservable.addObserver(OnGameEndListener {
            val chapter = player.currentChapter
            // A null current chapter takes the else branch, as for a non-end chapter.
            if (chapter?.isEnd == true) {
                L.d("ANDROID_TV gameEndObservable OnFinishAndNext")
                // FinishAndNextEvent is sent only from the completion callback, after complete has
                // run.
                progressSegments.complete {
                    uiEventSink(PlayerUiEvent.FinishAndNextEvent)
                }
            } else {
                L.d("ANDROID_TV gameEndObservable OnUpdateProgressSegments")
                clear()
                uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.DataLoaded(segments.toImmutableList())))
            }
        })

        // The order matters: loading starts first, old segment state is cleared and published
        // before the new chapter loads, and the pending-next check runs last so it pauses the new
        // chapter.
        observables.currentChapterUpdateObservable.addObserver(OnCurrentChapterUpdateListener { chapter ->
            L.d("ANDROID_TV currentChapterUpdateObservable chapter: $chapter")
            uiEventSink(PlayerUiEvent.LoadingEvent(true))
            containerStarted = false
            clear()
            uiEventSink(PlayerUiEvent.ChapterIdEvent(chapter.id))
            uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.DataLoaded(segments.toImmutableList())))
            dispatchOrderState(chapter.order)
            loadChapter(chapter)
            updateChapterVideo(chapter.videoId)
            resetProgressOnStart(chapter.order)
            progressSegments.onChapterChanged(chapter)
            pauseIfPendingNext()
        })

        observables.historyChangeObservable.addObserver(OnHistoryChangeListener { history ->
            L.d("ANDROID_TV historyChangeObservable history: $history")
            // The current chapter length is read at the time of the history change, not taken from
            // the history itself.
            updateSegments(
                player.currentChapterLength,
                history.completedContainerIds,
            ) {
                uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.DataLoaded(segments.toImmutableList())))
            }
        })

        observables.eventInvocationObservable.addObserver(object : OnEventInvocationListener {

            override fun onPreEventInvocation(invocation: EventInvocation) {
                super.onPreEventInvocation(invocation)
                // An event on an end chapter restarts the tracking session and marks the next
                // chapter change to pause and report StoryEnded.
                if (player.currentChapter.isEnd) {
                    sessionTracker.replay()
                    pendingNext.set(true)
                }
            }

            override fun onSuccessEventInvocation(invocation: EventInvocation) {
                super.onSuccessEventInvocation(invocation)
                L.d("ANDROID_TV eventInvocationObservable invocation: $invocation")
                // Only SetNextBranchAction resumes a paused player; other successful events leave
                // the pause state unchanged.
                if (invocation.event.action is SetNextBranchAction && player.isPaused) {
                    player.play()
                }
            }

        })
    }

    // A START chapter reloads progress so the segment history begins fresh.
    private fun resetProgressOnStart(order: Chapter.Order) {
        if (order == Chapter.Order.START) {
            progressSegments.reload()
        }
    }

    // The flag is cleared before acting, so each end-chapter event causes at most one pause and
    // one StoryEnded report.
    private fun pauseIfPendingNext() {
        if (pendingNext.get()) {
            pendingNext.set(false)
            if (!player.isPaused) {
                player.pause()
            }
            uiEventSink(PlayerUiEvent.UiStateEvent(PlayerEvent.PlaybackFailed(PlayerControls.ErrorState.StoryEnded)))
        }
    }

    companion object
}
