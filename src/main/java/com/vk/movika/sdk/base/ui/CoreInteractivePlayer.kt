/*
 * Runs an interactive video session: it loads manifest assets, turns user actions, lifecycle
 * changes and player callbacks into LogicEvent values, and applies each resulting RenderState to
 * the player and to listeners. Two sources are merged into one stream: reached time points and the
 * intents buffer that public methods such as play, pause, seek and chapterJump write to.
 * stateMapper maps that stream on the IO dispatcher, and render applies the result on the main
 * thread. render compares each state with fields it keeps between calls, so it starts, seeks,
 * schedules or notifies only on a change. run comes first, and onDestroy cancels every collector.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.EndAllChaptersAction
import com.vk.movika.sdk.SetLoopAction
import com.vk.movika.sdk.InternalState
import com.vk.movika.sdk.GameLogicProcessor
import com.vk.movika.sdk.base.AppLifecycleListener
import com.vk.movika.sdk.base.InteractivePlayer
import com.vk.movika.sdk.base.SeekToPreviousChapterAvailability
import com.vk.movika.sdk.base.asset.Cancelable
import com.vk.movika.sdk.base.asset.ManifestAssets
import com.vk.movika.sdk.base.asset.ManifestAssetsResult
import com.vk.movika.sdk.base.asset.ManifestAssetsResultError
import com.vk.movika.sdk.base.asset.ManifestAssetsResultSuccess
import com.vk.movika.sdk.base.interactive.EventCallback
import com.vk.movika.sdk.base.interactive.EventInvocation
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
import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.SystemClock2
import com.vk.movika.sdk.base.logic.UuidGenerator
import com.vk.movika.sdk.base.logic.processor.DefaultHistoryProcessor
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.EventTag
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.exception.AssetsLoadException
import com.vk.movika.sdk.base.model.exception.CancelAssetsLoadException
import com.vk.movika.sdk.base.presenter.PresenterState
import com.vk.movika.sdk.base.ui.observable.AbstractObservable
import com.vk.movika.sdk.base.ui.observable.CurrentChapterUpdateObserverObservable
import com.vk.movika.sdk.base.ui.observable.EndChapterEndObserverObservable
import com.vk.movika.sdk.base.ui.observable.ErrorObserverObservable
import com.vk.movika.sdk.base.ui.observable.EventInvocationObserverObservable
import com.vk.movika.sdk.base.ui.observable.GameEndObserverObservable
import com.vk.movika.sdk.base.ui.observable.HistoryChangeObserverObservable
import com.vk.movika.sdk.base.ui.observable.InteractiveEndObserverObservable
import com.vk.movika.sdk.base.ui.observable.InteractiveStartObserverObservable
import com.vk.movika.sdk.base.ui.observable.OnSeekObserverObservable
import com.vk.movika.sdk.base.ui.observable.OpenURIEventObserverObservable
import com.vk.movika.sdk.base.ui.observable.PlayPauseObserverObservable
import com.vk.movika.sdk.base.ui.observable.ReadyObserverObservable
import com.vk.movika.sdk.base.ui.observable.StartObserverObservable
import com.vk.movika.sdk.base.utils.interactiveContainers
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.base.utils.intersection
import com.vk.movika.sdk.base.logic.dto.ChapterJumpEvent
import com.vk.movika.sdk.SeekToPreviousChapterAction
import com.vk.movika.sdk.EventInvocationAction
import com.vk.movika.sdk.PlayAction
import com.vk.movika.sdk.SetHistoryAction
import com.vk.movika.sdk.base.logic.dto.SwitchChapterEvent
import com.vk.movika.sdk.base.logic.dto.SeekToChapterStartEvent
import com.vk.movika.sdk.base.logic.dto.PauseEvent
import com.vk.movika.sdk.base.logic.dto.UpdateTimeEvent
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.ui.PlayerController
import com.vk.movika.sdk.base.logic.dto.SeekEvent
import com.vk.movika.sdk.GamePresenterImpl
import com.vk.movika.sdk.UiStateReducer
import com.vk.movika.sdk.DefaultPlayerCommandMapper
import com.vk.movika.sdk.StartGameEvent
import com.vk.movika.sdk.StartChapterCallback
import com.vk.movika.sdk.ChapterLoadCallback
import com.vk.movika.sdk.PrefetchCallback
import com.vk.movika.sdk.base.ui.PlayerResolveCallback
import com.vk.movika.sdk.NoOpResolveCallback
import com.vk.movika.sdk.playbackEventsFlow
import com.vk.movika.sdk.playerEventOf
import com.vk.movika.sdk.timePointsReachingFlow
import com.vk.movika.sdk.videoChangesFlow
import com.vk.movika.sdk.videoQueueEndFlow
import com.vk.movika.sdk.player.base.components.PlayerComponents
import com.vk.movika.sdk.player.base.listener.OnTimePointListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.utils.logD
import com.vk.movika.sdk.utils.logE
import com.vk.movika.sdk.utils.logW

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/**
 * Implements the player API and also receives event invocations as EventCallback and app lifecycle
 * callbacks. random is seeded with the current time by default and is passed, together with
 * legacyProcessing, straight to the game logic processor.
 */
@Suppress("TooManyFunctions")
internal class CoreInteractivePlayer(
    components: PlayerComponents,
    val eventController: EventController,
    var shouldCacheInitialPartsOfNextChapters: Boolean = false,
    legacyProcessing: Boolean = false,
    val random: Random = Random(System.currentTimeMillis()),
) : EventCallback,
    InteractivePlayer, AppLifecycleListener {
    /**
     * render, postError and the final flowOn of the state stream all use this main dispatcher, so
     * listener callbacks are made on the main thread.
     */
    private val coroutineContext = Dispatchers.Main
    /**
     * onDestroy cancels this scope, which stops the state stream and the playback and video-change
     * subscriptions; the scope is never recreated, so the instance cannot be used again after
     * destroy.
     */
    internal val scope = CoroutineScope(coroutineContext)
    /**
     * Holds the flags that gate render (isDestroyed, isClearing), the last rendered pause value,
     * and the id and play-next flag of the next chapter already queued. It is replaced with copy
     * on each change rather than mutated.
     */
    internal var innerState = InternalState()
    /**
     * render calls play only while this is RESUMED; it starts as UNDEFINED, so render does not
     * start playback until onResume has run.
     */
    private var lifecycle = InnerLifecycle.UNDEFINED
    override var currentManifest: Manifest? = null
        private set
    /**
     * Handle of the running asset load; run cancels it before starting a new load, and onDestroy
     * cancels and drops it.
     */
    private var assetsLoadCancelable: Cancelable? = null
    override var currentAssets: ManifestAssets? = null
        private set

    @Volatile
    internal var playingChapter: Chapter? = null
    /**
     * Containers of the last rendered state; render diffs the next state against this list to find
     * which containers to show and which to remove.
     */
    override var currentShowingContainers: List<Container> = emptyList()
        private set
    /**
     * Interactive subset of currentShowingContainers. While it is non-empty, seek (unless forced),
     * seekToEventStart and maxAllowedSeekTime refuse to move the position.
     */
    private var interactiveContainers: List<Container> = emptyList()
    /**
     * Last state that render applied fully; getState, nextChapter and onResume read it. It is null
     * until the first render and again after clear.
     */
    private var renderState: RenderState? = null
    /**
     * The lambda looks a video id up in the loaded manifest and yields null when no manifest is
     * loaded or the id is unknown.
     */
    internal val playerController =
        PlayerController(components) { id -> currentManifest?.videos?.find { it.id == id } }
    private val idGenerator = UuidGenerator()
    /**
     * Maps the LogicEvent stream to the RenderState stream that render consumes. The game logic
     * gets a history processor built on the shared id generator and a clock, plus the injected
     * random.
     */
    private val stateMapper = GamePresenterImpl(
        mapper = DefaultPlayerCommandMapper(),
        gameLogicProcessor = GameLogicProcessor(
            processor = DefaultHistoryProcessor(idGenerator, SystemClock2()),
            random = random,
            legacyProcessing = legacyProcessing,
        ),
        reducer = UiStateReducer(),
    )
    /**
     * Public methods post here with tryEmit. Because overflow drops the oldest entry instead of
     * suspending, tryEmit never blocks. The buffer holds 16 replayed values plus 16 extra, so
     * events posted before the collector in init starts are still delivered. If more than 32 pile
     * up while the collector is busy, the oldest are lost.
     */
    private val intents = MutableSharedFlow<LogicEvent>(
        replay = DEFAULT_BUFFER_CAPACITY,
        extraBufferCapacity = DEFAULT_BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Local copy of the loop setting. It is sent to the logic as SetLoopAction when the caller
     * changes it and after every StartGameEvent; render overwrites it from state.loopEnabled
     * without sending it back.
     */
    private var loopEnabled = false
    /**
     * History set by the caller through currentHistory. It is cleared by clear, by onDestroy, and
     * when a rendered state carries the resetHistory flag.
     */
    private var history: History? = null
    /**
     * Last history instance reported to historyChangeSubject. It is compared by reference, so
     * listeners fire only for a new instance. clear does not reset it, so currentHistory can still
     * return it afterwards.
     */
    private var lastHistory: History? = null

    /**
     * Each subject below is exposed only as the observable next to it; render and the other
     * methods post through the internal subject.
     */
    internal val errorSubject = ErrorObserverObservable()
    override val errorObservable: AbstractObservable<OnErrorListener> = errorSubject
    internal val startSubject = StartObserverObservable()
    override val firstChapterStartObservable: AbstractObservable<OnStartListener> = startSubject
    internal val endChapterEndSubject = EndChapterEndObserverObservable()
    override val endChapterEndObservable: AbstractObservable<OnEndChapterEndListener> =
        endChapterEndSubject
    internal val gameEndSubject = GameEndObserverObservable()
    override val gameEndObservable: AbstractObservable<OnGameEndListener> = gameEndSubject
    internal val playPauseSubject = PlayPauseObserverObservable()
    override val playPauseObservable: AbstractObservable<PlayPauseListener> = playPauseSubject
    internal val interactiveStartSubject = InteractiveStartObserverObservable()
    override val interactiveStartObservable: AbstractObservable<OnInteractiveStartListener> =
        interactiveStartSubject
    internal val openURIEventSubject = OpenURIEventObserverObservable()
    override val openURIEventObservable: AbstractObservable<OnOpenURIEventListener> =
        openURIEventSubject
    internal val interactiveEndSubject = InteractiveEndObserverObservable()
    override val interactiveEndObservable: AbstractObservable<OnInteractiveEndListener> =
        interactiveEndSubject
    internal val historyChangeSubject = HistoryChangeObserverObservable()
    override val historyChangeObservable: AbstractObservable<OnHistoryChangeListener> =
        historyChangeSubject
    internal val currentChapterUpdateSubject = CurrentChapterUpdateObserverObservable()
    override val currentChapterUpdateObservable: AbstractObservable<OnCurrentChapterUpdateListener> =
        currentChapterUpdateSubject
    internal val readySubject = ReadyObserverObservable()
    override val readyObservable: AbstractObservable<OnReadyListener> = readySubject
    internal val eventInvocationSubject = EventInvocationObserverObservable()
    override val eventInvocationObservable: AbstractObservable<OnEventInvocationListener> =
        eventInvocationSubject
    internal val seekSubject = OnSeekObserverObservable()
    override val seekObservable: AbstractObservable<OnSeekListener> = seekSubject

    /**
     * The video-change and playback subscriptions are set up first, then the main pipeline. Every
     * collector is launched in scope on the main dispatcher.
     */
    init {
        subscribeOnVideoController(playerController)
        subscribeOnPlaybackEvents(playerController)

        // Pipeline: merged events are mapped on IO, and readiness is signalled when collection
        // starts. catch sees only upstream failures (mapping or event sources); an exception
        // thrown inside render is downstream of it and is not caught here.
        getIntents(playerController)
            .let(stateMapper::map)
            .flowOn(Dispatchers.IO)
            .onStart { readySubject.onReady() }
            .catch { error: Throwable ->
                logE(throwable = error) { "Player state stream failed" }
                // After catch handles an error the stream completes, so no further RenderState
                // reaches render for the rest of this instance's life.
                errorSubject.onError(error)
            }
            .onEach(::render)
            .flowOn(coroutineContext)
            .launchIn(scope)
    }

    /**
     * Only time-point tags that map to a LogicEvent are passed on.
     */
    private fun getIntents(controller: PlayerController) =
        listOf(
            controller.timePointsReachingFlow().filterIsInstance<Any>().mapNotNull(Any::playerEventOf),
            intents,
        ).merge()

    /**
     * Starts with no saved state, a freshly generated session id and no explicit history.
     */
    override fun run(assets: ManifestAssets) = run(assets, null)

    /**
     * state is a snapshot from getState for restoring. restoreSessionId reuses the first session
     * id of the accepted history. history takes priority over any history in state. from is passed
     * unchanged into StartGameEvent.
     */
    fun run(
        assets: ManifestAssets,
        state: PlayerState?,
        restoreSessionId: Boolean = false,
        history: History? = null,
        from: String? = null,
    ) {
        // Set before clearing, so currentAssets already names the new assets while the old session
        // is still being torn down.
        currentAssets = assets
        logD { "run: assets=$assets" }
        // The load starts only in clear's completion callback. That callback sets currentManifest
        // to null, so loading earlier could have a new manifest wiped by it.
        clear {
            assetsLoadCancelable?.cancel()
            assetsLoadCancelable = assets.load { result ->
                onAssetsLoad(result, state, restoreSessionId, history, from)
            }
        }
    }

    /**
     * While isClearing is true, render drops states and onResume does not play. The flag drops
     * back to false, and the manifest is forgotten, only when the video controller reports that
     * clearing is done. lastHistory is kept.
     */
    override fun clear(onCleared: (() -> Unit)?) {
        innerState = innerState.copy(isClearing = true)
        playingChapter = null
        playingChapter?.also(currentChapterUpdateSubject::onCurrentChapterUpdate)
        renderState = null
        currentShowingContainers = emptyList()
        interactiveContainers = currentShowingContainers.filter { it.isInteractive }
        eventController.removeAllEvent()
        history = null
        logD { "clear" }
        // Both the pending and the registered time points are dropped, so no BIND or TIMEOUT point
        // from the old chapter fires in the next session.
        playerController.pendingTimePoints.clear()
        playerController.components.timePointsController.removeAllTimePoints()
        playerController.components.videoController.clear {
            currentManifest = null
            logD { "clear: completed" }
            innerState = innerState.copy(isClearing = false)
            onCleared?.invoke()
        }
    }

    /**
     * Errors are posted through the main scope, so listeners get them on the main thread; once the
     * scope is cancelled, nothing is delivered.
     */
    private fun postError(error: Throwable) {
        scope.launch(coroutineContext) { errorSubject.onError(error) }
    }

    /**
     * Runs in the asset-load callback. On success it sends StartGameEvent and then the loop
     * setting; on failure it only posts an error and no game starts.
     */
    private fun onAssetsLoad(
        result: ManifestAssetsResult,
        state: PlayerState?,
        restoreSessionId: Boolean,
        history: History?,
        from: String?,
    ) {
        if (result is ManifestAssetsResultSuccess) {
            val manifest = result.manifest
            logD { "onSuccessAssetsLoad" }
            val presenterState = state?.presenterState
            // History is chosen in this order: the explicit argument, then customHistory of the
            // saved state, then the history inside its saved game logic state.
            val newSession = history
                ?: presenterState?.customHistory
                ?: presenterState?.initGameLogicState?.history
            // A cleared history is dropped silently. A history whose projectId differs from the
            // manifest id is dropped and reported. For example, projectId "a" with manifest id "b"
            // posts an IllegalArgumentException, and the game starts with a null history instead
            // of failing.
            val validHistory = newSession?.takeUnless { it.isCleared }?.takeIf {
                val error = if (manifest.metadata.id != it.projectId) {
                    IllegalArgumentException("History manifest id and manifest id is different!")
                } else {
                    null
                }
                error?.let(::postError)
                error == null
            }
            // Forgets the next chapter queued by the previous session, so render resolves the new
            // session's next chapter instead of treating a stale id as already queued.
            innerState = innerState.copy(enqueuedSetNextChapterId = null, enqueuedPlayNext = null)
            currentManifest = manifest
            // With restoreSessionId, the first session id of the accepted history is reused, or a
            // random UUID is used when there is none; otherwise the shared id generator supplies a
            // new id.
            val id = if (restoreSessionId) {
                validHistory?.sessions?.firstOrNull()?.id ?: UUID.randomUUID().toString()
            } else {
                idGenerator.nextId()
            }
            intents.tryEmit(StartGameEvent(manifest, presenterState, validHistory, from, id))
            // Sent right after the start event so the new game picks up the current loop setting.
            intents.tryEmit(SetLoopAction(loopEnabled))
        } else if (result is ManifestAssetsResultError) {
            val error = result.error
            logD { "onErrorAssetsLoad: $error" }
            // A cancelled load is wrapped in CancelAssetsLoadException, so listeners can tell it
            // apart from a real failure; only real failures are logged as errors.
            when (error) {
                is CancellationException -> {
                    CancelAssetsLoadException(error)
                        .let(::postError)
                }

                else -> {
                    logE(throwable = error) { "Assets loading failed" }
                    AssetsLoadException(error)
                        .let(::postError)
                }
            }
        }
    }

    /**
     * Applies one state in this order: the chapter start, restart, seek or switch; the container
     * diff and the history notice; queueing of the next chapter; one-shot flags; pause; loop. Only
     * then does it record the state.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun render(state: RenderState) {
        when {
            // States arriving after destroy, before a manifest is loaded or during clear are
            // dropped, not queued, and renderState keeps its previous value.
            innerState.isDestroyed -> logD { "render: player is destroyed" }
            currentManifest == null -> logD { "render: manifest is not loaded" }
            innerState.isClearing -> logD { "render: player is clearing" }
            else -> {
                logD { "render: playingChapter=${playingChapter?.id}, state=$state" }
                // When the state has no chapter, the chapter and container steps are skipped, but
                // next chapter, flags, pause and loop are still applied.
                state.chapter?.let { chapter ->
                    val flags = state.flags
                    when {
                        // First chapter of the session: the player item is resolved
                        // asynchronously. The callback gets the restored position and pause flag,
                        // and container events are scheduled from that position only once playback
                        // has started.
                        playingChapter == null -> {
                            val timePosition = state.timePosition
                            val pause = state.isPause || state.isPausePlayback
                            logD { "playChapter: ${chapter.id}" }
                            val onStarted: () -> Unit = {
                                scheduleContainerEvents(chapter.containers, timePosition)
                            }
                            playerController.chaptersById[chapter.id] = chapter
                            val callback = StartChapterCallback(playerController, timePosition, pause, onStarted)
                            playerController.chaptersById[chapter.id] = chapter
                            // If building the player item throws, a warning is logged and nothing
                            // is resolved for this chapter.
                            val item = try {
                                playerController.playerWrapper.toPlayerItem(chapter)
                            } catch (e: Exception) {
                                chapter.logW { "Can not create player item for chapter ${chapter.id}" }
                                null
                            }
                            if (item != null) {
                                playerController.itemResolver.resolve(item, PlayerResolveCallback(callback, item))
                            }
                            // Branch chapters are preloaded right away, without waiting for the
                            // current chapter to resolve.
                            preloadBranchChapters(chapter)
                            playingChapter = chapter
                            playingChapter?.also(currentChapterUpdateSubject::onCurrentChapterUpdate)
                        }

                        else -> {
                            // The flags are checked independently, so one state can restart, then
                            // seek, then switch. A restart drops all time points, seeks to 0,
                            // reschedules every container from 0 and reports a seek to 0.
                            if (flags.chapterRestarted) {
                                playerController.pendingTimePoints.clear()
                                playerController.components.timePointsController.removeAllTimePoints()
                                playerController.seek(0L, true)
                                logD { "handleShowChapterStartedAction: ${chapter.id}" }
                                eventController.removeAllEvent()
                                scheduleContainerEvents(chapter.containers, 0)
                                preloadBranchChapters(chapter)
                                playingChapter = chapter
                                playingChapter?.also(currentChapterUpdateSubject::onCurrentChapterUpdate)
                                seekSubject.onSeek(0)
                            }
                            // Old time points are dropped before the seek, so none from the
                            // previous position fire. Containers are then scheduled relative to
                            // the requested position, and listeners get that position.
                            if (flags.seekRequested) {
                                logD { "handleSeekAction: ${state.timePosition}" }
                                playerController.pendingTimePoints.clear()
                                playerController.components.timePointsController.removeAllTimePoints()
                                playerController.seek(state.timePosition, true)
                                scheduleContainerEvents(chapter.containers, state.timePosition)
                                seekSubject.onSeek(state.timePosition)
                            }
                            // A switch issues no seek and no player item; it only drops events,
                            // schedules the new chapter's containers from 0 and preloads its
                            // branches.
                            if (flags.chapterSwitched) {
                                logD { "handleShowChapterStartedAction: ${chapter.id}" }
                                eventController.removeAllEvent()
                                scheduleContainerEvents(chapter.containers, 0)
                                preloadBranchChapters(chapter)
                                playingChapter = chapter
                                playingChapter?.also(currentChapterUpdateSubject::onCurrentChapterUpdate)
                            }
                        }
                    }
                    // Diff by set difference. For example, with current {A, B} and state {B, C}: A
                    // loses its event and its TIMEOUT point, C is shown, and B is left untouched.
                    val showingContainers = state.showingContainers
                    val stateHistory = state.history
                    val newContainers = showingContainers - currentShowingContainers.toSet()
                    val removedContainers = currentShowingContainers - showingContainers.toSet()
                    removedContainers.forEach { container ->
                        eventController.removeEvent(container)
                        removeTimePoint(EventTag(container, EventTag.Type.TIMEOUT))
                    }
                    if (newContainers.isNotEmpty()) {
                        // The length handed to each shown container comes from the player's
                        // duration, then the manifest video's duration, and Long.MAX_VALUE when
                        // neither is known.
                        val currentPosition = playerController.clampedPosition
                        val chapterLength = playerController.duration
                            ?: currentManifest?.findVideoById(chapter.videoId)?.duration
                            ?: Long.MAX_VALUE
                        newContainers.forEach { container ->
                            eventController.showEvent(
                                container,
                                currentPosition,
                                chapterLength,
                                stateHistory,
                                this@CoreInteractivePlayer,
                            )
                        }
                    }
                    currentShowingContainers = showingContainers
                    interactiveContainers = currentShowingContainers.filter { it.isInteractive }
                    // Listeners hear of history only when the instance changes or the reset flag
                    // is set. A reset also drops the caller-set history, so currentHistory falls
                    // back to lastHistory.
                    state.history
                        ?.takeIf { it !== lastHistory || state.flags.resetHistory }
                        ?.also {
                            lastHistory = it
                            if (state.flags.resetHistory) {
                                history = null
                            }
                        }
                        ?.also(historyChangeSubject::onHistoryChange)
                }
                state.nextChapter?.let { nextChapter ->
                    val playNextChapter = state.flags.playNextChapter
                    val nextItem = playerController.components.videoController.next
                    val enqueuedChapter = nextItem?.let { playerController.chaptersById[it.tag] as Chapter? }
                    // isEnqueued means an earlier state already asked for this next chapter;
                    // repeated states with the same next chapter do nothing unless they request
                    // playing it.
                    val isEnqueued = innerState.enqueuedSetNextChapterId == nextChapter.id
                    logD {
                        "handleNextChapterState: next=${nextChapter.id}, playNext=$playNextChapter, " +
                            "enqueued=$isEnqueued, queued=${enqueuedChapter?.id}"
                    }
                    if (isEnqueued.not() || playNextChapter) {
                        // The play-next request sticks: an earlier true survives later states
                        // until onAssetsLoad resets it. For example, next=X with playNext false
                        // queues X; a later next=X with playNext true only raises the flag.
                        val playNext = playNextChapter || innerState.enqueuedPlayNext == true
                        innerState = innerState.copy(
                            enqueuedSetNextChapterId = nextChapter.id,
                            enqueuedPlayNext = playNext,
                        )
                        // The action reads innerState when it runs, not when it is created, so a
                        // play-next request that arrives while X is still loading is honoured when
                        // the load callback fires.
                        val action: () -> Unit = {
                            if (innerState.enqueuedPlayNext == true) {
                                playerController.components.videoController.playNext()
                            }
                        }
                        when {
                            // If the video controller has already queued this chapter, the action
                            // runs now. If it is not queued and was not requested, it is resolved.
                            // If it was requested but is still loading, nothing happens here, and
                            // the pending callback runs the action later.
                            enqueuedChapter?.id == nextChapter.id -> action()
                            isEnqueued.not() -> {
                                playerController.chaptersById[nextChapter.id] = nextChapter
                                val callback = ChapterLoadCallback(playerController, action)
                                playerController.chaptersById[nextChapter.id] = nextChapter
                                val item = try {
                                    playerController.playerWrapper.toPlayerItem(nextChapter)
                                } catch (e: Exception) {
                                    nextChapter.logW { "Can not create player item for chapter ${nextChapter.id}" }
                                    null
                                }
                                if (item != null) {
                                    playerController.itemResolver.resolve(item, PlayerResolveCallback(callback, item))
                                }
                            }
                        }
                    }
                }
                // One-shot notices: each is sent for every rendered state that carries the flag.
                if (state.flags.lastChapterEnded) {
                    logD { "onLastChapterEnd" }
                    endChapterEndSubject.onLastChapterEnd()
                }
                if (state.flags.firstChapterStarted) {
                    logD { "onStartOfFirstChapter" }
                    startSubject.onStart()
                }
                state.flags.startedInteractives.forEach(interactiveStartSubject::onInteractiveStart)
                state.flags.endedInteractives.forEach(interactiveEndSubject::onInteractiveEnd)
                state.flags.openUri?.also(openURIEventSubject::onOpenURIEvent)
                if (state.flags.gameEnded) {
                    gameEndSubject.onGameEnd()
                }
                // isPause is the game's pause, which is reported to listeners. isPausePlayback
                // only halts the player. For example, isPause false with isPausePlayback true
                // pauses the player without a pause notice.
                val isPause = state.isPause
                val isPausePlayback = state.isPausePlayback
                logD { "renderPause: isPause=$isPause, isPausePlayback=$isPausePlayback" }
                // innerState.isPaused is null before the first render, so the first rendered state
                // always counts as a change and notifies listeners.
                val pauseChanged = innerState.isPaused != isPause
                innerState = innerState.copy(isPaused = isPause)
                if (isPause || isPausePlayback) {
                    playerController.components.playbackController.pause()
                } else if (lifecycle == InnerLifecycle.RESUMED) {
                    playerController.components.playbackController.play()
                }
                if (pauseChanged) {
                    if (isPause) eventController.onPause(playerController.clampedPosition) else eventController.onPlay(playerController.clampedPosition)
                    playPauseSubject.onPlayPauseChange(isPause)
                }
                // Takes the logic's loop value silently, with no SetLoopAction, so the value is
                // not echoed back into the stream.
                val currentLoopEnabled = loopEnabled
                val newLoopEnabled = state.loopEnabled
                if (currentLoopEnabled != newLoopEnabled) {
                    loopEnabled = newLoopEnabled
                }
                // Stored last, so getState, nextChapter and onResume only ever see a state that
                // was applied fully.
                renderState = state
            }
        }
    }

    /**
     * Forwards the player's playback state to the event controller together with the current
     * clamped position.
     */
    internal fun updatePlaybackState(state: PlaybackStateListener.PlaybackState) {
        eventController.onPlaybackState(playerController.clampedPosition, state)
    }

    /**
     * The setter sends SetLoopAction only when the value changes; setting the same value again
     * does nothing.
     */
    override var isLoopEnabled: Boolean
        get() = loopEnabled
        set(enabled) {
        if (enabled != loopEnabled) {
            loopEnabled = enabled
            intents.tryEmit(SetLoopAction(enabled))
        }
    }

    /**
     * Upstream work runs on IO; updatePlaybackState runs in scope on the main dispatcher.
     */
    private fun subscribeOnPlaybackEvents(controller: PlayerController) {
        controller.playbackEventsFlow()
            .flowOn(Dispatchers.IO)
            .onEach { playbackState -> updatePlaybackState(playbackState) }
            .launchIn(scope)
    }

    /**
     * Two subscriptions: a change of the current video item becomes a chapter switch, and the end
     * of the video queue becomes the end of all chapters.
     */
    private fun subscribeOnVideoController(controller: PlayerController) {
        controller.videoChangesFlow()
            .flowOn(Dispatchers.IO)
            .onEach { item -> handleVideoChanged(item) }
            .launchIn(scope)

        controller.videoQueueEndFlow()
            .flowOn(Dispatchers.IO)
            .onEach { handleVideoInQueueEnd() }
            .launchIn(scope)
    }

    /**
     * A switch is reported only when a chapter is already playing and the new item's tag names a
     * chapter of the current manifest; otherwise the change is ignored.
     */
    internal suspend fun handleVideoChanged(item: PlayerItem?) {
        val previousChapter = playingChapter ?: return
        val currentManifest = currentManifest
        val newChapter = item?.tag?.let { currentManifest?.findChapterById(it) } ?: return
        intents.emit(SwitchChapterEvent(previousChapter, newChapter))
    }

    /**
     * Reports the end of the queue for the playing chapter; ignored when no chapter is playing.
     */
    internal suspend fun handleVideoInQueueEnd() {
        intents.emit(EndAllChaptersAction(playingChapter ?: return))
    }

    /**
     * Branches that carry their own manifestUrl are skipped, as are chapter ids missing from the
     * manifest. Each remaining branch is resolved with a no-op callback, and resolved a second
     * time with a prefetch callback when shouldCacheInitialPartsOfNextChapters is set.
     */
    private fun preloadBranchChapters(chapter: Chapter) {
        val branchChapters = chapter.branches.filter { it.manifestUrl == null }
            .mapNotNull { branch -> currentManifest?.findChapterById(branch.chapterId) }
        branchChapters.forEach { branchChapter ->
            playerController.chaptersById[branchChapter.id] = branchChapter
            val item = try {
                playerController.playerWrapper.toPlayerItem(branchChapter)
            } catch (e: Exception) {
                branchChapter.logW { "Can not create player item for chapter ${branchChapter.id}" }
                null
            }
            if (item != null) {
                playerController.itemResolver.resolve(item, NoOpResolveCallback)
            }
        }
        if (shouldCacheInitialPartsOfNextChapters) {
            branchChapters.forEach { branchChapter ->
                playerController.chaptersById[branchChapter.id] = branchChapter
                val callback = PrefetchCallback(playerController)
                playerController.chaptersById[branchChapter.id] = branchChapter
                val item = try {
                    playerController.playerWrapper.toPlayerItem(branchChapter)
                } catch (e: Exception) {
                    branchChapter.logW { "Can not create player item for chapter ${branchChapter.id}" }
                    null
                }
                if (item != null) {
                    playerController.itemResolver.resolve(item, PlayerResolveCallback(callback, item))
                }
            }
        }
    }

    /**
     * For each container, a BIND point is added at startTime, and a TIMEOUT point at endTime when
     * that is not before timePosition. A point is added only when timePosition is below time plus
     * timePointWindow. For example, a start at 10000 with position 12000 is added only if the
     * window exceeds 2000.
     */
    internal fun scheduleContainerEvents(list: List<Container>, timePosition: Long) {
        list.forEach { container ->
            container.startTime.let { time ->
                val tag = EventTag(container, EventTag.Type.BIND)
                if (timePosition < playerController.timePointWindow + time) {
                    playerController.dispatchTimePoint(time, tag, false)
                }
            }
            container.endTime
                ?.takeIf { it >= timePosition }
                ?.let { time ->
                    val tag = EventTag(container, EventTag.Type.TIMEOUT)
                    if (timePosition < playerController.timePointWindow + time) {
                        playerController.dispatchTimePoint(time, tag, false)
                    }
                }
        }
    }

    /**
     * False when the chapter has no interactive containers or one is on screen now. Otherwise it
     * takes the next interactive container that starts after the position, with an offset of at
     * least 750. For example, position 2000, start 5000: 2750 < 5000 gives true; position 4500:
     * 5250 >= 5000 gives false.
     */
    override fun isCanSeekToEventStart(additionStartTimeInterval: Long?): Boolean {
        val interactiveContainers = playingChapter?.interactiveContainers.orEmpty()
        return when {
            interactiveContainers.isEmpty() -> false
            this.interactiveContainers.isNotEmpty() -> false
            else -> playerController.clampedPosition.let { currentTimePosition ->
                val interval = additionStartTimeInterval ?: 0L
                val comfortOffset =
                    interval.coerceAtLeast(ALLOWED_SEEK_TIME_TO_INTERACTIVE_CONTAINER_OFFSET)
                val minStartTimeContainer = interactiveContainers
                    .filter { it.startTime > currentTimePosition }
                    .minByOrNull { it.startTime }
                when {
                    minStartTimeContainer == null -> return false
                    currentTimePosition + comfortOffset >= minStartTimeContainer.startTime -> false
                    minStartTimeContainer.startTime - comfortOffset <= 0L -> false
                    else -> true
                }
            }
        }
    }

    /**
     * Null before the first render counts as not paused.
     */
    override val isPaused: Boolean get() {
        logD { "isPaused: ${innerState.isPaused}" }
        return innerState.isPaused ?: false
    }

    /**
     * The invocation is queued for the logic, then listeners are told synchronously; the logic
     * handles it later, in the stream.
     */
    override fun onEvent(invocation: EventInvocation) {
        intents.tryEmit(EventInvocationAction(invocation))
        eventInvocationSubject.onEventInvocation(invocation)
    }

    /**
     * Marks the player destroyed so render ignores any later state, and posts the final position
     * unless the SDK is marked broken; lastHistory is kept.
     */
    override fun onDestroy() {
        logD { "onDestroy" }
        lifecycle = InnerLifecycle.DESTROYED
        innerState = innerState.copy(isDestroyed = true)
        assetsLoadCancelable?.cancel()
        assetsLoadCancelable = null
        history = null
        if (!innerState.isSdkBroken) {
            intents.tryEmit(UpdateTimeEvent(playerController.clampedPosition))
        }
        scope.cancel()
    }

    /**
     * Pauses the player directly without a PauseEvent, so the rendered pause state stays unchanged
     * and onResume can restart playback.
     */
    override fun onPause() {
        logD { "onPause" }
        lifecycle = InnerLifecycle.PAUSED
        playerController.components.playbackController.pause()
        intents.tryEmit(UpdateTimeEvent(playerController.clampedPosition))
    }

    /**
     * Playback restarts only when a state has been rendered (isPaused not null), the game is not
     * paused and the last rendered state pauses neither the game nor playback.
     */
    override fun onResume() {
        logD { "onResume" }
        lifecycle = InnerLifecycle.RESUMED
        val isClearing = innerState.isClearing
        if (isClearing) {
            logW { "onResume: player is clearing" }
            return
        }
        val runState = innerState.isPaused ?: return
        if (runState.not() && renderState.let { it != null && !it.isPausePlayback && (it.isPause.not()) }) {
            playerController.components.playbackController.play()
        }
    }

    /**
     * Goes through the logic; the player is actually paused in render once the state reports it.
     */
    override fun pause() {
        logD { "pause" }
        intents.tryEmit(PauseEvent(playerController.clampedPosition))
    }

    /**
     * Goes through the logic; render starts the player only if the app is resumed.
     */
    override fun play() {
        logD { "play" }
        intents.tryEmit(PlayAction(playerController.clampedPosition))
    }

    /**
     * Throws IllegalStateException when no chapter has started, including after clear.
     */
    override val currentChapter: Chapter
        get() = checkNotNull(playingChapter) { "No chapter is playing" }

    override val currentChapterTime: Long
        get() = playerController.clampedPosition

    /**
     * 0 when the player does not know the duration, which makes maxAllowedSeekTime return 0.
     */
    override val currentChapterLength: Long
        get() = playerController.duration ?: 0L

    /**
     * Reads the caller-set history first, then the last rendered one; writing goes through
     * setHistory.
     */
    override var currentHistory: History?
        get() = history ?: lastHistory
        set(newHistory) = setHistory(newHistory)



    override val nextChapter: Chapter?
        get() = renderState?.nextChapter

    /**
     * A previous chapter is there once the history has played two chapters; before a manifest is
     * loaded it is not known yet.
     */
    override val seekToPreviousChapterAvailability: SeekToPreviousChapterAvailability?
        get() = when {
            currentManifest == null -> SeekToPreviousChapterAvailability.Pending
            (currentHistory?.chapterPlaybackHistory?.size ?: 0) >= 2 -> SeekToPreviousChapterAvailability.Available
            else -> SeekToPreviousChapterAvailability.Unavailable
        }

    /**
     * Asks the logic for a restart; render performs it when the state sets chapterRestarted.
     */
    override fun seekToChapterStart() {
        logD { "seekToChapterStart" }
        intents.tryEmit(SeekToChapterStartEvent(true))
    }

    /**
     * The logic decides what is played; seekToPreviousChapterAvailability reports whether a
     * previous chapter is known.
     */
    override fun seekToPreviousChapter() {
        logD { "seekToPreviousChapter" }
        intents.tryEmit(SeekToPreviousChapterAction.INSTANCE)
    }












    /**
     * Snapshot for a later run(assets, state): the position comes live from the player rather than
     * from the rendered state. Before the first render an empty PresenterState is returned.
     */
    fun getState(): PlayerState {
        val renderState = renderState
        val presenterState = if (renderState != null) {
            val timePosition = playerController.clampedPosition
            val isPause = renderState.isPause
            val manifestId = renderState.manifest?.metadata?.id
            val chapterId = renderState.chapter?.id
            val showingContainers = renderState.showingContainers
            val containerIds = showingContainers.map { it.id }
            val nextChapterId = renderState.nextChapter?.id
            val stateHistory = renderState.history
            val state = GameLogicState(
                chapterId = chapterId,
                containerIds = containerIds,
                nextChapterId = nextChapterId,
                history = stateHistory,
                time = timePosition,
            )
            PresenterState(isPause, state)
        } else {
            PresenterState()
        }
        return PlayerState(presenterState)
    }

    /**
     * Caller-added point; the third argument is true here, while container scheduling passes
     * false.
     */
    override fun addTimePoint(timePosition: Long, tag: Any) {
        playerController.dispatchTimePoint(timePosition, tag, true)
    }

    /**
     * Removes the tag both from the points still pending and from the controller's registered
     * points.
     */
    override fun removeTimePoint(tag: Any) {
        playerController.pendingTimePoints.remove(tag)
        playerController.components.timePointsController.removeTimePoint(tag)
    }

    override fun removeAllTimePoints() {
        playerController.pendingTimePoints.clear()
        playerController.components.timePointsController.removeAllTimePoints()
    }

    override fun addOnTimePointListener(listener: OnTimePointListener) {
        playerController.addOnTimePointListener(listener)
    }

    override fun removeOnTimePointListener(listener: OnTimePointListener) {
        playerController.removeOnTimePointListener(listener)
    }

    /**
     * Returns false while an interactive container is shown (unless forced) or while the duration
     * is unknown or not positive; for example, a null duration counts as -1 and only logs a
     * warning. Otherwise it queues a SeekEvent and returns true, and render seeks when the state
     * sets seekRequested.
     */
    override fun seek(timePosition: Long, forcelyDisableExceptions: Boolean): Boolean {
        logD { "seek: timePosition=$timePosition, forcelyDisableExceptions=$forcelyDisableExceptions" }
        when {
            interactiveContainers.isNotEmpty() && forcelyDisableExceptions.not() -> return false
            (playerController.duration ?: -1L) <= 0L -> logW { "seek: duration is unknown" }
            else -> {
                intents.tryEmit(SeekEvent(playerController.clampedPosition, timePosition, forcelyDisableExceptions))
                return true
            }
        }
        return false
    }

    /**
     * Seeks the player directly, outside the logic, to at least 750 before the next interactive
     * container and never below 0. For example, position 2000, start 5000, interval 1000 seeks to
     * 4000. It returns the player's seek result, or false when no container lies ahead.
     */
    override fun seekToEventStart(additionStartContainerTimeInterval: Long?): Boolean {
        logD { "seekToEventStart: $additionStartContainerTimeInterval" }
        if (interactiveContainers.isNotEmpty()) return false
        val currentTimePosition = playerController.clampedPosition
        return playingChapter?.interactiveContainers?.filter { it.startTime > currentTimePosition }
            ?.minByOrNull { it.startTime }
            ?.let { container ->
                val interval = additionStartContainerTimeInterval ?: 0L
                val comfortOffset = interval.coerceAtLeast(ALLOWED_SEEK_TIME_TO_INTERACTIVE_CONTAINER_OFFSET)
                if (isCanSeekToEventStart(comfortOffset)) {
                    playerController.seek(Math.max(container.startTime - comfortOffset, 0L), true)
                } else {
                    false
                }
            } ?: false
    }

    /**
     * The logic validates the chapter id; render applies any resulting switch.
     */
    override fun chapterJump(switchChapterId: String) {
        intents.tryEmit(ChapterJumpEvent(switchChapterId))
    }

    /**
     * Returns 0 while an interactive container is shown or the length is 0. It returns length
     * minus 1 when the chapter has no interactive containers or every one is completed in some
     * session. Otherwise it keeps the chunks from intersection(currentChapterLength) whose
     * containers are all uncompleted and whose latest end is not before the position, and returns
     * the earliest start minus the offset, but not less than the position. For example, length
     * 60000, position 10000, one such chunk starting at 30000 with no interval gives 29250.
     */
    @Suppress("ReturnCount")
    override fun maxAllowedSeekTime(additionStartContainerTimeInterval: Long?): Long {
        if (interactiveContainers.isNotEmpty()) return 0L
        val currentChapterLength = currentChapterLength.takeIf { it != 0L } ?: return 0L
        val containers = playingChapter?.interactiveContainers ?: emptyList()
        if (containers.isEmpty()) return currentChapterLength - 1
        return containers
            .map { container -> container.id }
            .let { containerIds ->
                containerIds - (currentHistory?.sessions?.flatMap { session -> session.completedContainerIds }
                    ?.toSet() ?: emptySet())
            }
            .takeIf { it.isNotEmpty() }
            ?.let { ids ->
                val interval = additionStartContainerTimeInterval ?: 0L
                val comfortOffset = interval.coerceAtLeast(ALLOWED_SEEK_TIME_TO_INTERACTIVE_CONTAINER_OFFSET)
                val currentTimePosition = currentChapterTime
                containers
                    .toList()
                    .intersection(currentChapterLength)
                    .filter { chunk -> chunk.all { ids.contains(it.id) } }
                    .let { chunks ->
                        chunks.filter { chunk ->
                            (chunk.maxByOrNull { it.endTime ?: currentChapterLength }?.endTime
                                ?: currentChapterLength) >= currentTimePosition
                        }
                    }.toList().takeIf { it.isNotEmpty() }?.let { chunks ->
                        (chunks.flatten().minByOrNull { it.startTime }?.startTime ?: currentChapterLength)
                            .let { it - comfortOffset }
                            .coerceAtLeast(currentTimePosition)
                    } ?: (currentChapterLength - 1)
            } ?: (currentChapterLength - 1)
    }

    /**
     * The history is stored immediately and sent to the logic. A null history is only stored, so
     * currentHistory then falls back to lastHistory.
     */
    private fun setHistory(newHistory: History?) {
        history = newHistory
        if (newHistory != null && !intents.tryEmit(SetHistoryAction(newHistory))) {
            errorSubject.onError(IllegalStateException("Can not emit SetHistoryIntent"))
            history = null
        }
    }

    /**
     * Serializable wrapper that getState produces and run accepts, so a session can be saved and
     * restored later.
     */
    @Serializable
    internal data class PlayerState(
        val presenterState: PresenterState,
    )

    /**
     * Tracks the host lifecycle: render and onResume check for RESUMED, and onDestroy sets
     * DESTROYED.
     */
    private enum class InnerLifecycle {
        DESTROYED,
        RESUMED,
        PAUSED,
        UNDEFINED,
    }

    companion object {
        /**
         * Used for both the replay size and the extra buffer of intents, which gives 32 slots in
         * total.
         */
        private const val DEFAULT_BUFFER_CAPACITY = 16
        /**
         * Minimum lead time before an interactive container's start that seeking toward it must
         * leave; a larger caller-supplied interval replaces it.
         */
        private const val ALLOWED_SEEK_TIME_TO_INTERACTIVE_CONTAINER_OFFSET = 750L
    }
}
