package com.vk.movika.sdk.base

import com.vk.movika.sdk.base.asset.ManifestAssets
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.listener.OnEndChapterEndListener
import com.vk.movika.sdk.base.listener.OnErrorListener
import com.vk.movika.sdk.base.listener.OnEventInvocationListener
import com.vk.movika.sdk.base.listener.OnGameEndListener
import com.vk.movika.sdk.base.listener.OnHistoryChangeListener
import com.vk.movika.sdk.base.listener.OnInteractiveEndListener
import com.vk.movika.sdk.base.listener.OnInteractiveStartListener
import com.vk.movika.sdk.base.listener.OnOpenURIEventListener
import com.vk.movika.sdk.base.listener.OnReadyListener
import com.vk.movika.sdk.base.listener.OnSeekListener
import com.vk.movika.sdk.base.listener.OnStartListener
import com.vk.movika.sdk.base.listener.PlayPauseListener
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.ui.observable.AbstractObservable
import com.vk.movika.sdk.player.base.components.TimePointsController

/**
 * Covers playback control, chapter navigation, history and event observables; time point handling
 * comes from TimePointsController.
 */
interface InteractivePlayer : TimePointsController {

    /**
     * Init with manifest assets and start playing
     */
    fun run(assets: ManifestAssets)

    /**
     * Set loop mode.
     */
    var isLoopEnabled: Boolean

    /**
     * Destroy this player instance.
     */
    fun clear(callback: (() -> Unit)? = null)

    /**
     * Read-only here, so playback state changes go through play and pause.
     */
    val isPaused: Boolean

    /**
     * Declared non-null, unlike nextChapter, currentAssets and currentManifest, so callers read it
     * without a null check.
     */
    val currentChapter: Chapter

    /**
     * Nullable, so callers must handle null as well as an empty list.
     */
    val currentShowingContainers: List<Container>?

    val nextChapter: Chapter?

    val currentAssets: ManifestAssets?

    val currentManifest: Manifest?

    val currentChapterTime :Long

    val currentChapterLength: Long

    /**
     * Play current chapter.
     */
    fun play()

    /**
     * Pause current chapter.
     */
    fun pause()

    /**
     * Seek to chapter start.
     */
    fun seekToChapterStart()

    /**
     * Seek to [eventId] if specified; if not, or if it could not seek to it,
     * seek to a previous event. Returns true if it managed to seek.
     */
    fun seekToEventStart(eventId: Long? = null): Boolean

    /**
     * Return true if could seek to [eventId] event or, if [eventId] was not specified, to
     * last event
     */
    fun isCanSeekToEventStart(eventId: Long? = null): Boolean

    /**
     * Jump to certain chapter.
     */
    fun chapterJump(chapterId: String)

    /**
     * Seek to previous chapter.
     */
    fun seekToPreviousChapter()

    /**
     * Chapters history.
     */
    var currentHistory: History?

    /**
     * Seek to specified [millis] into current chapter.
     * @return if return true seek is successful
     */
    fun seek(millis: Long, force: Boolean = false): Boolean

    /**
     * Returns the maximum allowed seek time in milliseconds.
     * If [eventId] was specified, the desired seek point is the start of the event
     * with that [eventId], otherwise it is the end of the current chapter.
     */
    fun maxAllowedSeekTime(eventId: Long? = null): Long

    /**
     * Whether seeking back to the previous chapter can be offered now; null when not known.
     */
    val seekToPreviousChapterAvailability: SeekToPreviousChapterAvailability?

    /**
     * observers:
     */
    val currentChapterUpdateObservable: AbstractObservable<OnCurrentChapterUpdateListener>

    /**
     * Each observable is an AbstractObservable typed by its own listener interface, so subscribers
     * register separately for each event kind.
     */
    val firstChapterStartObservable: AbstractObservable<OnStartListener>

    val endChapterEndObservable: AbstractObservable<OnEndChapterEndListener>

    val gameEndObservable: AbstractObservable<OnGameEndListener>

    val historyChangeObservable: AbstractObservable<OnHistoryChangeListener>

    val seekObservable: AbstractObservable<OnSeekListener>

    val errorObservable: AbstractObservable<OnErrorListener>

    val playPauseObservable: AbstractObservable<PlayPauseListener>

    val readyObservable: AbstractObservable<OnReadyListener>

    val eventInvocationObservable: AbstractObservable<OnEventInvocationListener>

    val openURIEventObservable: AbstractObservable<OnOpenURIEventListener>

    val interactiveStartObservable: AbstractObservable<OnInteractiveStartListener>

    val interactiveEndObservable: AbstractObservable<OnInteractiveEndListener>
}
