/*
 * Runs playback of a single live stream, or of a stream shown as a TV channel, on top of
 * BaseStreamController. Position on the DVR timeline is shared by three values: progress,
 * playbackPosition and lastUpdateTime. Pause, seek, restart and startStream all read or reset
 * them, and computeCurrentPosition turns them into a start offset. A stream that has not started
 * yet gets a countdown and is polled for live status until it starts, finishes or is deleted; it
 * is then reloaded or closed. In the TV-channel style, hidden-control seek keys switch channels,
 * and a coroutine loop polls programmes. Playlist markers from the player trigger Valvoro midroll
 * ads. onInitialize prepares the video and media source before start, and onStop cancels
 * coroutineScope for good.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import android.view.ViewGroup
import auth.AuthBridge
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.VideoFile
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracker
import com.vk.mvi.core.internal.executors.MainThreadExecutor
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.data.repository.valvoro.ValvoroRequest
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.TvSpectators
import com.vk.tv.domain.model.channel.TvChannel
import com.vk.tv.domain.model.channel.ValvoroAdsInternalData
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.valvoro.SocialDemo
import com.vk.tv.features.adsfree.domain.TvAdsFreeDomain
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.connection_stability.ConnectionStabilityDetectViewState
import com.vk.tv.features.player.presentation.BackAction
import com.vk.tv.features.player.presentation.ConfirmAction
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerControlsState
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerFocusKeys
import com.vk.tv.features.player.presentation.PlayerPatch
import com.vk.tv.features.player.presentation.SeekBackwardAction
import com.vk.tv.features.player.presentation.SeekForwardAction
import com.vk.tv.features.player.presentation.TvPlayerVideoLiveStatusError
import com.vk.tv.features.player.presentation.ValvoroAction
import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroAdsController
import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroCommand
import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroState
import com.vk.tv.features.player.presentation.controllers.delegates.PlaybackDelegates
import com.vk.tv.features.player.presentation.providers.PlayerFactoryProvider
import com.vk.tv.features.player.presentation.utils.TvSeekDirection
import com.vk.tv.utils.normalizeText
import coreutils.DisposableDelegate
import coreutils.currentTimeSeconds
import coreutils.lazyUnsafe
import data.AudioRepository
import data.AuthRepository
import data.PropertyRepository
import repositories.TvVitrinaRepository
import executors.CoroutineDispatchers
import executors.RxSchedulers
import focus.FocusKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.sollevel.models.domain.event.StreamSlotInfoUpdateEvent
import live.sollevel.models.domain.textblock.TextBlock
import livesdk.LiveSdkEvent
import livestatus.LiveStatusUpdate
import mediakeys.mediaKey
import navigation.OpenReason
import one.video.controls.components.tv.component.settings.e_2
import one.video.controls.components.tv.component.settings.g_2
import one.video.controls.components.tv.models.TvProgress
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.error.OneVideoPlaybackException
import playerstate.ProgressBarState
import playerstate.SeekKey
import playerstate.SeekOrigin
import playerstate.StreamParams
import playerutils.SeekSession
import playerutils.createStreamInfo
import playerutils.isActive
import playerutils.isNotStarted
import playerutils.resolveLiveStatus
import playerutils.runIfActive
import playerview.TvVideoPlayer
import profiles.isOfficial
import rxdata.MediaRxRepository
import rxdata.ProfileRepository
import rxutils.addTo
import userids.isCommunity
import vitrinaevents.MustachesResult
import vitrinaevents.ValvoroEvent
import vitrinatimings.StreamTimings
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Player controller for [TvStream] content.
 */
class TvPlayerStreamController(
    player: TvVideoPlayer,
    content: TvStream,
    listener: TvPlayerControllerListener,
    context: Context,
    authBridge: AuthBridge,
    mediaRxRepository: MediaRxRepository,
    mediaRepository: AudioRepository,
    profileRepository: ProfileRepository,
    propertyRepository: PropertyRepository,
    authRepository: AuthRepository,
    playerFactoryProvider: PlayerFactoryProvider,
    params: StreamParams,
    connectionStabilityState: ConnectionStabilityDetectViewState,
    tvValvoroRepository: TvVitrinaRepository,
    adsFreeInteractor: TvAdsFreeDomain,
    viewGroupForAds: () -> ViewGroup
) : BaseStreamController<TvStream>(
    player = player,
    content = content,
    listener = listener,
    context = context,
    authBridge = authBridge,
    mediaRxRepository = mediaRxRepository,
    mediaRepository = mediaRepository,
    profileRepository = profileRepository,
    propertyRepository = propertyRepository,
    playerFactoryProvider = playerFactoryProvider,
    params = params,
    connectionStabilityState = connectionStabilityState,
    adsFreeInteractor = adsFreeInteractor,
), OneVideoPlayer.d_2 {

    /**
     * Holds the retry period for the live-status poll.
     */
    companion object {
        /**
         * The live-status watcher waits this many seconds before it resubscribes after a
         * TvPlayerVideoLiveStatusError.Waiting.
         */
        private const val LIVE_STATUS_UPDATE_PERIOD_SEC = 10L
    }

    /**
     * The constructor parameters are kept as private properties so that lazy initializers, lambdas
     * and overrides in this class can reach them.
     */
    private val listener: TvPlayerControllerListener = listener
    private val context: Context = context
    private val authBridge: AuthBridge = authBridge
    private val mediaRxRepository: MediaRxRepository = mediaRxRepository
    private val mediaRepository: AudioRepository = mediaRepository
    private val profileRepository: ProfileRepository = profileRepository
    private val propertyRepository: PropertyRepository = propertyRepository
    private val authRepository: AuthRepository = authRepository
    private val playerFactoryProvider: PlayerFactoryProvider = playerFactoryProvider
    private val params: StreamParams = params
    private val connectionStabilityState = connectionStabilityState
    private val valvoroRepository: TvVitrinaRepository = tvValvoroRepository
    private val adsFreeInteractor = adsFreeInteractor
    private val viewGroupForAds: () -> ViewGroup = viewGroupForAds
    /**
     * This must stay lazy because coroutineScope is declared further down. An eager initializer
     * would run before that property is assigned and would capture null. The lazy form reads it on
     * first access, after construction is done.
     */
    private val delegates: PlaybackDelegates by lazy {
        PlaybackDelegates(
            context = this.context,
            authBridge = this.authBridge,
            authRepository = this.authRepository,
            scope = coroutineScope,
        )
    }

    /**
     * These are the handles for the live-status poll and the DVR-recording poll.
     * stopLiveStatusWatcher and stopLiveDurationWatcher dispose them and reset them to null, so
     * each poll has at most one active subscription.
     */
    private var disposableWatchingLiveStatus: Disposable? by DisposableDelegate()
    private var disposableLiveDurationStatus: Disposable? by DisposableDelegate()

    // Time left until an upcoming stream starts
    private val liveOffsetPosition = MutableStateFlow(Duration.ZERO)
    /**
     * The progress bar value is exposed to the visible controls through asStateFlow.
     * TvProgress(1f) is the value compared against everywhere to mean "at the live edge".
     * TvProgress(0f) is set when the rewind offset runs past the DVR window.
     */
    private val progress = MutableStateFlow(TvProgress.a())
    /**
     * This is the offset behind the live edge, and it is never positive. Zero means live, and -30
     * s means thirty seconds behind. A seek session moves it between -dvrDuration and zero.
     */
    private val playbackPosition = MutableStateFlow(Duration.ZERO)
    /**
     * This is the wall-clock time, in milliseconds since the epoch, at which playback was stopped
     * or a seek began. Zero means "not paused": computeCurrentPosition then returns
     * playbackPosition unchanged instead of adding the time elapsed since the pause.
     */
    private var lastUpdateTime: Duration = Duration.ZERO
    /**
     * The value is read once on first use and cached by lazy. Later calls see the value from that
     * first read.
     */
    private val isAuthorizedLazy by lazy { this.authBridge.isAuthorized() }
    /**
     * Every coroutine in this controller runs in this scope. onStop cancels it, and a scope
     * cancelled that way stays cancelled, so any later launch on it does not run its body.
     */
    private val coroutineScope = CoroutineScope(CoroutineDispatchers.scopeContext())
    /**
     * Set to true in onForeground and to false in onPause and onStop.
     */
    private val isStarted = MutableStateFlow(false)

    /**
     * This is a fixed copy of params.items. Channel lookups search it with
     * filterIsInstance<TvChannel> to find the channel entry for the current stream.
     */
    private val mediaItems: Array<TvMedia> = Array(params.items.size) { index -> this.params.items[index] }
    /**
     * Every assignment pushes a PlayerPatch.Spectators to the controls. The live-status watcher
     * assigns it on each status update.
     */
    private var spectators: TvSpectators by Delegates.observable(TvSpectators.empty()) { _, _, newValue ->
        applyPatch(PlayerPatch.Spectators(newValue))
    }
    /**
     * The channel ids come from the toggle value split on semicolons, so "a;b" gives ["a", "b"].
     * The list is empty when the toggle is missing, disabled or has no value. showControls keeps
     * DVR seeking off for channels in this list.
     */
    private val endlessLiveChannels: List<String> by lazy {
        FeatureToggles.instance.find(TvAppFeatures.Type.FEATURE_SMART_TV_ENDLESSED_LIVE)
            ?.takeIf { toggle -> toggle.isEnabled }
            ?.value
            ?.split(";")
            ?: emptyList()
    }
    /**
     * Ad playback is drawn into the view group returned by viewGroupForAds and runs in
     * coroutineScope, so cancelling the scope in onStop affects it as well.
     */
    private val valvoroAdsController = ValvoroAdsController(this.viewGroupForAds, coroutineScope)
    /**
     * Like the two flags below, this is read once on first access and reused for the controller's
     * lifetime.
     */
    private val isGalviVexSdkEnabled by lazyUnsafe {
        TvAppFeatures.Type.FEATURE_SMART_TV_VK_LIVE_SDK.isEnabled()
    }
    private val isLiveStartNotificationsEnabled by lazyUnsafe {
        TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.isEnabled()
    }
    private val isSportNotifyEnabled by lazyUnsafe {
        TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.isEnabled()
    }
    /**
     * One random id is made per controller instance and sent in every ValvoroRequest it builds.
     */
    private val sessionId: String by lazy { UUID.randomUUID().toString() }
    /**
     * Emits true only while the ad controller's state is ValvoroState.Playing. runProgrammeUpdater
     * uses falling edges of this flow to request a midroll again.
     */
    private val isAdsPlayingFlow: Flow<Boolean> = valvoroAdsController.state().map { state ->
        state is ValvoroState.Playing
    }

    /**
     * Parses the value of the #EXT-X-PROGRAM-DATE-TIME playlist tag. The pattern has milliseconds
     * and a zone offset, and the zone is the device default.
     */
    private val programDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }
    /**
     * This shared instance supplies the ad and marker delays and durations, the programme polling
     * period, the progress flag and per-programme ad overrides.
     */
    private val streamTimings = StreamTimings.getInstance()

    /**
     * Non-null only while a DVR seek is in progress. handleSeek creates it, and applySeek or the
     * release path of handleSeek commits it and clears it.
     */
    private var seekSession: SeekSession? = null
    /**
     * Both jobs are cancelled before they are relaunched, so at most one programme loop and one
     * ad-state collector run at a time.
     */
    private var programmeUpdaterJob: Job? = null
    private var valvoroCollectorJob: Job? = null
    private var isLiveSubscribed = false
    /**
     * True from the moment a start marker shows a midroll until a stop marker ends it. This stops
     * a second ShowMidroll being sent for the same break.
     */
    var isMidrollActive = false
    /**
     * Milliseconds since the epoch taken from the last parsed program-date-time tag, or null when
     * parsing failed. It goes into each ValvoroRequest.
     */
    private var streamTime: Long? = null
    private var midrollRequestTime: Long? = null
    /**
     * Cached mustaches. They are stored only when non-empty, so a failed or empty load is retried
     * on the next programme poll.
     */
    private var valvoroMustaches: Map<String, String>? = null
    /**
     * Set to true when a Midroll(true) action is handled. While it is true,
     * canPlayMidrollAfterDelay returns false and the programme loop sends no further midroll
     * requests.
     */
    private var isPlaybackSuspended = false

    /**
     * Commits a pending seek. It acts only on the Loading controls state and runs on the main
     * thread through runIfActive with the controller's execution guard. The session's position
     * becomes the playback position and the progress. When updateState is true, the controls are
     * shown again with focus on the seek bar and playback resumes if it was running before the
     * seek. stopPlayback passes false, so only the position is kept.
     */
    private fun applySeek(state: PlayerControlsState, updateState: Boolean) {
        if (state !is PlayerControlsState.Media.Loading) {
            return
        }
        MainThreadExecutor.runIfActive(executionGuard()) {
            val session = seekSession
            if (session != null) {
                // Clearing the pause time makes the next computeCurrentPosition return the
                // committed position as it is, rather than adding the time that passed during the
                // seek.
                lastUpdateTime = Duration.ZERO
                playbackPosition.value = session.position
                progress.value = TvProgress(
                    session.position.inWholeMilliseconds,
                    session.duration.inWholeMilliseconds,
                    session.start.inWholeMilliseconds,
                )
                if (updateState) {
                    scheduleControlsHide()
                    showControls(state.isControlsVisible, PlayerFocusKeys.seekBar())
                    if (state.wasPlaying) {
                        play()
                    }
                }
            }
            // The session is cleared whether or not it existed, so a later seek starts a fresh
            // session.
            seekSession = null
        }
    }

    /**
     * Returns the offset behind the live edge at which playback should resume, and updates
     * playbackPosition and progress to match. With no pause time recorded, the stored position is
     * returned. With a DVR duration of zero, the live edge is used. Otherwise the time since the
     * pause is added to the old offset. Example: paused 20 s ago at -30 s with a 3,600,000 ms
     * window gives an offset of 50,000 ms, a position of -50 s and a progress of 50,000 of
     * 3,600,000. lastUpdateTime is not reset here; startStream resets it after the call.
     */
    fun computeCurrentPosition(): Duration {
        if (lastUpdateTime == Duration.ZERO) {
            return playbackPosition.value
        }
        val liveContentDuration = currentVideo()?.liveSettings()?.dvrDuration ?: 0L
        if (liveContentDuration == 0L) {
            return Duration.ZERO
        }
        // This is the time spent paused, in milliseconds. It assumes lastUpdateTime was set from
        // System.currentTimeMillis, as pause, togglePlayback and handleSeek do.
        val diff = System.currentTimeMillis() - lastUpdateTime.inWholeMilliseconds
        val offset = if (playbackPosition.value != Duration.ZERO) {
            diff + abs(playbackPosition.value.inWholeMilliseconds)
        } else {
            diff
        }
        // If the offset is wider than the window, the position is clamped to 10 s inside the
        // oldest DVR point. A window of 3,600,000 ms gives -3,590,000 ms, and the progress is set
        // to 0.
        if (abs(offset) > liveContentDuration) {
            playbackPosition.value = currentVideo()?.liveSettings()?.let { settings ->
                (-settings.dvrDuration + 10000).toDuration(DurationUnit.MILLISECONDS)
            } ?: Duration.ZERO
            progress.value = TvProgress(0f)
        } else {
            playbackPosition.value = -offset.toDuration(DurationUnit.MILLISECONDS)
            progress.value = TvProgress(offset, liveContentDuration, 0L)
        }
        return playbackPosition.value
    }

    /**
     * Reacts to each status from the live-status watcher, on the UI scheduler. The error is
     * cleared and the delegates are stopped first. Deleted closes the player. A stream that had
     * not started and now reports Finished or Started is reloaded after 10 s. Finished or Postlive
     * closes the player if the video's live settings say it has ended. Otherwise the Finished
     * error is shown with focus on the subscribe button and the content is reloaded after 15 s.
     * start and close are passed as the two callbacks to reloadContent.
     */
    fun handleLiveStatus(status: TvLiveStatus) {
        setError(null)
        delegates.stop()

        if (status == TvLiveStatus.Deleted) {
            close()
            return
        }

        if (currentContent().liveStatus.isNotStarted() &&
            (status == TvLiveStatus.Finished || status == TvLiveStatus.Started)
        ) {
            reloadContent(
                listOf(mediaKey(currentContent())),
                10L.toDuration(DurationUnit.SECONDS),
                this::start,
                this::close,
            )
            return
        }

        // Every other status, such as Started for a stream that was already running, stops here
        // with only the error cleared and the delegates stopped.
        if (status != TvLiveStatus.Finished && status != TvLiveStatus.Postlive) {
            return
        }

        val isEnded = (currentContent().resource as? TvVideoResource)?.video?.liveSettings()?.isEnded ?: false
        if (isEnded) {
            close()
            return
        }

        showControls(true, PlayerFocusKeys.subscribeButton(), PlayerControlsState.Error.Finished)
        reloadContent(
            listOf(mediaKey(currentContent())),
            15L.toDuration(DurationUnit.SECONDS),
            this::start,
            this::close,
        )
    }

    /**
     * Switches channels with the seek keys while the controls are hidden.
     * Returns true when the action is consumed.
     */
    fun isVisibleSeek(
        controls: PlayerControlsState,
        action: PlayerAction2,
    ): Boolean {
        if (controls is PlayerControlsState.Media.Visible) {
            // Channel switching applies only with hidden controls, in the TV-channel style, and
            // with no ad playing. In every other case the action falls through to normal seek
            // handling.
            if (!controls.isVisible && isTvChannelStyle() && !isAdsPlaying()) {
                if (isBackwardAction(action)) {
                    // While the player is buffering, the key is consumed without switching, so
                    // repeated presses during a channel change do nothing.
                    if (videoPlayer().getState() == OneVideoPlayer.State.BUFFERING) {
                        return true
                    }
                    if (controls.navigation.canPrevious) {
                        switchToPrevious(controls, false, true)
                    }
                    return true
                }
                if (isForwardAction(action)) {
                    if (videoPlayer().getState() == OneVideoPlayer.State.BUFFERING) {
                        return true
                    }
                    // More items are requested when the current position is within three of the
                    // last index. With 20 items, the last index is 19, and position 16 triggers
                    // LoadMore because 16 + 3 >= 19. The switch below still depends on canNext.
                    if (controls.position + 3 >= params.items.lastIndex) {
                        dispatchAction(PlayerAction2.Command.LoadMore)
                    }
                    if (controls.navigation.canNext) {
                        switchToNext(controls, false, true)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Polls the stream while its recording is not available yet
     */
    fun scheduleSubscribeWatch() {
        // Recordings are not polled for a stream that has ended.
        if (currentVideo()?.liveSettings()?.isEnded == true) {
            return
        }

        // Only an explicit false stops the poll here. Missing live settings let it continue to the
        // checks below.
        if (currentVideo()?.liveSettings()?.isDvrEnabled == false) {
            return
        }

        // The poll runs only for a live stream that is not in the channel style and has a DVR
        // duration of exactly zero, meaning the recording is not ready yet.
        if (isStreamLive() && !isTvChannelStyle()) {
            if (currentVideo()?.liveSettings()?.dvrDuration == 0L) {
                // intervalRange emits 10 ticks, the first after 10 s and then every 10 s, so the
                // poll lasts about 100 s at most. The first result of true from
                // checkStreamRecording disposes the watcher; errors are only logged.
                disposableLiveDurationStatus = Observable
                    .intervalRange(0L, 10L, 10L, 10L, TimeUnit.SECONDS)
                    .k0 { checkStreamRecording() }
                    .subscribe(
                        { isReady ->
                            if (isReady) {
                                stopLiveDurationWatcher()
                            }
                        },
                        { error -> L.error(error) },
                    )
            }
        }
    }

    /**
     * A midroll may run once the ad delay has passed since the last ad, as long as ads are
     * enabled, the ad duration is positive and playback is not suspended. Example: with the last
     * ad at T and a 300,000 ms delay, this becomes true at T + 300,000 or later.
     */
    private fun canPlayMidrollAfterDelay(): Boolean =
        !isPlaybackSuspended &&
            streamTimings.isAdEnabled &&
            valvoroRepository.lastAdShownTime() + streamTimings.adDelay.inWholeMilliseconds <= System.currentTimeMillis() &&
            streamTimings.adDuration.inWholeMilliseconds > 0L

    /**
     * If the player can pause and is playing, it is only paused, so the position is kept.
     * Otherwise stopPlayback runs with resetControls set to true. The delegates are paused in both
     * cases.
     */
    override fun onPause(controls: PlayerControlsState) {
        super.onPause(controls)
        isStarted.value = false

        if (videoPlayer().canPause() && videoPlayer().getState() == OneVideoPlayer.State.PLAYING) {
            videoPlayer().pause()
        } else {
            stopPlayback(controls, true)
        }
        delegates.pause()
    }

    /**
     * Restarts the channel programme loop. A child coroutine requests a midroll each time the ad
     * state stops being Playing while the delay check allows it. The loop loads programmes for the
     * current content and requests a midroll when the social-demo data yields mustaches and the
     * delay allows it. It then waits programmeUpdatePeriod. The loop ends only when the job is
     * cancelled, either here on relaunch or through onStop. Each request dispatches Midroll(true),
     * which sets isPlaybackSuspended, so later requests are skipped.
     */
    fun runProgrammeUpdater() {
        programmeUpdaterJob?.cancel()
        programmeUpdaterJob = coroutineScope.launch {
            val requestMidroll: () -> Unit = {
                if (!isPlaybackSuspended) {
                    dispatchAction(PlayerAction2.Command.Midroll(true))
                }
            }
            // This is a child of programmeUpdaterJob, so cancelling the job also ends this
            // collector.
            launch {
                isAdsPlayingFlow.collect { isPlaying ->
                    if (!isPlaying && canPlayMidrollAfterDelay()) {
                        requestMidroll()
                    }
                }
            }
            while (true) {
                // runCatching also catches CancellationException, which is why it is rethrown
                // below.
                val result = runCatching {
                    mediaRepository.loadProgrammes(listOf(mediaKey(currentContent())))
                }
                if (result.isSuccess) {
                    val programmes = result.getOrThrow()
                    val mustaches = programmes.socialDemo?.getValvoroMustaches()
                    withContext(Dispatchers.Main) {
                        if (!mustaches.isNullOrEmpty() && canPlayMidrollAfterDelay()) {
                            requestMidroll()
                        }
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    if (error is CancellationException) throw error
                    requestMidroll()
                    EventTracker.logException(error)
                }
                delay(streamTimings.programmeUpdatePeriod)
            }
        }
    }

    /**
     * The controls stay visible only if they were a visible media state, and are hidden otherwise.
     * Progress, stats and seek state are released before the controls are rebuilt. A normal stream
     * restarts here, while the channel style is restarted from onForeground.
     */
    override fun onRestore(controls: PlayerControlsState) {
        val controlsVisible = if (controls is PlayerControlsState.Media.Visible) controls.isVisible else false
        releaseProgress()
        releaseStats()
        releaseSeek()

        showControls(controlsVisible)

        if (!isTvChannelStyle()) {
            startStream()
        }
    }

    /**
     * The flag is read on every call, so isTvChannelStyle follows the current toggle value.
     */
    fun isValvoroAtvEnabled(): Boolean =
        TvAppFeatures.Type.FEATURE_SMART_TV_VALVORO_ATV.isEnabled()

    /**
     * Counts down the time left until the upcoming stream starts
     */
    fun startLiveOffsetTimer(totalTime: Duration) {
        // Emits 1 to N, where N is totalTime in whole seconds, starting immediately and then once
        // per second. Each emission sets the time left. Example: 90 s gives 89 s, 88 s and so on
        // down to 0 s. start calls this only when the start date is in the future, so N is
        // positive. The subscription is added to disposables().
        Observable
            .intervalRange(1L, totalTime.inWholeSeconds, 0L, 1L, TimeUnit.SECONDS)
            .map { seconds -> seconds.toDuration(DurationUnit.SECONDS) }
            .e1(RxSchedulers.timerScheduler())
            .subscribe { elapsed ->
                liveOffsetPosition.value = totalTime - elapsed
            }
            .addTo(disposables())
    }

    /**
     * Builds the visible controls for either the channel style or the stream style. The channel
     * branch looks up the TvChannel whose stream key matches the current content. It shows
     * progress only when the stream is live and the timings enable it, and enables the last button
     * flag only when that channel has programmes. The stream branch gates like, favourites and the
     * first button flag on kids mode and authorization. Both branches mark the live edge when
     * progress equals TvProgress(1f).
     */
    fun createVisibleState(
        isVisible: Boolean,
        video: VideoFile,
        focusKeyResult: FocusKey,
        isPlayEnabled: Boolean,
        prevAndNextButtonVisible: Boolean,
        canNext: Boolean,
        canPrevious: Boolean,
        isShowSubscribe: Boolean,
        error: PlayerControlsState.Error?,
    ): PlayerControlsState.Media.Visible {
        if (isTvChannelStyle()) {
            val channel = mediaItems
                .filterIsInstance<TvChannel>()
                .firstOrNull { channel -> mediaKey(channel.stream) == mediaKey(currentContent()) }
            val isProgressEnabled = isStreamLive() && streamTimings.isProgressEnabled
            val title = normalizeText(video.getTitle())
            val buttons = PlayerControlsState.Media.Visible.Buttons(
                currentContent().profile,
                true,
                false,
                false,
                false,
                canShowSettings(),
                isPlayEnabled && videoPlayer().c0(),
                isPlayEnabled && videoPlayer().c0(),
                false,
                canPrevious,
                canNext,
                prevAndNextButtonVisible,
                null,
                null,
                null,
                currentContent().profile.isOfficial(),
                video.isOnline(),
                video.isExplicit(),
                videoPlayer().getState() == OneVideoPlayer.State.PLAYING,
                hasSubtitles(),
                false,
                true,
                true,
                true,
                channel?.programmes?.isEmpty() == false,
            )
            // The progress bar starts from TvProgress.a() and follows the shared progress flow, so
            // position updates reach it without the state being rebuilt.
            val progressBar = ProgressBarState.Seekable(isProgressEnabled, TvProgress.a(), progress.asStateFlow())
            return PlayerControlsState.Media.Visible.Channel(
                params.isPlaylistMode,
                isVisible,
                true,
                focusKeyResult,
                buttons,
                error,
                progressBar,
                params.currentIndex,
                params.currentIndex,
                channel,
                progress.value == TvProgress(1f),
                title,
            )
        }

        val isAtLiveEdge = progress.value == TvProgress(1f)
        val title = normalizeText(video.getTitle())
        val stream = currentContent()
        val buttons = PlayerControlsState.Media.Visible.Buttons(
            currentContent().profile,
            !params.isKidsMode,
            isShowSubscribe,
            isAuthorizedLazy && video.canLike() && !params.isKidsMode,
            isAuthorizedLazy && video.canAddToFavorites() && !params.isKidsMode,
            canShowSettings(),
            isPlayEnabled && videoPlayer().c0(),
            isPlayEnabled && videoPlayer().c0(),
            isPlayEnabled && !video.isRestricted(),
            canPrevious,
            canNext,
            prevAndNextButtonVisible,
            null,
            null,
            null,
            currentContent().profile.isOfficial(),
            video.isOnline(),
            video.isExplicit(),
            videoPlayer().getState() == OneVideoPlayer.State.PLAYING,
            hasSubtitles(),
            false,
            true,
            true,
            true,
            false,
        )
        // A stream's progress bar can be seeked only while the stream is live.
        val progressBar = ProgressBarState.Seekable(isStreamLive(), TvProgress.a(), progress.asStateFlow())
        val streamInfo = createStreamInfo(context, video, video.spectatorsCount(), isStreamLive())
        return PlayerControlsState.Media.Visible.Stream(
            params.isPlaylistMode,
            isVisible,
            true,
            focusKeyResult,
            title,
            buttons,
            error,
            progressBar,
            params.currentIndex,
            params.currentIndex,
            isAtLiveEdge,
            stream,
            streamInfo,
        )
    }

    /**
     * Collects the fields of an ad request. A null programme id becomes an empty string.
     * streamTime and midrollRequestTime stay null until a playlist timestamp has been parsed and a
     * midroll has been requested.
     */
    private fun createValvoroRequest(
        programmeId: String?,
        adPosition: ValvoroAdsInternalData.AdPosition,
    ): ValvoroRequest = ValvoroRequest(
        valvoroRepository.deviceType(),
        sessionId,
        programmeId ?: "",
        valvoroRepository.iabCategory(),
        isQualitySelected().get(),
        adPosition,
        streamTime,
        midrollRequestTime,
    )

    /**
     * Chooses one of three paths. A stream that has not started is marked ready with a countdown
     * and a status watcher, and the upcoming screen is shown. A stream with a media source starts
     * playback, the status watcher and the recording poll. Without a source, the NoSource error is
     * shown. The channel style also posts a player call that receives this controller, starts the
     * ad-state collector and restarts the programme loop before these paths run.
     */
    override fun start() {
        setScreenTag("Stream")

        if (isTvChannelStyle()) {
            MainThreadExecutor.post { videoPlayer().a1(this) }
            runTvValvoroStateCollector()
            runProgrammeUpdater()
        }

        if (currentContent().liveStatus.isNotStarted()) {
            setStreamEnded(false)
            setPlaybackReady(true)

            if (isStreamUpcoming()) {
                // isStreamUpcoming has just checked that the start date is later than now, so this
                // difference in seconds is positive.
                val secondsLeft = currentContent().startDate.toSeconds() - currentTimeSeconds()
                startLiveOffsetTimer(secondsLeft.toDuration(DurationUnit.SECONDS))
            }

            startLiveStatusWatcher()
            emitUpcomingState()
        } else if (mediaSource() != null) {
            startPlayback()
            startLiveStatusWatcher()
            scheduleSubscribeWatch()
        } else {
            showControls(true, error = PlayerControlsState.Error.NoSource)
        }

        // Stream events from the live SDK are observed only when the feature flag is on and a
        // video has been set.
        if (isGalviVexSdkEnabled) {
            currentVideo()?.let { video ->
                delegates.observeEvents(video) { event -> handleLiveEvent(video, event) }
            }
        }
    }

    /**
     * Confirm on a visible, upcoming stream shows the upcoming screen again instead of acting on a
     * button. Confirm during a seek commits the seek and updates the controls.
     */
    override fun onConfirm(state: PlayerControlsState) {
        if (state is PlayerControlsState.Media.Visible.Stream) {
            if (state.isVisible && currentContent().liveStatus == TvLiveStatus.Upcoming) {
                emitUpcomingState()
                return
            }
            super.onConfirm(state)
            return
        }

        if (state is PlayerControlsState.Media.Loading) {
            applySeek(state, true)
            return
        }

        super.onConfirm(state)
    }

    /**
     * Does nothing without a media source. The start position is computed before lastUpdateTime is
     * cleared, because computeCurrentPosition needs the pause time. Clearing it first would resume
     * from the stale stored offset instead of moving the offset forward by the time spent paused.
     */
    private fun startStream() {
        val source = mediaSource()?.source() ?: return

        // The previous playback is stopped unless the player is in the PAUSE playing state.
        if (playingState() != TvPlayerMediaControlsController.PlayingState.PAUSE) {
            stopPreviousPlayback()
        }

        val player = videoPlayer()
        player.setVolume(1f)
        player.g0(RepeatMode.OFF)
        player.c(1f)
        player.O(source, computeCurrentPosition().inWholeMilliseconds)

        // The live-edge patch is derived from the progress that computeCurrentPosition has just
        // updated.
        applyPatch(PlayerPatch.PlaybackStarted(true))
        applyPatch(PlayerPatch.LiveEdge(progress.value == TvProgress(1f)))
        lastUpdateTime = Duration.ZERO
        setPlayingState(TvPlayerMediaControlsController.PlayingState.PLAY)
        delegates.resume()
    }

    /**
     * Text, Link and Mention blocks each contribute a string taken from the block, and any other
     * block type contributes an empty string. The parts are joined with joinToString's default ",
     * " separator.
     */
    fun StreamSlotInfoUpdateEvent.toText(): String =
        b().joinToString { block ->
            when (block) {
                is TextBlock.Text -> block.a()
                is TextBlock.Link -> block.a()
                is TextBlock.Mention -> block.b()
                else -> ""
            }
        }

    /**
     * Any previous subscription is disposed first, so only one poll exists; the channel style has
     * none. Each update refreshes spectators and is turned into a TvLiveStatus. A Waiting error
     * resubscribes after LIVE_STATUS_UPDATE_PERIOD_SEC, and any other error is passed on. A
     * VKApiExecutionException for which B() is true becomes Deleted. Statuses are observed on the
     * UI scheduler and go to handleLiveStatus, and errors that reach the subscriber are logged.
     */
    fun startLiveStatusWatcher() {
        stopLiveStatusWatcher()
        if (isTvChannelStyle()) {
            return
        }

        disposableWatchingLiveStatus = mediaRxRepository.observeLiveStatus(currentContent())
            .S { update: LiveStatusUpdate -> spectators = TvSpectators(update.spectators) }
            .map { update -> resolveLiveStatus(update.status, currentContent().liveStatus.isNotStarted()) }
            .retryWhen { errors ->
                errors.k0 { error ->
                    if (error is TvPlayerVideoLiveStatusError.Waiting) {
                        Single.timer(LIVE_STATUS_UPDATE_PERIOD_SEC, TimeUnit.SECONDS).map { true }
                    } else {
                        Single.error(error)
                    }
                }
            }
            .onErrorReturn { error ->
                if (error is VKApiExecutionException && error.B()) {
                    TvLiveStatus.Deleted
                } else {
                    throw error
                }
            }
            .C0(RxSchedulers.uiScheduler())
            .subscribe(
                { status -> handleLiveStatus(status) },
                { error ->
                    L.error(error)
                    if (error is TvPlayerVideoLiveStatusError.Error) {
                        when (error.status) {
                            TvLiveStatus.NoVideo -> Unit
                            TvLiveStatus.Deleted -> Unit
                            else -> Unit
                        }
                    }
                },
            )
    }

    /**
     * Acts only for a live stream that is playing. The player is stopped rather than paused, and
     * the wall-clock time is recorded, so the next startStream resumes further behind the live
     * edge. Example: resuming 20 s later from the live edge starts 20 s back, as long as the DVR
     * window allows it.
     */
    override fun pause(isVoiceCommand: Boolean) {
        if (isStreamLive() && videoPlayer().getState() == OneVideoPlayer.State.PLAYING) {
            videoPlayer().stop()
            setPlayingState(TvPlayerMediaControlsController.PlayingState.PAUSE)
            applyPatch(PlayerPatch.Paused)
            lastUpdateTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
            delegates.pause()
        }
    }

    /**
     * The status watcher is restarted only for an active stream outside the channel style.
     */
    override fun onResume(controls: PlayerControlsState) {
        super.onResume(controls)
        setStreamEnded(false)

        if (currentContent().liveStatus.isActive() && !isTvChannelStyle()) {
            startLiveStatusWatcher()
        }

        if (isStreamLive()) {
            val state = videoPlayer().getState()
            val isActive = state == OneVideoPlayer.State.PLAYING || state == OneVideoPlayer.State.PAUSED
            // compareAndSet clears the pending-restart flag in the same step as reading it. A live
            // stream therefore restarts at most once per pending request, and only if the player
            // is neither playing nor paused.
            if (pendingRestart().compareAndSet(true, false) && !isActive) {
                startStream()
            }
            return
        }

        // A stream that is not live is always started again on resume.
        startStream()
    }

    /**
     * The channel style restarts at the live edge whenever it comes to the foreground without
     * playing.
     */
    override fun onForeground(controls: PlayerControlsState) {
        super.onForeground(controls)
        isStarted.value = true
        if (isTvChannelStyle() && videoPlayer().getState() != OneVideoPlayer.State.PLAYING) {
            restartStream()
        }
        scheduleControlsHide()
    }

    /**
     * Expired content is opened again with OpenReason.Expired. Only a live stream can be toggled,
     * and streams that are not live ignore the call. Stopping records the pause time the same way
     * pause does, and starting resumes through startStream at the position computed from that
     * time.
     */
    override fun togglePlayback() {
        if (isContentExpired()) {
            openContent(currentContent(), OpenReason.Expired)
            return
        }

        if (!isStreamLive()) {
            return
        }

        if (videoPlayer().getState() == OneVideoPlayer.State.PLAYING) {
            videoPlayer().stop()
            setPlayingState(TvPlayerMediaControlsController.PlayingState.PAUSE)
            applyPatch(PlayerPatch.Paused)
            lastUpdateTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
            delegates.pause()
            return
        }

        startStream()
    }

    /**
     * Returns the cached mustaches when they exist. Otherwise it loads them and reports requested,
     * then loaded or failed, events under the same requestId. A failure returns an empty map.
     * Empty results are not cached, so the next programme poll tries again.
     */
    private suspend fun SocialDemo.getValvoroMustaches(): Map<String, String> {
        valvoroMustaches?.let { return it }

        dispatchValvoroEvent(ValvoroEvent.MustachesRequested(requestId))
        val mustaches = when (val result = valvoroRepository.loadMustaches(this)) {
            is MustachesResult.Success -> {
                dispatchValvoroEvent(ValvoroEvent.MustachesLoaded(requestId, result.source))
                result.mustaches
            }

            is MustachesResult.Failure -> {
                dispatchValvoroEvent(ValvoroEvent.MustachesFailed(requestId, result.error))
                emptyMap()
            }
        }

        if (mustaches.isEmpty()) {
            return mustaches
        }

        valvoroMustaches = mustaches
        return mustaches
    }

    /**
     * The position argument is not used. A live stream that is not playing restarts through
     * startStream, which computes its own position.
     */
    override fun play(position: Long, isVoiceCommand: Boolean) {
        if (isStreamLive() && videoPlayer().getState() != OneVideoPlayer.State.PLAYING) {
            startStream()
        }
    }

    /**
     * A slot-info event replaces the title with the normalized text of its blocks. A viewers event
     * rebuilds the stream info with the new count, using 0 when the count is null.
     */
    fun handleLiveEvent(video: VideoFile, event: LiveSdkEvent) {
        if (event is LiveSdkEvent.Stream.SlotInfo) {
            val text = normalizeText(event.data.toText())
            applyPatch(PlayerPatch.Title(text))
            return
        }

        if (event is LiveSdkEvent.Stream.Viewers) {
            val count = event.data.viewersCount
            val info = createStreamInfo(context, video, count?.toInt() ?: 0, isStreamLive())
            applyPatch(PlayerPatch.Progress(info))
        }
    }

    /**
     * Returns true when the general notification flag is on. With only the sport flag on, it
     * returns true for a video whose URL contains the sport host string. Otherwise it returns
     * false, including when there is no video or URL.
     */
    fun canNotifyLiveStart(): Boolean {
        if (!isLiveStartNotificationsEnabled) {
            if (isSportNotifyEnabled) {
                val url = currentVideo()?.url()
                if (url != null && url.contains("vksport.vkvideo.ru")) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Cancelling coroutineScope here is final: the programme loop, the ad collector and any later
     * launch in this controller, such as ad events or notification updates, will not run after
     * this.
     */
    override fun onStop(controls: PlayerControlsState, resetControls: Boolean) {
        stopPlayback(controls, resetControls)
        delegates.pause()
        isStarted.value = false
        coroutineScope.cancel()
    }

    /**
     * autoHideEnabled is read again when the timer fires, so a seek that clears the flag after
     * this call still keeps the controls on screen. When the controls are hidden for an upcoming
     * stream, the upcoming screen is shown instead.
     */
    override fun scheduleControlsHide() {
        autoHideEnabled().set(true)
        hideTimer().start {
            if (autoHideEnabled().get()) {
                applyPatch(PlayerPatch.ControlsVisibility(false))
                if (currentContent().liveStatus == TvLiveStatus.Upcoming) {
                    emitUpcomingState()
                }
            }
        }
    }

    fun isForwardAction(action: PlayerAction2): Boolean =
        action is SeekForwardAction || action is PlayerAction2.Seek.Forward

    fun isBackwardAction(action: PlayerAction2): Boolean =
        action is SeekBackwardAction || action is PlayerAction2.Seek.Backward

    /**
     * The local flag uses the marker delay and duration, not the ad values that
     * canPlayMidrollAfterDelay uses. The playlist is split on commas and newlines, and SCTE35-IN /
     * SCTE35-OUT tags mark where a midroll starts and stops. The channel is found by comparing its
     * stream key with the current video's channelId, and the method returns when that channel has
     * no current programme. The ad work runs on Dispatchers.Main.immediate.
     */
    override fun onPlaylistReceived(playlist: String) {
        val canPlayMidrollAfterDelay =
            valvoroRepository.lastAdShownTime() + streamTimings.markerDelay.inWholeMilliseconds <= System.currentTimeMillis() &&
                streamTimings.markerDuration.inWholeMilliseconds > 0L
        val configTags = playlist.split(",", "\n")

        val isStartMarker = configTags.any { it.startsWith("SCTE35-IN") }
        val isStopMarker = configTags.any { it.startsWith("SCTE35-OUT") }
        val hasTimestamp = configTags.any { it.startsWith("#EXT-X-PROGRAM-DATE-TIME:") }

        L.debug {
            """VALVORO_TV MIDROLL INFO:
            |   canPlayMidrollAfterDelay: $canPlayMidrollAfterDelay
            |   mustaches: $valvoroMustaches
            |   marker: $playlist
            |   isStartMarker: $isStartMarker
            |   isStopMarker: $isStopMarker
        """.trimMargin()
        }

        // The program-date-time tag is parsed before the ad check, so streamTime is current even
        // when no ad is allowed.
        if (hasTimestamp) {
            parseProgrammeTimestamp(configTags)
        }

        if (canPlayMidrollAfterDelay) {
            val channel = mediaItems
                .filterIsInstance<TvChannel>()
                .firstOrNull { channel -> mediaKey(channel.stream) == currentVideo()?.channelId() }
            val programme = channel?.currentProgramme ?: return

            coroutineScope.launch(Dispatchers.Main.immediate) {
                val position = ValvoroAdsInternalData.AdPosition.MIDROLL
                val request = createValvoroRequest(programme.id.toString(), position)

                // A start marker shows an ad only when no midroll is active. The ad data comes
                // from the per-programme override in streamTimings. If there is none, the
                // programme's MIDROLL ad is used, but only once mustaches have been loaded. With
                // neither, nothing happens.
                if (isStartMarker && !isMidrollActive) {
                    val data = streamTimings.adFor(programme.id, position)
                        ?: programme.ads
                            ?.takeUnless { valvoroMustaches.isNullOrEmpty() }
                            ?.firstOrNull { ad -> ad.position == ValvoroAdsInternalData.AdPosition.MIDROLL }
                        ?: return@launch

                    isMidrollActive = true
                    videoPlayer().pause()
                    midrollRequestTime = System.currentTimeMillis()

                    // In the merged map, the request's mustache parameters override cached
                    // mustaches that share a key, because Kotlin map + takes the right-hand value.
                    valvoroAdsController.send(
                        ValvoroCommand.ShowMidroll(
                            data,
                            (valvoroMustaches ?: emptyMap()) + request.mustacheParams,
                            request.queryParams,
                        ),
                    )
                } else if (isStopMarker && isMidrollActive) {
                    isMidrollActive = false
                    valvoroAdsController.send(ValvoroCommand.Stop)
                }
            }
        }
    }

    override fun c3(player: OneVideoPlayer) {
        // Marks playback as ready.
        setPlaybackReady(true)
    }

    /**
     * An empty start date counts as not upcoming, and so does a start time that is not later than
     * now.
     */
    fun isStreamUpcoming(): Boolean =
        currentContent().startDate != TvDate.empty() &&
            currentContent().startDate.toSeconds() > currentTimeSeconds()

    override fun d3(player: OneVideoPlayer) {
        hideStub()
        applyPatch(PlayerPatch.FirstFrame(true))
    }

    override fun e3(error: OneVideoPlaybackException, commands: List<zi0.c_2>) {
        // Statistics and both watchers stop before the base class handles the playback error.
        stopStatistics()
        stopLiveStatusWatcher()
        stopLiveDurationWatcher()
        super.e3(error, commands)
    }

    /**
     * Reads the current ad state once, unlike isAdsPlayingFlow, which keeps emitting.
     */
    fun isAdsPlaying(): Boolean = valvoroAdsController.state().value is ValvoroState.Playing

    /**
     * Relaunches the ad collectors inside one parent job. The first child pauses the player each
     * time the ad state becomes Playing. The second forwards every ad event to the repository
     * through dispatchValvoroEvent.
     */
    fun runTvValvoroStateCollector() {
        valvoroCollectorJob?.cancel()
        valvoroCollectorJob = coroutineScope.launch {
            launch {
                valvoroAdsController.state().collect { state ->
                    if (state is ValvoroState.Playing) {
                        videoPlayer().pause()
                    }
                }
            }

            launch {
                valvoroAdsController.events().collect { event ->
                    dispatchValvoroEvent(event)
                }
            }
        }
    }

    override fun g3(error: Throwable) {}

    /**
     * Attaches the current programme of the channel that matches the current content, or null if
     * there is none, and sends the event in coroutineScope. After onStop the send does not run.
     */
    private fun dispatchValvoroEvent(event: ValvoroEvent) {
        val programme = mediaItems
            .filterIsInstance<TvChannel>()
            .firstOrNull { channel -> mediaKey(channel.stream) == mediaKey(currentContent()) }
            ?.currentProgramme

        coroutineScope.launch {
            valvoroRepository.sendEvent(event, programme)
        }
    }

    /**
     * Looks for the content with the current id among the loaded videos and streams. If it is
     * found, it is stored and opened again as a playlist of all loaded items. If it is not found,
     * nothing changes.
     */
    override fun onContentLoaded(container: TvMediaContainer) {
        val items = container.items(TvMediaContentType.Videos, TvMediaContentType.Streams)

        val content = items
            .filterIsInstance<TvPlayableContent>()
            .firstOrNull { it.id == currentContent().id }
        if (content != null) {
            updateContent(content)
            openContent(content, OpenReason.Playlist(items = items, itemsCount = items.size))
        }
    }

    /**
     * Both the Valvoro ATV toggle and the stream's TvChannel style are needed, and the toggle is
     * read on every call.
     */
    fun isTvChannelStyle(): Boolean =
        isValvoroAtvEnabled() && currentContent().style == TvStream.StreamStyle.TvChannel

    /**
     * Jumps to the live edge on the main thread. Clearing the pause time and setting the position
     * to zero makes computeCurrentPosition return zero, so startStream begins live. Outside the
     * channel style, playback is paused first, and afterwards a single recording check runs whose
     * errors are only logged.
     */
    fun restartStream() {
        MainThreadExecutor.runIfActive(executionGuard()) {
            if (!isTvChannelStyle()) {
                pause()
            }
            lastUpdateTime = Duration.ZERO
            playbackPosition.value = Duration.ZERO
            progress.value = TvProgress(1f)
            startStream()
            applyPatch(PlayerPatch.LiveEdge(true))
            applyPatch(PlayerPatch.PlaybackStarted(true))
        }

        if (!isTvChannelStyle()) {
            checkStreamRecording()
                .subscribe({ }, { error -> L.error(error) })
                .addTo(disposables())
        }
    }

    /**
     * The flag and the video are always updated. The patch and the subscribed or unsubscribed
     * event are sent only while the controller is attached.
     */
    fun setLiveSubscribed(value: Boolean) {
        isLiveSubscribed = value
        currentVideo()?.setLiveSubscribed(value)
        if (isAttached()) {
            applyPatch(PlayerPatch.LiveSubscription(value))
            if (value) {
                sendEvent(PlayerEvent.LiveSubscribed)
                return
            }
            sendEvent(PlayerEvent.LiveUnsubscribed)
        }
    }

    /**
     * Derives the navigation flags from params. Example: with currentIndex 2 and itemsCount 3,
     * canNext is true only if params.hasNext is true. DVR counts as available only for a started
     * stream with DVR enabled. Without a given focus key, focus goes in order to the error button,
     * next, previous, play, the progress bar or subscribe. For an upcoming stream, hiding the
     * controls shows the upcoming screen instead. No controls are built when there is no video.
     */
    override fun showControls(isVisible: Boolean, focusKey: FocusKey?, error: PlayerControlsState.Error?) {
        val video = currentVideo() ?: return

        var isDvrAvailable = false
        // Any error turns off the play-related buttons in the state that is built below.
        val isPlayEnabled = error == null
        val prevAndNextButtonVisible = params.itemsCount > 1 || params.hasPrevious || params.hasNext
        val canNext = params.currentIndex < params.itemsCount - 1 || params.hasNext
        val canPrevious = params.currentIndex > 0 || params.hasPrevious

        if (!currentContent().liveStatus.isNotStarted()) {
            if (video.liveSettings()?.isDvrEnabled ?: false) {
                // Seeking stays off for endless live channels
                if (endlessLiveChannels.none { it == video.channelId() }) {
                    isDvrAvailable = true
                }
            }
        }
        setDvrAvailable(isDvrAvailable)

        val focusKeyResult = focusKey ?: when {
            error != null -> PlayerFocusKeys.errorButton()
            isTvChannelStyle() && canNext -> PlayerFocusKeys.nextButton()
            isTvChannelStyle() && canPrevious -> PlayerFocusKeys.previousButton()
            !isStreamLive() -> PlayerFocusKeys.playButton()
            !currentContent().liveStatus.isNotStarted() -> PlayerFocusKeys.progressBar()
            else -> PlayerFocusKeys.subscribeButton()
        }

        if (!isVisible && currentContent().liveStatus == TvLiveStatus.Upcoming) {
            emitUpcomingState()
            return
        }

        // The subscribe button needs an authorized user, a community owner that allows
        // subscribing, a viewer who is not the author, and kids mode off. Auto-hide is scheduled
        // only for visible controls without an error.
        MainThreadExecutor.runIfActive(executionGuard()) {
            setControlsState(
                createVisibleState(
                    isVisible,
                    video,
                    focusKeyResult,
                    isPlayEnabled,
                    prevAndNextButtonVisible,
                    canNext,
                    canPrevious,
                    isAuthorizedLazy && video.canSubscribe() && video.ownerId().isCommunity() &&
                        authBridge.currentUserId() != video.authorId() && !params.isKidsMode,
                    error,
                ),
            )
            if (isVisible && error == null) {
                scheduleControlsHide()
            }
        }
    }

    /**
     * Shows the upcoming stream screen with the countdown to its start
     */
    fun emitUpcomingState() {
        val timeLeft = liveOffsetPosition.asStateFlow()
        // This is false when the start date is empty or already past.
        val canUseOffset = isStreamUpcoming()
        val isSubscribed = isLiveSubscribed
        // True when the video URL contains the sport host string. Without a video or URL, it is
        // false.
        val isSport = currentVideo()?.url()?.contains("vksport.vkvideo.ru") ?: false

        setControlsState(PlayerControlsState.Upcoming(timeLeft, canUseOffset, isSubscribed, isSport))
    }

    /**
     * Does nothing when notifications are not allowed for this stream. Without authorization,
     * subscribeLive is stored as the pending auth callback and the embedded sign-in is shown, so
     * the subscription is applied after sign-in.
     */
    fun onNotifyLiveStartClick() {
        if (!canNotifyLiveStart()) {
            return
        }

        if (authBridge.isAuthorized()) {
            subscribeLive()
            return
        }

        authBridge.setAuthCallback(TvPlayerMediaControlsController.PendingAction(::subscribeLive))
        showEmbeddedAuth(TvEmbeddedAuthContentDisplayType.InPlayer.NOTIFY_LIVE)
    }

    /**
     * Flips the subscription state and then sends the new value to the repository, since
     * isLiveSubscribed is read after setLiveSubscribed. The call is launched in coroutineScope, so
     * it does not run after onStop.
     */
    private fun subscribeLive() {
        setLiveSubscribed(!isLiveSubscribed)
        val video = currentVideo()
        if (video != null) {
            coroutineScope.launch {
                mediaRepository.setLiveNotification(video.ownerId(), video.videoId(), isLiveSubscribed)
            }
        }
    }

    /**
     * Reloads the stream and switches to its recording once it is available
     */
    fun checkStreamRecording(): Single<Boolean> =
        mediaRxRepository.loadContainer(currentContent(), 0, null).map { container ->
            val stream = container
                .items(TvMediaContentType.Videos, TvMediaContentType.Streams)
                .filterIsInstance<TvStream>()
                .firstOrNull { it.id == currentContent().id }
            // The recording is ready when the reloaded stream's video has no live settings or has
            // a non-zero DVR duration. In that case the stream replaces the current content and
            // its video becomes the current video. A missing stream or video leaves everything
            // unchanged and returns false.
            var isReady = false
            if (stream != null) {
                val video = (stream.resource as? TvVideoResource)?.video
                if (video != null) {
                    val settings = video.liveSettings()
                    if (settings == null || settings.dvrDuration != 0L) {
                        replaceContent(stream)
                        setVideo(video)
                        updateContent(stream)
                        isReady = true
                    }
                }
            }
            isReady
        }

    override fun settingsOptions(): Set<e_2> = buildSet {
        add(e_2.c_2)
        val qualityLabel = currentQualityLabel()
        // The quality label is passed only when a quality was explicitly selected, and null is
        // passed otherwise.
        add(e_2.e_3(true, if (!isQualitySelected().get()) null else qualityLabel))
        add(e_2.a_2)
    }

    override fun settingsItems(): pm1.c_2<g_2> {
        val items = buildList {
            // The quality item is left out in the TV-channel style, even when quality could be
            // shown.
            if (canShowQuality() && !isTvChannelStyle()) {
                add(qualityItem())
            }

            if (hasSubtitlesSetting()) {
                add(subtitlesItem())
            }
        }
        return pm1.a_2.f(items)
    }

    /**
     * Uses the last program-date-time tag in the list. runCatching is inline, so the return used
     * when there is no tag or the parse gives null leaves this method entirely and keeps the old
     * streamTime. A parse exception, by contrast, sets streamTime to null.
     */
    fun parseProgrammeTimestamp(info: List<String>) {
        val result = runCatching {
            val line = info.lastOrNull { it.startsWith("#EXT-X-PROGRAM-DATE-TIME:") }
            val date = line
                ?.replace("#EXT-X-PROGRAM-DATE-TIME:", "")
                ?.let { programDateFormat.parse(it) }
                ?: return
            date.time
        }
        streamTime = result.getOrNull()
        L.debug { "Stream time updated: $streamTime" }
    }

    /**
     * The order matters. Back while an ad plays closes the ad. Seek keys that switch channels are
     * consumed next. Confirm during a seek commits the seek. Midroll(true) suspends further
     * midroll requests, stores the current time as the last ad time and restarts the stream on the
     * main thread. Midroll(false) is turned into a Refresh, which restarts at the live edge.
     */
    override fun handleAction(
        state: PlayerControlsState,
        action: PlayerAction2,
    ) {
        if (isAdsPlaying() && action is BackAction) {
            valvoroAdsController.send(ValvoroCommand.Close)
            return
        }

        if (isVisibleSeek(state, action)) {
            return
        }

        when (action) {
            is ConfirmAction -> {
                if (state is PlayerControlsState.Media.Loading) {
                    applySeek(state, true)
                } else {
                    super.handleAction(state, action)
                }
            }

            is PlayerAction2.Command.ToggleSettings -> toggleSettings()
            is PlayerAction2.Command.Refresh -> restartStream()
            is PlayerAction2.Command.NotifyLiveStart -> onNotifyLiveStartClick()
            is PlayerAction2.Command.Midroll -> if (action.isRequested) {
                isPlaybackSuspended = true
                valvoroRepository.setLastAdShownTime(System.currentTimeMillis())
                MainThreadExecutor.post(this::startStream)
            } else {
                dispatchAction(PlayerAction2.Command.Refresh)
            }

            is ValvoroAction -> dispatchValvoroEvent(action.event)
            is PlayerAction2.Seek -> handleSeek(state, action)
            else -> super.handleAction(state, action)
        }
    }

    /**
     * Works only when DVR is enabled. The first seek key on visible controls pauses playback,
     * records the pause time, stops auto-hide and opens a SeekSession. The session is built from
     * the current position, the window from -dvrDuration to zero, a 10-second value and the DVR
     * duration. The controls then switch to Loading. Keys received in Loading move the session,
     * and a release key with no direction commits it.
     */
    private fun handleSeek(state: PlayerControlsState, action: PlayerAction2.Seek) {
        val settings = currentVideo()?.liveSettings() ?: return
        if (!settings.isDvrEnabled) {
            return
        }

        val key = action.key
        val direction = when (action) {
            is PlayerAction2.Seek.Backward -> TvSeekDirection.Backward
            is PlayerAction2.Seek.Forward -> TvSeekDirection.Forward
            else -> null
        }

        if (state is PlayerControlsState.Media.Visible && direction != null) {
            MainThreadExecutor.runIfActive(executionGuard()) {
                // A session that is already open is left as it is, so a second key event cannot
                // pause playback and rebuild the state again.
                if (seekSession != null) {
                    return@runIfActive
                }
                autoHideEnabled().set(false)
                hideTimer().cancel()
                videoPlayer().pause()
                applyPatch(PlayerPatch.Paused)
                lastUpdateTime = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
                delegates.pause()

                val session = SeekSession(
                    playbackPosition.value,
                    -settings.dvrDuration.toDuration(DurationUnit.MILLISECONDS),
                    Duration.ZERO,
                    10.toDuration(DurationUnit.SECONDS),
                    settings.dvrDuration.toDuration(DurationUnit.MILLISECONDS),
                )
                progress.value = session.progress

                // wasPlaying is captured before the playing state is set to PAUSE below, so the
                // commit can resume the playback that the seek interrupted.
                val wasPlaying = playingState() != TvPlayerMediaControlsController.PlayingState.PAUSE
                val isControlsVisible = state.isVisible
                val position = playbackPosition.asStateFlow()
                val progressBar = ProgressBarState.Seekable(true, session.progress, progress.asStateFlow())
                val origin = if (state is PlayerControlsState.Media.Visible.Channel) SeekOrigin.Channel else SeekOrigin.Stream
                setControlsState(
                    PlayerControlsState.Media.Loading(
                        wasPlaying = wasPlaying,
                        isControlsVisible = isControlsVisible,
                        progressBar = progressBar,
                        position = position,
                        title = null,
                        subtitle = null,
                        origin = origin,
                    ),
                )
                session.seek(direction, if (key is SeekKey.Press) key.isRepeated else false)
                seekSession = session
                setPlayingState(TvPlayerMediaControlsController.PlayingState.PAUSE)
            }
            return
        }

        if (state is PlayerControlsState.Media.Loading) {
            val session = seekSession ?: return
            if (direction != null) {
                // A press is passed to the session along with its repeat flag, and a release takes
                // a single step. Both update the progress and the displayed position straight
                // away.
                when (key) {
                    is SeekKey.Press -> session.seek(direction, key.isRepeated)
                    is SeekKey.Release -> session.step(direction)
                }
                progress.value = session.progress
                playbackPosition.value = session.displayPosition
                return
            }

            // The commit hides the controls with focus on the seek bar, clears the session and the
            // pause time, and resumes if playback was running. The main-thread block checks again
            // for a session, so a second release does nothing.
            if (action is PlayerAction2.Seek.Release && key is SeekKey.Release) {
                MainThreadExecutor.runIfActive(executionGuard()) {
                    if (seekSession == null) {
                        return@runIfActive
                    }
                    scheduleControlsHide()
                    showControls(false, PlayerFocusKeys.seekBar())
                    seekSession = null
                    lastUpdateTime = Duration.ZERO
                    if (state.wasPlaying) {
                        play()
                    }
                }
            }
        }
    }

    fun stopLiveDurationWatcher() {
        disposableLiveDurationStatus?.dispose()
        disposableLiveDurationStatus = null
    }

    fun stopLiveStatusWatcher() {
        disposableWatchingLiveStatus?.dispose()
        disposableWatchingLiveStatus = null
    }

    /**
     * The base class is released first. Ads and statistics are then stopped, and the live SDK
     * delegates are released only when that flag is on.
     */
    override fun release() {
        super.release()
        videoPlayer().Q1(this)
        valvoroAdsController.send(ValvoroCommand.Stop)
        stopStatistics()
        if (isGalviVexSdkEnabled) {
            delegates.release()
        }
        setReleased(true)
    }

    /**
     * Stops playback completely. If the controls are not visible, a pending seek is committed
     * without any UI changes, and the controls are hidden and marked paused. Both watchers are
     * always disposed.
     */
    fun stopPlayback(controls: PlayerControlsState, resetControls: Boolean) {
        videoPlayer().stop()
        setPlayingState(TvPlayerMediaControlsController.PlayingState.STOP)
        statsTracker().reset()
        if (resetControls && controls !is PlayerControlsState.Media.Visible) {
            if (controls is PlayerControlsState.Media.Loading) {
                applySeek(controls, false)
            }
            showControls(false)
            applyPatch(PlayerPatch.Paused)
        }
        stopLiveStatusWatcher()
        stopLiveDurationWatcher()
    }

    /**
     * Resets the position to the live edge and stops any leftover ad. For the channel style, it
     * posts a main-thread step that turns off play-when-ready and pauses the player, and it starts
     * the ad and programme coroutines. A TvVideoResource sets the current video and its
     * subscription state, and a media source is created only for preloadable videos. With the live
     * SDK flag on, connect runs in coroutineScope while attach runs immediately.
     */
    override fun onInitialize() {
        progress.value = TvProgress(1f)
        playbackPosition.value = Duration.ZERO
        valvoroAdsController.send(ValvoroCommand.Stop)
        if (isTvChannelStyle()) {
            MainThreadExecutor.post {
                videoPlayer().C3().setPlayWhenReady(false)
                videoPlayer().pause()
            }
            runTvValvoroStateCollector()
            runProgrammeUpdater()
        }

        val resource = currentContent().resource
        if (resource is TvVideoResource) {
            setVideo(resource.video)
            setLiveSubscribed(currentVideo()?.isLiveSubscribed() == true)
            if (resource.video.isPreloadable()) {
                setMediaSource(playerFactoryProvider.createSource(resource.video))
            }
        }

        if (isGalviVexSdkEnabled) {
            currentVideo()?.let { video ->
                coroutineScope.launch {
                    delegates.connect()
                }
                delegates.attach(video)
            }
        }
    }
}
