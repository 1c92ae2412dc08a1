/*
 * Drives playback of one live or scheduled stream on the TV player, adding live-status polling, an
 * upcoming-broadcast countdown and a seek window behind the live edge to the base controller. load
 * picks one of three paths: a waiting stream shows the countdown and observes status, a stream
 * with a player source starts playback and also polls for a known window, and anything else shows
 * an unavailable error. The offset behind the live edge is kept as a zero-or-negative Duration in
 * positionFlow, beside progressFlow and lastUpdateTime, which startPlayback, the pause paths,
 * seeking and getPosition all read and write. Status updates flow from observeLiveStatus into
 * onLiveStatusEvent, which stops the player and then closes or reloads containers, and a
 * successful reload re-dispatches the matching content. UI intents arrive through onStateAndIntent
 * and handleStateOnly, and updateControls rebuilds the Stream controls state and sets the playable
 * flag that gates pausing, reloading and seeking.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.util.DisposableHolder
import com.vk.core.util.TimeUtils
import com.vk.log.L
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.TvSpectators
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.player.presentation.BackAction
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.Retry
import com.vk.tv.features.player.presentation.SelectItem
import com.vk.tv.features.player.presentation.SetDisplayStateAction
import com.vk.tv.features.player.presentation.TvPlayerVideoLiveStatusError
import com.vk.tv.features.player.presentation.utils.SeekState
import com.vk.tv.features.player.presentation.utils.TvSeekDirection
import com.vk.tv.features.player.presentation.utils.buildStatus
import com.vk.tv.features.player.presentation.utils.isActive
import com.vk.tv.features.player.presentation.utils.isWaiting
import com.vk.tv.features.player.presentation.utils.launchOn
import com.vk.tv.features.player.presentation.utils.checkLiveStatus
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.player.presentation.PresentationEvent
import app.tv.timeline.TvGesture
import app.tv.timeline.TvProgressState
import app.tv.timeline.TvSeekState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.tv.content.TvContentLinks
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.error.OneVideoPlaybackException
import playeractions.PlayerControlAction
import tv.model.util.fractionOfLong
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import app.tv.repository.TvProfileRepository
import app.dto.userid.UserIdUtils
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * playlistIndex and playlistSize decide the previous, next and auto-play behaviour, isLoopEnabled
 * also enables the previous button, and isPreview turns off the owner and social buttons built in
 * updateControls.
 */
class TvStreamPlayerController(
    private val player: OneVideoPlayer,
    stream: TvStream,
    private val isLive: Boolean,
    private val playerCallbacks: PlayerCallbacks,
    private val appContext: Context,
    private val authRepository: TvAuthBridge,
    private val streamRepository: TvCatalogRepository,
    private val profileRepository: TvProfileRepository,
    private val playbackStorage: TvPlayerPositionStore,
    private val isPreview: Boolean,
    private val playlistSize: Int,
    private val playlistIndex: Int,
    private val isLoopEnabled: Boolean,
) : TvPlayerBaseController<TvStream>(
    playerCallbacks, appContext, player,
    stream, authRepository, streamRepository, profileRepository, playbackStorage,
) {

    companion object

    /**
     * Reads the endless-live toggle and splits its value on ';' into ids, returning an empty list
     * when the toggle is missing, disabled or has no value. Through endlessLiveIdsLazy it is
     * evaluated once per controller, on first use.
     */
    private object EndlessLiveIdsProvider : () -> List<String> {
        override fun invoke(): List<String> {
            return FeatureToggles.instance
                .find(TvAppFeatures.Type.FEATURE_SMART_TV_ENDLESSED_LIVE)
                ?.takeIf { it.isEnabled() }
                ?.getValue()
                ?.split(";").orEmpty()
        }
    }

    /**
     * Held so that disposeWatchingLiveStatus can stop it, and observeLiveStatus disposes it before
     * each new subscription, so at most one status stream runs.
     */
    var disposableWatchingLiveStatus: Disposable? by DisposableHolder()
    /**
     * The bounded polling started by scheduleLiveRefresh, which it disposes itself once the window
     * becomes known.
     */
    var disposableLiveDurationStatus: Disposable? by DisposableHolder()

    /**
     * Remaining time before an upcoming stream starts, counted down by startCountdown and exposed
     * through emitStreamState.
     */
    private val seekDurationFlow = MutableStateFlow(Duration.ZERO)
    /**
     * Fraction shown on the progress bar. bindContent and onPlaybackCompleted reset it to 1f with
     * the position at zero, and postlive and Scrubbing both test for exactly 1f.
     */
    private val progressFlow = MutableStateFlow(TvProgress.UNSPECIFIED)
    /**
     * Offset from the live edge: zero at the edge, negative behind it, never below minus the
     * window length computed in getPosition.
     */
    private val positionFlow = MutableStateFlow(Duration.ZERO)
    /**
     * Wall-clock time in milliseconds of the last pause. Duration.ZERO means no pause is pending,
     * and getPosition then returns positionFlow unchanged.
     */
    private var lastUpdateTime: Duration = Duration.ZERO

    /**
     * Login state read once on first use. It gates the subscribe, favourite and like buttons.
     */
    private val isFeatureEnabledLazy by lazy { authRepository.isLoggedIn() }

    /**
     * Publishes a new ContentLoaded status only when the count actually changes, a video file
     * exists and the new count is zero or more; an equal value or a negative count publishes
     * nothing.
     */
    var spectators: TvSpectators by Delegates.observable(TvSpectators.zero) { _, old, new ->
        val newNumber = new.value
        if (old != new) {
            getVideoFile()
                ?.takeIf { newNumber >= 0 }
                ?.let {
                    publishEvent(
                        PlayerEvent.ContentLoaded(
                            buildStatus(appContext, it, newNumber.toInt(), playable)
                        )
                    )
                }
        }
    }
    private val endlessLiveIdsLazy by lazy(EndlessLiveIdsProvider)

    /**
     * Non-null only while a seek is in progress. A second seek cannot start while it is set, and
     * updateStateAsync or an Enter release clears it.
     */
    private var seekState: SeekState? = null
    /**
     * Mirrors showLoop from the latest updateControls call and stays false until that first call;
     * pausing, reloading and the resume path all check it.
     */
    private var playable: Boolean = false

    fun observeLiveStatus() {
        disposeWatchingLiveStatus()

        // Every emission first updates spectators, so the viewer count refreshes even when
        // checkLiveStatus then throws a Waiting error for the retry below.
        disposableWatchingLiveStatus = streamRepository.getStreamStatus(content)
            .doOnNext { spectators = TvSpectators(it.spectators) }
            .map { checkLiveStatus(it.status, content.status.isWaiting()) }
            .retryWhen { errors ->
                errors.flatMapSingle { e ->
                    if (e is TvPlayerVideoLiveStatusError.Waiting) {
                        // Each Waiting error resubscribes after 10 seconds, with no limit on the
                        // number of retries. Any other error ends the content.
                        Single.timer(10L, TimeUnit.SECONDS).map { true }
                    } else {
                        // Non-waiting errors leave the retry and reach onErrorReturn.
                        Single.error<Boolean>(e)
                    }
                }
            }
            .onErrorReturn { e ->
                if (e !is VKApiExecutionException || e.code != 104) throw e
                TvLiveStatus.Deleted
            }
            .observeOn(VkExecutors.mainScheduler())
            .subscribe({ onLiveStatusEvent(it) }, StatusErrorLogger)
    }

    /**
     * Reacts to one live status. Deleted always closes. A waiting stream that has started or
     * finished reloads its containers. A finished or post-live stream either closes, when replay
     * is disabled, or shows a generic error and reloads.
     */
    fun onLiveStatusEvent(status: TvLiveStatus) {
        // resumeTickTimer stops the player and disposes both live subscriptions. After a handled
        // status event, statuses are no longer observed until observeLiveStatus runs again.
        if (status == TvLiveStatus.Deleted || status == TvLiveStatus.Finished ||
            status == TvLiveStatus.Postlive ||
            (content.status.isWaiting() && status == TvLiveStatus.Started)
        ) {
            resumeTickTimer()
        }

        // Checked before the waiting case, so deleted content closes even while still waiting.
        if (status == TvLiveStatus.Deleted) {
            close()
        } else if (content.status.isWaiting() &&
            (status == TvLiveStatus.Finished || status == TvLiveStatus.Started)
        ) {
            // Reloads the content so that onReloadContentSuccess can dispatch the fresh copy; a
            // failure shows the generic error.
            loadContainers(
                listOf(TvContentLinks.getContentKey(content)),
                10L,
                ::onReloadContentSuccess,
                ::onReloadContentFail,
            )
        } else if (status == TvLiveStatus.Finished || status == TvLiveStatus.Postlive) {
            val file = (content.resource as? TvVideoResource)?.video
            // Replay counts as allowed when the resource is not a video resource or carries no
            // playback settings.
            val isReplayDisabled = file?.livePlayBackSettings?.isReplayDisabled ?: false

            if (isReplayDisabled) {
                close()
            } else {
                // The error state has focus on play/pause, and playable is recomputed from the
                // current video file.
                updateControls(
                    isVisible = true,
                    focusId = PlayerFocusIds.playPauseFocus,
                    status = PlayerControls.ErrorState.Generic,
                )
                // The error state is shown first. The content reload follows after 15
                // seconds.
                loadContainers(
                    listOf(TvContentLinks.getContentKey(content)),
                    15L,
                    ::onReloadContentSuccess,
                    ::onReloadContentFail,
                )
            }
        }
    }

    /**
     * Polls for the stream's playback window while its duration is still 0. With replay disabled
     * nothing is scheduled.
     */
    fun scheduleLiveRefresh() {
        if (getVideoFile()?.livePlayBackSettings?.isReplayDisabled == true) return
        // A missing file or missing settings also return here, because null is not equal to 0L.
        if (getVideoFile()?.livePlayBackSettings?.duration != 0L) return

        // At most ten checks, 10 seconds apart, the first one 10 seconds after subscribing, so
        // polling gives up after about 100 seconds. A true result disposes the subscription early.
        disposableLiveDurationStatus = Observable
            .intervalRange(
                0, 10,
                10L, 10L, TimeUnit.SECONDS
            )
            .flatMapSingle { checkStreamAvailable() }
            .subscribe({ status -> if (status) disposeLiveDurationStatus() }, { L.e(it) })
    }

    /**
     * Resets to the live edge (progress 1f, position zero) before attaching a player, so playback
     * starts from the edge.
     */
    override fun bindContent() {
        val source = content.resource
        progressFlow.value = TvProgress(1f)
        positionFlow.value = Duration.ZERO

        if (source is TvVideoResource) {
            setVideoFile(source.video)
            // With no URLs the video file is still set but no player is attached; load then finds
            // no player source and shows ContentUnavailable.
            if (source.video.urls.entries().isNotEmpty()) {
                setPlayer(
                    loadPlayerFor(source.video, 0L)
                )
            }
        }
    }

    /**
     * Emits 1 to n, the first immediately and then once a second, and stores total minus each
     * value. For 5 seconds the flow reads 4, 3, 2, 1, 0. Zero seconds emits nothing. The
     * subscription lives in compositeDisposable.
     */
    fun startCountdown(totalSeconds: Duration) {
        Observable
            .intervalRange(1, totalSeconds.inWholeSeconds, 0, 1, TimeUnit.SECONDS)
            .map { it.toDuration(DurationUnit.SECONDS) }
            .subscribeOn(VkExecutors.computationScheduler())
            .subscribe { seekDurationFlow.value = totalSeconds - it }
            .addTo(compositeDisposable)
    }

    /**
     * Works as a play/pause toggle: auto-playing the next item takes precedence, non-playable
     * content ignores the call, and otherwise playing pauses and paused resumes.
     */
    override fun hidePrimaryControls() {
        if (canAutoPlayNext()) {
            getHost().callbacks.loadContent(content, PlayerControlAction.Next(false))
            return
        }

        if (playable.not()) return

        // The pause path stops the player and records the pause time, so the next getPosition adds
        // the paused time to the offset behind live.
        if (player.isPlaying()) {
            player.stop(false)
            playingState = TvPlayerMediaControlsController.PlayingState.PAUSE
            publishEvent(PlayerEvent.Retried(true))

            lastUpdateTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
        } else {
            startPlayback()
        }
    }

    /**
     * When playable, playback restarts only if it was playing before and the player is no longer
     * prepared; compareAndSet clears the flag so this happens once. Non-playable content always
     * attempts startPlayback, which returns early without a manifest.
     */
    override fun onResumed(state: PlayerControls) {
        super.onResumed(state)
        scheduleHide()

        if (playable) {
            if (wasPlayingState.compareAndSet(true, false) && !player.isPrepared) {
                startPlayback()
            }
        } else {
            startPlayback()
        }
    }

    /**
     * Status polling stops while paused; resume restarts it for active streams.
     */
    override fun onPaused() {
        super.onPaused()
        disposeWatchingLiveStatus()
    }

    override fun scheduleHide() {
        // The flag is read when the runner fires, so handleSeek clearing it also suppresses a hide
        // already queued.
        getControlsVisibilityFlag().set(true)
        hideControlsRunner().schedule {
            if (getControlsVisibilityFlag().get()) {
                publishEvent(PlayerAction.Visibility(false))
                // An upcoming stream goes back to the countdown screen once the controls hide.
                if (content.status == TvLiveStatus.Upcoming) {
                    emitStreamState()
                }
            }
        }
    }

    /**
     * Does the same pause bookkeeping as the pause branch of hidePrimaryControls, but only when
     * playable.
     */
    override fun showPrimaryControls() {
        if (!playable) {
            return
        }
        player.stop(false)
        playingState = TvPlayerMediaControlsController.PlayingState.PAUSE
        publishEvent(PlayerEvent.Retried(true))

        lastUpdateTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
    }

    /**
     * Used by Retry: pauses, resets the position to the live edge with no pending pause time, then
     * tries to resume and reports playback as active.
     */
    fun onPlaybackCompleted() {
        MviExecutors.launchOn(executionScope()) {
            showPrimaryControls()

            lastUpdateTime = Duration.ZERO
            positionFlow.value = Duration.ZERO
            progressFlow.value = TvProgress(1f)
            reloadStream()

            publishEvent(PlayerEvent.Scrubbing(true))
            publishEvent(PlayerEvent.PlayerActive(isPlaying = true))
        }

        // Runs alongside the reset. When the window has become known, its only effect is to update
        // the content and video file.
        checkStreamAvailable()
            .subscribe({}, { L.e(it) }).addTo(compositeDisposable)
    }

    /**
     * Commits a finished rewind by copying the seek position and its progress into the flows, with
     * lastUpdateTime cleared so getPosition returns exactly that position. With updateState false,
     * as from onStateCleared, only the position is committed.
     */
    private fun updateStateAsync(state: PlayerControls, updateState: Boolean) {
        if (state !is PlayerControls.ContentState.Rewinding) return

        MviExecutors.launchOn(executionScope()) {
            val seek = seekState
            if (seek != null) {
                lastUpdateTime = Duration.ZERO
                positionFlow.value = seek.position
                // Progress is the position's fraction between the seek bounds, computed in
                // milliseconds.
                progressFlow.value = TvProgress(fractionOfLong(
                    seek.position.inWholeMilliseconds,
                    seek.minPosition.inWholeMilliseconds,
                    seek.maxPosition.inWholeMilliseconds,
                ))
                if (updateState) {
                    scheduleHide()
                    updateControls(state.visibleControls, PlayerFocusIds.progressFocus)
                    // resume records whether playback was running when the seek began.
                    if (state.resume) {
                        reloadStream()
                    }
                }
            }
            // Cleared even when no seek existed, so the next navigation can start a new one.
            seekState = null
        }
    }

    /**
     * Starts, moves or confirms a seek inside the stream's rewind window. Content without settings
     * or without rewind ignores navigation.
     */
    private fun handleSeek(state: PlayerControls, intent: PlayerAction.NavigationAction) {
        val settings = getVideoFile()?.livePlayBackSettings ?: return
        if (!settings.canRewind) return

        val event = intent.event
        // Only backward and forward navigation seek; Enter and any other navigation leave
        // direction null.
        val direction = when (intent) {
            is PlayerAction.NavigationAction.BackwardNavigationAction -> TvSeekDirection.Backward
            is PlayerAction.NavigationAction.ForwardNavigationAction -> TvSeekDirection.Forward
            else -> null
        }

        // A first press from the content screen opens a new seek; the work runs on the execution
        // scope, and the guard below drops a duplicate.
        if (state is PlayerControls.ContentState.ContentItem && direction != null) {
            MviExecutors.launchOn(executionScope()) {
                if (seekState != null) return@launchOn

                // Auto-hide is turned off so the controls stay during the seek.
                getControlsVisibilityFlag().set(false)
                hideControlsRunner().cancel()
                player.pause()
                publishEvent(PlayerEvent.Retried(true))
                // The player is paused rather than stopped, and the pause time is recorded as in
                // the other pause paths.
                lastUpdateTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)

                // The window spans from minus the duration to zero; a duration of 3,600,000 ms
                // gives a range from -1 h to 0.
                val maxOffset = settings.duration.toDuration(DurationUnit.MILLISECONDS)
                val seek = SeekState(
                    positionFlow.value,
                    -maxOffset,
                    Duration.ZERO,
                    10.toDuration(DurationUnit.SECONDS),
                    maxOffset,
                )
                progressFlow.value = TvProgress(seek.progress)

                // Read before playingState is set to PAUSE below, so it reflects the state before
                // the seek.
                val wasPlaying = playingState != TvPlayerMediaControlsController.PlayingState.PAUSE
                val visible = state.isVisible
                val position = positionFlow.asStateFlow()
                val progressBar = TvProgressState.Stream(true, TvProgress(seek.progress), progressFlow.asStateFlow())
                updateState(
                    PlayerControls.ContentState.Rewinding(
                        resume = wasPlaying,
                        visibleControls = visible,
                        progress = progressBar,
                        position = position,
                        preview = null,
                        episode = null,
                        state = TvSeekState.Reset,
                    )
                )
                // A long press is passed on only for a Down gesture.
                seek.startSeek(direction, if (event is TvGesture.Down) event.isLong else false)
                seekState = seek
                playingState = TvPlayerMediaControlsController.PlayingState.PAUSE
            }
        } else if (state is PlayerControls.ContentState.Rewinding) {
            val seek = seekState ?: return
            if (direction != null) {
                if (event is TvGesture.Down) {
                    seek.startSeek(direction, event.isLong)
                } else if (event is TvGesture.TvOtherGesture) {
                    seek.stopSeek(direction)
                }
                progressFlow.value = TvProgress(seek.progress)
                positionFlow.value = seek.position
            } else if (intent is PlayerAction.NavigationAction.EnterNavigationAction && event is TvGesture.TvOtherGesture) {
                MviExecutors.launchOn(executionScope()) {
                    if (seekState == null) return@launchOn
                    scheduleHide()
                    updateControls(false, PlayerFocusIds.progressFocus)
                    seekState = null
                    if (state.resume) {
                        reloadStream()
                    }
                }
            }
        }
    }

    /**
     * Returns the offset behind live, and as a side effect writes positionFlow and progressFlow.
     * With no pending pause it returns the stored value. Paused 30 s ago at -20 s with a one-hour
     * window gives 30,000 + 20,000 ms, so -50 s.
     */
    fun getPosition(): Duration {
        if (lastUpdateTime == Duration.ZERO) {
            return positionFlow.value
        }

        // A missing file or missing settings count as a zero duration.
        val duration = getVideoFile()
            ?.takeIf { it.livePlayBackSettings != null }
            ?.let { it.livePlayBackSettings!!.duration } ?: 0L
        // Without a window the result is zero and the flows stay as they are.
        if (duration == 0L) {
            return Duration.ZERO
        }

        // Time since the last pause plus the offset the position already had behind the live edge.
        var output = System.currentTimeMillis() - lastUpdateTime.inWholeMilliseconds
        if (positionFlow.value != Duration.ZERO) {
            output += Math.abs(positionFlow.value.inWholeMilliseconds)
        }

        // Past the window the position clamps to minus the duration and progress drops to 0.
        if (kotlin.math.abs(output) > duration) {
            positionFlow.value = if (getVideoFile()?.livePlayBackSettings != null) {
                -getVideoFile()!!.livePlayBackSettings!!.duration.toDuration(DurationUnit.MILLISECONDS)
            } else {
                Duration.ZERO
            }
            progressFlow.value = TvProgress(0f)
        } else {
            positionFlow.value = -output.toDuration(DurationUnit.MILLISECONDS)
            progressFlow.value = TvProgress(fractionOfLong(output, duration, 0L))
        }

        return positionFlow.value
    }

    /**
     * The playlist toggle is read on every call, and the player must already have ended.
     */
    fun canAutoPlayNext(): Boolean {
        val smartTVFeatureEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS.isEnabled()
        return when {
            // True only when both checks pass, a following playlist item exists and the content is
            // live.
            smartTVFeatureEnabled && player.isEnded() -> playlistIndex + 1 < playlistSize && isLive
            else -> false
        }
    }

    /**
     * Tears down stats, base playback and both live subscriptions before choosing one of three
     * recoveries: retry playback, reload containers after a malformed manifest, or report the
     * failure.
     */
    override fun onPlayerError(ex: OneVideoPlaybackException) {
        getStatsHelper().onDestroy()
        super.onPaused()
        disposeWatchingLiveStatus()
        disposeLiveDurationStatus()

        L.e(ex)

        when {
            // When the base controller handles the source error, the UI is locked and playback
            // restarts.
            handleSourceError(ex) -> {
                publishEvent(PlayerEvent.Locked(true))
                startPlayback()
            }
            ex.errorCode == OneVideoPlaybackException.ErrorCode.PARSING_MANIFEST_MALFORMED -> {
                publishEvent(PlayerEvent.Locked(true))

                loadContainers(
                    listOf(TvContentLinks.getContentKey(content)),
                    10L,
                    ::onReloadContentSuccess,
                    ::onReloadContentFail,
                )
            }
            else -> {
                // Any other error is mapped and published together with its raw code, then logged.
                val status = ex.errorCode
                publishEvent(
                    PlayerEvent.PlaybackFailed(
                        mapPlaybackError(ex),
                        status,
                    )
                )
                logPlaybackError(ex)
            }
        }
    }

    /**
     * Streams add no entries to the settings menu.
     */
    override fun extraMenuItems() = emptyList<PlayerControls.Settings.SettingsItem>()

    fun emitStreamState() {
        // The countdown screen shares seekDurationFlow, so later ticks from startCountdown update
        // it.
        updateState(
            PlayerControls.LiveUpcomingCounter(
                seekDurationFlow.asStateFlow(),
                isScheduledLater()
            )
        )
    }

    fun isScheduledLater(): Boolean {
        // The millisecond date is truncated to whole seconds before comparison; an unspecified
        // date is never scheduled later.
        return content.date != TvDate.UNSPECIFIED && content.date.milliseconds / 1000 > TimeUtils.nowSeconds()
    }

    override fun start(state: PlayerControls) {
        // Controls stay visible only when the current state is a visible content item.
        val ready = if (state is PlayerControls.ContentState.ContentItem) state.isVisible else false
        hideControlsRunner().cancel()
        closeMenu()
        updateControls(isVisible = ready)
        startPlayback()
    }

    /**
     * A rewind in progress commits its position without touching the UI. Any state other than a
     * content item hides the controls. The player always stops and the state becomes STOP.
     */
    override fun onStateCleared(state: PlayerControls) {
        super.onStateCleared(state)

        if (state !is PlayerControls.ContentState.ContentItem) {
            if (state is PlayerControls.ContentState.Rewinding) {
                updateStateAsync(state, false)
            }

            updateControls(isVisible = false)
            publishEvent(PlayerEvent.Retried(true))
        }

        player.stop(false)
        playingState = TvPlayerMediaControlsController.PlayingState.STOP
    }

    /**
     * Routes intents: Back during a rewind confirms it, SelectItem retries subtitles, Retry
     * restarts from the live edge, navigation goes to handleSeek, and everything else goes to the
     * base controller.
     */
    override fun onStateAndIntent(state: PlayerControls, intent: PresentationEvent) {
        when (intent) {
            is BackAction -> {
                if (state is PlayerControls.ContentState.Rewinding) {
                    updateStateAsync(state, true)
                } else {
                    super.onStateAndIntent(state, intent)
                }
            }
            is SetDisplayStateAction -> {
                intent.state
                super.onStateAndIntent(state, intent)
            }
            is SelectItem -> {
                // SelectItem is not passed to the base controller.
                handleSubtitleRetry(state)
            }
            is Retry -> {
                onPlaybackCompleted()
            }
            is PlayerAction.NavigationAction -> {
                handleSeek(state, intent)
            }
            else -> {
                super.onStateAndIntent(state, intent)
            }
        }
    }

    override fun handleStateOnly(state: PlayerControls) {
        // A visible upcoming stream shows the countdown instead of the normal content controls.
        if (state is PlayerControls.ContentState.ContentItem.Stream) {
            if (state.isVisible && content.status == TvLiveStatus.Upcoming) {
                emitStreamState()
            } else {
                super.handleStateOnly(state)
            }
        } else if (state is PlayerControls.ContentState.Rewinding) {
            // A state already in rewind is committed and the controls updated.
            updateStateAsync(state, true)
        } else {
            super.handleStateOnly(state)
        }
    }

    /**
     * Rebuilds the Stream controls state on the execution scope, after setting playable and
     * choosing a focus. Without a video file nothing changes, not even playable.
     */
    fun updateControls(isVisible: Boolean, focusId: FocusKey? = null, status: PlayerControls.ErrorState? = null) {
        val videoFile = getVideoFile() ?: return
        // Any error status disables play and settings.
        val isPlayEnabled = status == null
        // Rewinding is offered unless the video is listed as an endless live.
        val showLoop = when {
            content.status.isWaiting() -> false
            videoFile.livePlayBackSettings?.canRewind == true -> if (getEndlessLiveIds().any { it == videoFile.uniqueKey() }) {
                false
            } else true
            else -> false
        }

        playable = showLoop
        // An explicit focus wins. Otherwise an error focuses back, non-playable content focuses
        // play/pause, and playable content focuses live.
        val focus = focusId ?: if (status != null) {
            PlayerFocusIds.errorBackFocus
        } else if (!showLoop) {
            PlayerFocusIds.playPauseFocus
        } else if (content.status.isWaiting()) {
            PlayerFocusIds.playPauseFocus
        } else {
            PlayerFocusIds.liveFocus
        }

        // An upcoming stream with hidden controls shows the countdown and skips the content state
        // entirely.
        if (!isVisible && content.status == TvLiveStatus.Upcoming) {
            emitStreamState()
            return
        }

        MviExecutors.launchOn(executionScope()) {
            // Requires login, an owner that can be subscribed to, a valid owner id different from
            // the current user, and not a preview.
            val canDrawDislike = isFeatureEnabledLazy &&
                videoFile.canSubscribe &&
                UserIdUtils.isValid(videoFile.ownerId) &&
                authRepository.getUserId() != videoFile.ownerId &&
                isPreview.not()

            // True only when the progress is exactly 1f.
            val postlive = progressFlow.value == TvProgress(1f)
            val desc = videoFile.description.orEmpty().trim()

            // Positional flags. Previous is enabled when the index is above 0 or looping is on,
            // next when the item is not last, and playlist controls when there is more than one
            // item; index 0 of 3 without loop enables next only.
            val options = PlayerControls.ContentState.ContentItem.Buttons(
                content.owner,
                isPreview.not(),
                canDrawDislike,
                isFeatureEnabledLazy && videoFile.canAddToFaves && isPreview.not(),
                isFeatureEnabledLazy && videoFile.canLike && isPreview.not(),
                isBugreportEnabled = isBugReportEnabled(),
                isSettingsEnabled = isPlayEnabled && player.isSeekable,
                isSubtitleEnabled = isSubtitlesEnabled(),
                isPlayEnabled = isPlayEnabled && videoFile.isContentRestricted.not(),
                playlistIndex > 0 || isLoopEnabled,
                playlistIndex < (playlistSize - 1),
                playlistSize > 1,
                null,
                null,
                null,
                (content.owner as? TvGroup)?.subscribed == true,
                videoFile.isFavorite,
                videoFile.isLiked,
                player.isPlaying(),
                FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_IN_PLAYER_DECOYS),
            )
            val progressBar = TvProgressState.Stream(playable, TvProgress.UNSPECIFIED, progressFlow.asStateFlow())
            val liveStatusMessage = buildStatus(appContext, videoFile, videoFile.spectators, playable)
            val statistic = buildPlaybackInfo("Stream")

            updateState(
                PlayerControls.ContentState.ContentItem.Stream(
                    isLive,
                    isVisible,
                    true,
                    focus,
                    desc,
                    options,
                    status,
                    progressBar,
                    playlistIndex,
                    playlistIndex,
                    statistic,
                    postlive,
                    content,
                    liveStatusMessage,
                )
            )
            // Auto-hide is scheduled only for visible controls without an error, so error screens
            // stay up.
            if (isVisible && status == null) {
                scheduleHide()
            }
        }
    }

    /** The content controls shown for the keyboard, focused where asked. */
    override fun preparePlayableControlsState(isKeyboardMode: Boolean, defaultFocus: FocusKey?, externalFocus: FocusKey?) =
        updateControls(true, externalFocus ?: defaultFocus)

    /**
     * Entry point for loading. Waiting content unlocks, shows controls, starts the countdown if
     * the start is still ahead, then watches status. Content with a source plays, watches status
     * and polls for the window. Anything else shows ContentUnavailable.
     */
    override fun load() {
        if (content.status.isWaiting()) {
            publishEvent(PlayerEvent.Locked(false))
            publishEvent(PlayerAction.Visibility(true))
            if (isScheduledLater()) {
                // Seconds left until the scheduled start, the same difference isScheduledLater
                // compared against zero.
                val seconds = content.date.milliseconds / 1000 - TimeUtils.nowSeconds()
                startCountdown(seconds.toDuration(DurationUnit.SECONDS))
            }
            observeLiveStatus()
            emitStreamState()
        } else if (getPlayerSource() != null) {
            startPlayback()
            observeLiveStatus()
            scheduleLiveRefresh()
        } else {
            updateControls(true, status = PlayerControls.ErrorState.ContentUnavailable)
        }
    }

    override fun onPlayerDetached(player: OneVideoPlayer) {
        super.onPlayerDetached(player)
        // Reports the release after the base controller has handled the detach.
        publishEvent(PlayerEvent.PlayerReleased(true))
    }

    override fun resume() {
        super.resume()
        publishEvent(PlayerEvent.Locked(false))
        // Status observation restarts only for an active status.
        if (content.status.isActive()) {
            observeLiveStatus()
        }
    }

    /**
     * Starts or resumes from getPosition. Without a manifest source nothing happens, playingState
     * included.
     */
    fun startPlayback() {
        val url = getPlayerSource()?.manifestSource ?: return

        // The source is re-synced unless this is a resume from pause.
        if (playingState != TvPlayerMediaControlsController.PlayingState.PAUSE) {
            syncPlayerSource()
        }

        player.apply {
            setVolume(1f)
            repeatMode = RepeatMode.OFF
            setPlaybackSpeed(1f)
            // getPosition runs before lastUpdateTime is cleared below, so the paused time is
            // folded into the start offset.
            play(url, getPosition().inWholeMilliseconds, false)
        }

        publishEvent(PlayerEvent.PlayerActive(isPlaying = true))
        // Scrubbing is reported only when the progress is exactly 1f.
        publishEvent(
            PlayerEvent.Scrubbing(
                progressFlow.value == TvProgress(1f)
            )
        )
        lastUpdateTime = Duration.ZERO

        playingState = TvPlayerMediaControlsController.PlayingState.PLAY
    }

    /**
     * Stops the player, pauses the base controller and disposes both live subscriptions.
     * onLiveStatusEvent and the base pause paths rely on it leaving nothing running.
     */
    fun resumeTickTimer() {
        player.stop(false)
        super.onPaused()
        disposeWatchingLiveStatus()
        disposeLiveDurationStatus()
    }

    /**
     * Resumes only playable content that is not already playing.
     */
    override fun reloadStream() {
        if (!playable) return
        if (player.isPlaying()) return

        startPlayback()
    }

    /**
     * Unlocks the UI and shows a visible generic error.
     */
    fun onReloadContentFail(error: Throwable) {
        L.e(error)
        publishEvent(PlayerEvent.Locked(false))
        updateControls(true, status = PlayerControls.ErrorState.Generic)
    }

    /**
     * Looks up the same id among the videos and streams; when it is missing, nothing happens. The
     * size passed to Select counts every item returned, not only the playable ones.
     */
    fun onReloadContentSuccess(container: TvMediaContainer) {
        val seasons = container.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
        seasons
            .filterIsInstance<TvPlayableContent>()
            .find { it.id == content.id }
            ?.let { content ->
                dispatchContent(content)
                getHost().callbacks.loadContent(content, PlayerControlAction.Select(null, seasons.size))
            }
    }

    /**
     * Emits true only when the matching stream has a video resource whose settings are missing or
     * have a nonzero duration. In that case it first updates the content, sets the video file and
     * dispatches the content; every other outcome emits false and changes nothing.
     */
    fun checkStreamAvailable(): Single<Boolean> {
        return streamRepository
            .getContentContainer(content, 0)
            .map { container ->
                container.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    .filterIsInstance<TvStream>()
                    .find { it.id == content.id }
                    ?.also { found ->
                        (found.resource as? TvVideoResource)?.video?.let { source ->
                            val settings = source.livePlayBackSettings
                            if (settings == null || settings.duration != 0L) {
                                updateContent(found)
                                setVideoFile(source)
                                dispatchContent(found)
                                return@map true
                            }
                        }
                    }

                false
            }
    }

    /**
     * Disposing and clearing makes repeated calls harmless.
     */
    fun disposeWatchingLiveStatus() {
        disposableWatchingLiveStatus?.dispose()
        disposableWatchingLiveStatus = null
    }

    fun disposeLiveDurationStatus() {
        disposableLiveDurationStatus?.dispose()
        disposableLiveDurationStatus = null
    }

    /**
     * Evaluated on first use and kept for the controller's lifetime.
     */
    fun getEndlessLiveIds() = endlessLiveIdsLazy

    /**
     * Error consumer for observeLiveStatus. When it runs the subscription has already ended, so no
     * status events arrive until observeLiveStatus is called again.
     */
    object StatusErrorLogger : Consumer<Throwable> {
        /**
         * Logs every terminal error from the live-status content.
         */
        override fun accept(t: Throwable) {
            val e = t
            L.e(e)
            if (e is TvPlayerVideoLiveStatusError.Error) {
                when (e.currentStatus()) {
                    TvLiveStatus.NoVideo -> {}
                    TvLiveStatus.Deleted -> {}
                    else -> {}
                }
            }
        }
    }
}
