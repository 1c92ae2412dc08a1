/*
 * Ties a OneVideoPlayer to the TV player's MVI state for one piece of content, which subclasses
 * pick as T. Presentation intents enter through onStateAndIntent, which may swallow them, before
 * dispatchIntent routes them to handlers. Work that touches the player is posted through
 * submitIfTrue on MviExecutors. Player callbacks reach the inner PlayerEventListener and come back
 * out as PlayerEvents and hook calls. The controller also keeps the current UrlVideoSource,
 * VideoFile, resolution key, debug timer and two atomic flags for controls auto-hide and
 * visibility; these feed the settings menu, debug overlay and bug reports. prepare must run before
 * playback so the listener is attached, and onClear stops the player and drops the stored source.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.timer.PeriodicTimer
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoHelper
import com.vk.media.player.VideoQualityHelper
import com.vk.media.player.video.UrlVideoSource
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.VideoFeatures
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.player.presentation.AuthAction
import com.vk.tv.features.player.presentation.BackAction
import com.vk.tv.features.player.presentation.CloseAction
import com.vk.tv.features.player.presentation.CloseMenuAction
import com.vk.tv.features.player.presentation.CloseSettingsAction
import com.vk.tv.features.player.presentation.ExitAction
import com.vk.tv.features.player.presentation.FavoriteAction
import com.vk.tv.features.player.presentation.HideControlsAction
import com.vk.tv.features.player.presentation.HideControlsKeyAction
import com.vk.tv.features.player.presentation.KeyTrackingAction
import com.vk.tv.features.player.presentation.LikeAction
import com.vk.tv.features.player.presentation.OpenContentAction
import com.vk.tv.features.player.presentation.OpenEpisodesAction
import com.vk.tv.features.player.presentation.OpenSettingsAction
import com.vk.tv.features.player.presentation.PauseForOverlayAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.ReactionAction
import com.vk.tv.features.player.presentation.ReloadStreamAction
import com.vk.tv.features.player.presentation.RetryAction
import com.vk.tv.features.player.presentation.SeekAction
import com.vk.tv.features.player.presentation.SeekBackwardAction
import com.vk.tv.features.player.presentation.SeekBackwardKeyAction
import com.vk.tv.features.player.presentation.SeekForwardAction
import com.vk.tv.features.player.presentation.SeekForwardKeyAction
import com.vk.tv.features.player.presentation.SeekTo
import com.vk.tv.features.player.presentation.SelectQualityAction
import com.vk.tv.features.player.presentation.SelectSettingsItemAction
import com.vk.tv.features.player.presentation.SelectSubtitle
import com.vk.tv.features.player.presentation.SetQuality
import com.vk.tv.features.player.presentation.SetSpeed
import com.vk.tv.features.player.presentation.SetVolume
import com.vk.tv.features.player.presentation.ShowControlsAction
import com.vk.tv.features.player.presentation.SubmitResultAction
import com.vk.tv.features.player.presentation.SubscribeAction
import com.vk.tv.features.player.presentation.TvPlayerQualityWrapper
import com.vk.tv.features.player.presentation.Unmute
import com.vk.tv.features.player.presentation.domain.TvPlayerSubtitleRunStrategy
import com.vk.tv.features.player.presentation.utils.VideoTechBugReport
import com.vk.tv.features.player.presentation.utils.submitIfTrue
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls.ContentState.ContentItem
import com.vk.tv.features.player.usecases.SubtitleOptionsBuilder
import com.vk.tv.features.player.usecases.VideoQualityOptionsBuilder
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.utils.format2
import io.reactivex.rxjava3.core.Single
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException
import one.video.player.model.FrameSize
import one.video.player.tracks.VideoTrack
import one.video.player.PlayerListener
import videosource.VideoSource
import videosource.withHost
import loading.ContentLoadOptions
import playback.PlaybackResult
import app.player.tracking.PlaybackTracker
import app.player.tracking.StandardPlaybackTracker
import playerui.OverlayEvent
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import app.tv.repository.TvProfileRepository
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds

/** Shared base for all Smart TV player controller implementations. */
abstract class TvPlayerBaseController<T : TvPlayableContent>(
    playerCallbacks: PlayerCallbacks,
    context: Context,
    player: OneVideoPlayer,
    content: T,
    authBridge: TvAuthBridge,
    private val containerRepository: TvCatalogRepository,
    private val profileSource: TvProfileRepository,
    private val positionStore: TvPlayerPositionStore,
) : TvPlayerMediaControlsController<T>(player, playerCallbacks, content, authBridge, positionStore, context) {

    /** The content is bound to the player when the owner prepares this controller. */
    open fun bindContent() {}

    /** The owner's play: the content's source loads and starts; by default the player resumes. */
    open fun load() = super.play()

    /**
     * Default load calls super.play(), the parent's play, so there is no recursion; a subclass
     * that overrides load changes what play does.
     */
    override fun play() = load()

    /** The events a player event leads to, as the owner's reduce asks for them. */
    open fun reduceState(state: PlayerControls, event: PlayerEvent): List<PresentationEvent>? = null

    /**
     * Forwards to reduceState, whose default returns null, so the owner gets no events unless a
     * subclass overrides it.
     */
    override fun reduce(state: PlayerControls, event: PlayerEvent) = reduceState(state, event)

    /** Asks the owner to play content, as the options say (next, again, at a queue index). */
    open fun openContent(content: TvPlayableContent, options: ContentLoadOptions) = getHost().callbacks.loadContent(content, options)

    /** The player's callbacks that the content controllers take up (PlayerEventListener hands them on). */
    open fun onBuffering(player: OneVideoPlayer) {}

    /**
     * Called from the listener's onRenderedFirstFrame.
     */
    open fun onFirstFrameRendered(player: OneVideoPlayer) {}

    /**
     * Called from the listener's onError after onPlayerError; any exception that is not the
     * player's own has already been wrapped.
     */
    open fun onPlaybackError(error: OneVideoPlaybackException) {}

    /**
     * Called when playback ends, with the player's millisecond position turned into a Duration.
     */
    open fun onPlaybackCompleted(position: kotlin.time.Duration) {}

    /**
     * Null until startPeriodicStats first runs; buildPlaybackInfo uses a non-null timer as the
     * debug overlay's visible flag. onPaused, onClear and onStateCleared stop it but keep the
     * instance, so onResumed can restart it.
     */
    private var playbackTimer: PeriodicTimer? = null

    /**
     * Positions of SeekTo intents gathered while key tracking is on. The list is cleared when
     * tracking turns off or when the joined sequence matches the pattern.
     */
    private val pressedKeyCodes = mutableListOf<Int>()

    /**
     * Set only by KeyTrackingAction; while false, trackSubtitleSelection records nothing.
     */
    private val trackSelectionActive = AtomicBoolean(false)

    // Key-code sequence that reveals the debug info overlay.
    private val subtitleKeyPattern = "19,19,19,19,19"

    /**
     * hideControlsIfVisible publishes a hide only while this is true. scheduleHide sets it, and
     * dispatchIntent clears it while a ContentItem is paused.
     */
    private val controlsAutoHide = AtomicBoolean(true)
    /**
     * While true, a playback intent on a hidden ContentItem only reveals the controls (see
     * onStateAndIntent). dispatchIntent sets it again when paused, and the same instance is shared
     * through getVisibilityLock.
     */
    private val visibilityLocked = AtomicBoolean(true)

    /**
     * Every internal use goes through getStatsHelper(), so a subclass that overrides it replaces
     * this tracker everywhere.
     */
    private val statsHelper: PlaybackTracker = StandardPlaybackTracker(context, player)
    /**
     * Resolved once at construction, so later changes to the toggle's value don't affect this
     * controller.
     */
    private val subtitleStrategy: TvPlayerSubtitleRunStrategy = resolveSubtitleStrategy()
    /**
     * The toggle is read on the first isDebugInfoEnabled call and then cached for the controller's
     * life.
     */
    private val debugInfoToggle = lazyNone {
        FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_DEBUG_INFO)
    }
    /**
     * A single instance, so detachListener removes the same object that attachListener added.
     */
    private val playerListener = PlayerEventListener()

    /**
     * analyticsRef and analyticsEnabled come only from their setters and are read only in
     * dispatchIntent's SearchStatistics calls.
     */
    private var analyticsRef: String? = null
    private var analyticsEnabled: Boolean = false
    /**
     * Set through setProfile and passed to the statistics calls; the profile flow in init doesn't
     * write it.
     */
    private var profile: TvProfile? = null
    /**
     * Quality value from VideoQualityHelper for the current track's frame size, or null when there
     * is no track; the settings menu uses it as the preferred height.
     */
    private var resolutionKey: Int? = null
    /**
     * Changed by setPlayer and by handleSourceError's failover copy, read by the debug and
     * bug-report builders, and cleared in onClear.
     */
    private var videoSource: UrlVideoSource? = null
    private var videoFile: VideoFile? = null

    /**
     * Subscribes for the controller's lifetime: the subscription goes into compositeDisposable,
     * and emissions are observed on the computation scheduler.
     */
    init {
        // For each profile, the constructor's content parameter (not any later content) is copied
        // with the new owner if it is a TvVideo or TvStream; other types pass through unchanged.
        // The content is updated before ProfileSelected is published and before onProfileChanged
        // runs.
        profileSource.getProfileFlow().observeOn(VkExecutors.computationScheduler()).subscribe { profile: TvProfile ->
            val upd = content.let {
                when (it) {
                    is TvVideo -> it.copy(owner = profile)
                    is TvStream -> it.copy(owner = profile)
                    else -> it
                }
            } as T

            updateContent(upd)
            publishEvent(PlayerEvent.ProfileSelected(profile))
            onProfileChanged(profile)
        }.addTo(compositeDisposable)
    }

    /**
     * Sets the auto-hide flag again, then schedules a hide. If dispatchIntent clears the flag
     * before the task fires, the task does nothing.
     */
    open fun scheduleHide() {
        controlsAutoHide.set(true)
        hideControlsRunner().schedule {
            hideControlsIfVisible()
        }
    }

    /**
     * Returns null when no source is stored. Otherwise the debug data comes from a ContentItem
     * state (null for other states), and the caller's text becomes the report logs.
     */
    open fun buildStatsSnapshot(
        state: PlayerControls,
        report: String,
    ): VideoTechBugReport? {
        val dbgInfo = (state as? ContentItem)?.debug
        val source = videoSource ?: return null
        return VideoTechBugReport(
            reportTitle = source.title.orEmpty(),
            attempt = source.attempt,
            positionMs = source.startTimeFast,
            playerState = dbgInfo,
            logs = report,
        )
    }

    /**
     * The listener is attached before bindContent, so player callbacks raised while binding reach
     * it.
     */
    override fun prepare() {
        attachListener()
        bindContent()
    }

    /**
     * Only removes the listener; the player itself is not stopped here.
     */
    override fun detach() = detachListener()

    open fun attachListener() {
        videoPlayer().addListener(playerListener)
    }

    open fun detachListener() {
        videoPlayer().removeListener(playerListener)
    }

    open fun onControlsToggled(visible: Boolean) {}

    open fun onPlayerAttached(player: OneVideoPlayer) {}

    open fun onPlayerDetached(player: OneVideoPlayer) {}

    open fun onPlayerError(e: OneVideoPlaybackException) {}

    /**
     * Does nothing until startPeriodicStats has created the timer.
     */
    override fun onResumed(state: PlayerControls) {
        playbackTimer?.start()
    }

    fun setPlayer(next: UrlVideoSource?) {
        videoSource = next
    }

    fun setVideoFile(next: VideoFile?) {
        videoFile = next
    }

    /**
     * Cancels any pending auto-hide after the parent reset, then tells the state that a retry
     * happened.
     */
    override fun onPlaybackReset() {
        super.onPlaybackReset()
        hideControlsRunner().cancel()
        publishEvent(PlayerEvent.Retried(true))
    }

    /**
     * The menu closes at once. Later, on the executor, only a ContentItem without an error that
     * was paused by the system has the flag cleared and its stream reloaded; all other states do
     * nothing more.
     */
    fun handleSubtitleRetry(state: PlayerControls) {
        closeMenu()

        submitIfTrue(MviExecutors, executionScope()) {
            if ((state as? ContentItem)?.let { ca ->
                    ca.error == null && isPausedBySystem()
                } == true) {
                setPausedBySystem(false)
                reloadStream()
            }
        }
    }

    override fun setProfile(owner: TvProfile?) {
        profile = owner
    }

    fun setAnalyticsEnabled(value: Boolean) {
        analyticsEnabled = value
    }

    fun setAnalyticsRef(ref: String?) {
        analyticsRef = ref
    }

    /**
     * Hands the stored source and file (either may be null) to the tracker, starts it and pushes
     * the current quality. Call it after setPlayer and setVideoFile so the tracker sees the latest
     * values.
     */
    fun syncPlayerSource() {
        getStatsHelper().attach(videoSource, videoFile)
        getStatsHelper().start()
        getStatsHelper().setState(currentQuality())
    }

    /**
     * Returns null without a source. The id joins startTimeFast and attempt with an underscore,
     * e.g. 1200 and 2 give "1200_2". failover is true when the manifest host equals failoverHost,
     * which handleSourceError makes true. The time uses the 12-hour hh pattern.
     */
    fun buildPlaybackInfo(errorMessage: String?): ContentItem.Debug? {
        val source = videoSource ?: return null
        val timerRunning = playbackTimer != null
        return ContentItem.Debug(
            visible = timerRunning,
            id = "${source.startTimeFast}_${source.attempt}",
            vsid = source.title.orEmpty(),
            live = source.isLiveEnabled,
            autoQuality = currentQuality().auto,
            errorName = errorMessage,
            failover = source.manifestSource.uri.host == source.failoverHost,
            contentType = source.manifestSource.type.name,
            sourceType = source.manifestSource.type.name,
            videoCodec = ContentItem.Debug.VideoCodecInfo(
                codec = "",
                bitrate = "0 b/sec",
                frameRate = 0f,
                width = 0,
                height = 0,
            ),
            audioCodec = ContentItem.Debug.AudioCodecInfo(
                codec = "",
                bitrate = "0 b/sec",
            ),
            cdn = source.manifestSource.uri.host.orEmpty(),
            dateTime = format2(Calendar.getInstance().time, "dd-MM-yyyy hh:mm"),
            appVersion = BuildInfo.versionName,
            osVersion = "Android ${Build.VERSION.RELEASE}",
            model = "${Build.MANUFACTURER}_${Build.BRAND}_${Build.MODEL}",
            downloadSpeed = formatBitrateKb(currentBitrate()),
        )
    }

    /**
     * Cancels any pending auto-hide so the overlay stays up, then builds the menu on the executor.
     * Quality always comes first, subtitles come next when the toggle is on and there are
     * subtitles, and subclass items come last.
     */
    fun buildMenuItems() {
        hideControlsRunner().cancel()
        submitIfTrue(MviExecutors, executionScope()) {
            val menuItems = mutableListOf<PlayerControls.Settings.SettingsItem>()

            val qualityItem = VideoQualityOptionsBuilder(
                player = videoPlayer(),
                fallbackSettings = currentQuality(),
                preferredHeight = getResolutionKey(),
            ).buildQualityOptions()
            menuItems.add(qualityItem)

            if (isSubtitlesEnabled()) {
                val subtitleItem = SubtitleOptionsBuilder(
                    player = videoPlayer(),
                    includeSelected = authorizedFlag().get(),
                ).buildSubtitleOptions()
                if (subtitleItem.availableSubtitles.isNotEmpty()) {
                    menuItems += subtitleItem
                }
            }

            menuItems.addAll(extraMenuItems())

            val items = menuItems.toList()
            // Exactly one item becomes selectedItem, so the menu opens straight into it. For
            // example, quality alone gives a list of size 1 with quality selected; quality plus
            // subtitles gives null and the list is shown.
            val first = items.singleOrNull()

            // Auth details go into the menu only for an authorized user.
            val details = if (authorizedFlag().get()) {
                authState()
            } else {
                null
            }
            updateState(PlayerControls.Settings(details, first, items))
        }
    }

    /**
     * Items returned here are appended after quality and subtitles.
     */
    open fun extraMenuItems(): List<PlayerControls.Settings.SettingsItem> {
        return emptyList()
    }

    abstract fun showPrimaryControls()

    abstract fun hidePrimaryControls()

    abstract fun reloadStream()

    /**
     * ShowDebugInfo(true) is published on every call, but the timer is created only once. Its
     * period is 1 second converted to 1000 ms on the main scheduler, and each tick publishes the
     * current time and download speed.
     */
    fun startPeriodicStats() {
        publishEvent(PlayerEvent.ShowDebugInfo(true))
        if (playbackTimer == null) {
            playbackTimer = PeriodicTimer(
                TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS),
                VkExecutors.mainScheduler(),
            )
            playbackTimer?.ticks()?.subscribe {
                publishEvent(
                    PlayerEvent.UpdateDynamicDebugInfo(
                        dateTime = format2(Calendar.getInstance().time),
                        downloadSpeed = formatBitrateKb(currentBitrate()),
                    ),
                )
            }
            playbackTimer?.start()
        }
    }

    /**
     * Stops the timer and keeps it, so onResumed can resume the debug ticks.
     */
    override fun onPaused() {
        playbackTimer?.stop()
    }

    /**
     * Acts only on a ContentItem and a playback intent. SeekTo appends its position while tracking
     * is on. SetSpeed compares the comma-joined positions with the pattern and starts the debug
     * stats when they match and the debug toggle is on. For example, positions 3 and 5 join to
     * "3,5", which does not match, and the list is kept.
     */
    fun trackSubtitleSelection(state: PlayerControls, action: PresentationEvent) {
        if (state !is ContentItem) return

        if (isPlaybackIntent(action)) {
            when (action) {
                is SeekTo -> {
                    if (trackSelectionActive.get()) {
                        pressedKeyCodes.add(action.position)
                    }
                }

                is SetSpeed -> {
                    if (trackSelectionActive.get()) {
                        val currentKey = pressedKeyCodes.joinToString(",")
                        if (isDebugInfoEnabled() && currentKey == subtitleKeyPattern) {
                            startPeriodicStats()
                            pressedKeyCodes.clear()
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Only a SOURCE-type player error with a non-empty failoverHost triggers failover. The source
     * is copied with its manifest moved to that host, UpdateFailover is published and true is
     * returned. On a second failure the URI already contains the host, so it returns false;
     * failover happens once per source.
     */
    fun handleSourceError(e: Throwable?): Boolean {
        var failover = false
        val playbackError = e as? OneVideoPlaybackException
        if (playbackError?.type == OneVideoPlaybackException.Type.SOURCE) {
            val source = videoSource
            val host = source?.failoverHost.orEmpty()
            if (source != null && host.isNotEmpty()) {
                val contains = source.manifestSource.uri.toString().contains(host)
                if (!contains) {
                    failover = true
                    publishEvent(PlayerEvent.UpdateFailover(true))
                    videoSource = source.copy(manifestSource = source.manifestSource.withHost(host))
                }
            }
        }
        return failover
    }

    /**
     * A malformed manifest maps to PlaybackFailed; every other code becomes a message looked up
     * from VideoHelper's presentation for that code.
     */
    fun mapPlaybackError(e: OneVideoPlaybackException): PlayerControls.ErrorState {
        return when (e.errorCode) {
            OneVideoPlaybackException.ErrorCode.PARSING_MANIFEST_MALFORMED ->
                PlayerControls.ErrorState.PlaybackFailed

            else -> PlayerControls.ErrorState.ErrorMessage().apply {
                message = getHost().context.getString(VideoHelper.getErrorPresentation(e.errorCode).messageRes)
            }
        }
    }

    /**
     * Returns null when the fetch fails or yields something other than a UrlVideoSource; quality
     * is set only when a source comes back. The source values -4 and -2 are stored with the auto
     * flag true, and any other value with it false.
     */
    fun loadPlayerFor(file: VideoFile, positionMs: Long): UrlVideoSource? {
        val result = VideoHelper.fetchStream(file, -1)
        val playerSource = result.getOrNull() as? UrlVideoSource

        if (playerSource != null) {
            val mappedQuality = when (playerSource.sourceVideoQuality) {
                -4 -> TvPlayerQualityWrapper(-4, true)

                -2 -> TvPlayerQualityWrapper(-2, true)

                else -> TvPlayerQualityWrapper(playerSource.sourceVideoQuality, false)
            }
            setQuality(mappedQuality)
        }

        return playerSource
    }

    /**
     * Waits `amount` seconds, then loads the containers. The request lives in compositeDisposable,
     * so clearing it cancels a pending delay or load and neither callback runs.
     */
    open fun loadContainers(
        ownerIds: List<String>,
        amount: Long,
        onSuccess: (TvMediaContainer) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        Single.just(Unit)
            .delay(amount, TimeUnit.SECONDS)
            .flatMap { containerRepository.getContainersByIds(ownerIds, 1) }
            .subscribe(
                { container: TvMediaContainer ->
                    onSuccess(container)
                },
                { throwable: Throwable ->
                    onError(throwable)
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Replaces the whole state with the in-player auth screen and the current auth state.
     */
    override fun onInPlayerAuthRequested(wrapper: TvEmbeddedAuthContentDisplayType.InPlayer) {
        updateState(PlayerControls.Auth(wrapper, authState()))
    }

    /**
     * Publishes the tracker's session key before returning it, so the state and the caller see the
     * same value.
     */
    fun requestPlaybackToken(): String {
        val sessionToken = getStatsHelper().sessionKey
        publishEvent(PlayerEvent.UpdateSessionId(sessionToken))
        return sessionToken
    }

    /**
     * Key tracking sees every intent first. On a live countdown, a playback intent only restarts
     * auto-hide and closes settings. On a ContentItem without an error, every intent restarts
     * auto-hide. A playback intent while the controls are hidden and the lock is set only reveals
     * the controls and is not dispatched, so the first key press shows the overlay.
     */
    override fun onStateAndIntent(state: PlayerControls, action: PresentationEvent) {
        trackSubtitleSelection(state, action)
        if (state is PlayerControls.LiveUpcomingCounter && isPlaybackIntent(action)) {
            scheduleHide()
            closeSettings(true)
            return
        }
        if (state is ContentItem) {
            if (state.error == null) {
                scheduleHide()
            }
            if (isPlaybackIntent(action) && !state.isVisible && visibilityLocked.get()) {
                publishEvent(PlayerAction.Visibility(true))
                return
            }
        }
        dispatchIntent(state, action)
    }

    /**
     * Handlers that touch the player or the controls are posted through submitIfTrue. State-only
     * handlers run on the calling thread. Analytics calls run before the action they describe.
     */
    fun dispatchIntent(state: PlayerControls, action: PresentationEvent) {
        when (action) {
            is BackAction -> handleStateOnly(state)
            is HideControlsAction -> submitIfTrue(MviExecutors, executionScope()) { hidePrimaryControls() }
            is ReloadStreamAction -> submitIfTrue(MviExecutors, executionScope()) { reloadStream() }
            is ShowControlsAction -> submitIfTrue(MviExecutors, executionScope()) { showPrimaryControls() }
            is CloseAction -> close()
            is SeekBackwardAction -> seekBackward(state)
            is SeekForwardAction -> seekForward(state)
            is ExitAction -> close()
            is KeyTrackingAction -> {
                // Turning tracking off discards the partial sequence, so the next sequence starts
                // empty.
                trackSelectionActive.set(action.isActive)
                if (!action.isActive) {
                    pressedKeyCodes.clear()
                }
            }

            is OpenContentAction -> {
                // Each analytics call is made only when analytics is enabled and passes the stored
                // profile and ref.
                if (analyticsEnabled) {
                    SearchStatistics.trackOpenAuthor(profile, analyticsRef)
                }
                openContent(action.content)
            }

            is HideControlsKeyAction -> submitIfTrue(MviExecutors, executionScope()) { hidePrimaryControls() }
            is SeekBackwardKeyAction -> seekBackward(state)
            is SeekForwardKeyAction -> seekForward(state)
            is ReactionAction -> {
                if (analyticsEnabled) {
                    SearchStatistics.trackFaveAuthor(profile, action.reaction, analyticsRef)
                }
                onReaction(state)
            }

            is LikeAction -> {
                if (analyticsEnabled) {
                    // The negation of isLiked is tracked, e.g. an action with isLiked true is
                    // recorded as false.
                    SearchStatistics.trackLikeAuthor(profile, !action.isLiked, analyticsRef)
                }
                toggleLike(state)
            }

            is SubscribeAction -> {
                if (analyticsEnabled) {
                    SearchStatistics.trackSubscribeAuthor(profile, !action.isSubscribed, analyticsRef)
                }
                toggleSubscription()
            }

            is FavoriteAction -> toggleFavorite(state)
            is SeekAction -> seekTo(action.position, action.isCompleted, action.step)
            is OpenSettingsAction -> buildMenuItems()
            is PauseForOverlayAction -> pauseForOverlay(state)
            is CloseSettingsAction -> closeSettings(true)
            is AuthAction -> requestAuth()
            is OpenEpisodesAction -> openEpisodes(state)
            is SelectQualityAction -> applyQualityList(state, action.quality)
            is SelectSubtitle -> selectSubtitle(state, action.subtitle)
            is SelectSettingsItemAction -> applyTrackSelection(state, action.item)
            is CloseMenuAction -> closeMenu()
            is RetryAction -> handleSubtitleRetry(state)
            is SubmitResultAction -> handleSubtitleAction(state, action.text)
            else -> Unit
        }
        // Pinned controls disable auto-hide and reveal the overlay on navigation keys.
        if (state is ContentItem && !state.buttons.isPlaying) {
            // Auto-hide is disabled and a pending hide cancelled, so the controls stay up while
            // paused.
            controlsAutoHide.set(false)
            visibilityLocked.set(true)
            hideControlsRunner().cancel()
            if (isPlaybackIntent(action) && !state.isVisible && visibilityLocked.get()) {
                publishEvent(PlayerAction.Visibility(true))
            }
        }
    }

    /**
     * Back handling: in settings with one item or none selected, settings close; with an item
     * selected, it returns to the list. On a ContentItem, an error closes the player, visible
     * controls are hidden and hidden controls close. So two presses on a playing, visible player
     * first hide the controls, then close.
     */
    open fun handleStateOnly(state: PlayerControls) {
        if (state is PlayerControls.Settings) {
            if (state.items.size == 1) {
                closeSettings(true)
            } else if (state.selectedItem == null) {
                closeSettings(true)
            } else {
                updateState(state.copy(selectedItem = null))
            }
        } else if (state is ContentItem) {
            if (state.error != null) {
                close()
            } else if (state.isVisible) {
                publishEvent(PlayerAction.Visibility(false))
            } else {
                close()
            }
        } else if (state is PlayerControls.Auth) {
            closeSettings(true)
        } else {
            close()
        }
    }

    /**
     * Stops the player only if it is playing, then cancels the hide, destroys the tracker, drops
     * the source and file and stops the timer.
     */
    override fun onClear() {
        if (videoPlayer().isPlaying()) {
            videoPlayer().stop(false)
        }
        hideControlsRunner().cancel()
        getStatsHelper().onDestroy()
        videoSource = null
        videoFile = null
        playbackTimer?.stop()
    }

    /**
     * Stops the debug ticks and closes any open menu when the state is cleared.
     */
    override fun onStateCleared(state: PlayerControls) {
        playbackTimer?.stop()
        closeMenu()
    }

    /**
     * Ignored outside Settings. A null item returns the menu to its list.
     */
    fun applyTrackSelection(state: PlayerControls, item: PlayerControls.Settings.SettingsItem?) {
        if (state !is PlayerControls.Settings) return
        updateState(state.copy(selectedItem = item))
    }

    /**
     * Ignored outside Settings. Selected resets to adaptive tracks and stores an auto quality.
     * Fixed picks the first track whose resolution key equals the requested value and stores its
     * frame size; with no match, the quality is left unchanged. Either way the current quality is
     * published and given to the tracker.
     */
    fun applyQualityList(state: PlayerControls, quality: PlaybackResult) {
        if (state !is PlayerControls.Settings) return

        submitIfTrue(MviExecutors, executionScope()) {
            when (quality) {
                is PlaybackResult.Selected -> {
                    videoPlayer().resetVideoTrack()
                    setQuality(TvPlayerQualityWrapper(quality.quality, true, null))
                    refreshResolutionKey()
                }

                is PlaybackResult.Fixed -> {
                    val track = videoPlayer().videoTracks
                        .filterIsInstance<VideoTrack>()
                        .firstOrNull { trackItem ->
                            resolutionKeyFor(trackItem.frameSize) == quality.quality
                        }
                    if (track != null) {
                        videoPlayer().selectVideoTrack(track)
                        setQuality(TvPlayerQualityWrapper(quality.quality, false, track.frameSize))
                    }
                }

                else -> Unit
            }
            publishEvent(PlayerEvent.UpdateQuality(currentQuality()))
            getStatsHelper().setState(currentQuality())
        }

        // With a one-item menu, settings close without reopening controls and the controls hook
        // gets false. Otherwise Quality items take the new value and the list is shown again.
        if (state.items.size == 1) {
            closeSettings(false)
            submitIfTrue(MviExecutors, executionScope()) {
                onControlsToggled(false)
            }
        } else {
            val items = state.items.map { item ->
                if (item is PlayerControls.Settings.Quality) {
                    item.copy(currentQuality = quality)
                } else {
                    item
                }
            }
            updateState(state.copy(selectedItem = null, items = items))
        }
    }

    /**
     * Marks a system pause and shows the controls only if the player is playing, so
     * handleSubtitleRetry and handleSubtitleAction can later resume by reloading. The
     * overlay-opened event is tracked either way.
     */
    fun pauseForOverlay(state: PlayerControls) {
        submitIfTrue(MviExecutors, executionScope()) {
            if (videoPlayer().isPlaying()) {
                setPausedBySystem(true)
                showPrimaryControls()
            }
        }
        trackOverlayEvent(OverlayEvent.Opened)
    }

    /**
     * With the bug-report toggle on, an open menu is closed before the parent switches content.
     */
    override fun onContentChanged(content: T, options: ContentLoadOptions) {
        if (isBugReportEnabled()) {
            closeMenu()
        }
        super.onContentChanged(content, options)
    }

    fun logPlaybackError(e: OneVideoPlaybackException) {
        EventTracking.logException(e)
    }

    /**
     * Open so subclasses can supply their own tracker; every internal tracker call goes through
     * here.
     */
    open fun getStatsHelper(): PlaybackTracker = statsHelper

    fun getVisibilityLock(): AtomicBoolean = visibilityLocked

    fun isEpisodesEnabled(): Boolean = FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EPISODES)

    fun isSubtitlesEnabled(): Boolean = FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SUBTITLES)

    fun getPlayerSource(): UrlVideoSource? = videoSource

    fun getVideoFile(): VideoFile? = videoFile

    fun getResolutionKey(): Int? = resolutionKey

    /**
     * The Long division drops the remainder before formatting. For example, 2345678 becomes 2345,
     * giving "2345 Kb/sec", and 999 gives "0 Kb/sec". Locale.US fixes the symbols.
     */
    fun formatBitrateKb(bitrate: Long): String {
        val formatter = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        return "${formatter.format(bitrate / 1000)} Kb/sec"
    }

    /**
     * Recomputed from the player's current track; null when no track is selected.
     */
    fun refreshResolutionKey() {
        val size = videoPlayer().currentVideoTrack?.frameSize
        resolutionKey = if (size != null) {
            VideoQualityHelper.getQualityForSize(size.width, size.height)
        } else {
            null
        }
    }

    /**
     * Uses the same mapping as refreshResolutionKey for any frame size; applyQualityList uses it
     * to match a Fixed quality to a track.
     */
    fun resolutionKeyFor(size: FrameSize?): Int? {
        if (size == null) return null
        val quality = VideoQualityHelper.getQualityForSize(size.width, size.height)
        return quality
    }

    fun getControlsVisibilityFlag(): AtomicBoolean = controlsAutoHide

    /**
     * Auto quality resets the track and refreshes the key. A fixed quality without a frame size,
     * no current track, or a track already at the stored size leaves things as they are. Otherwise
     * the first track with the stored size is selected, if there is one.
     */
    fun syncTrackSelection() {
        if (currentQuality().auto) {
            videoPlayer().resetVideoTrack()
            refreshResolutionKey()
        } else {
            val qualityId = currentQuality().frameSize ?: return
            val currentSize = videoPlayer().currentVideoTrack?.frameSize
            if (currentSize != null && currentSize != qualityId) {
                val newTrack = videoPlayer().videoTracks
                    .filterIsInstance<VideoTrack>()
                    .firstOrNull { track -> track.frameSize == currentQuality().frameSize }
                if (newTrack != null) {
                    videoPlayer().selectVideoTrack(newTrack)
                }
            }
        }
    }

    fun isBugReportEnabled(): Boolean {
        return FeatureToggles.isFeatureEnabled(VideoFeatures.PLAYER_TECH_BUGREPORT)
    }

    fun isDebugInfoEnabled(): Boolean = debugInfoToggle.value

    /**
     * Checks only the auto-hide flag, not whether controls are shown.
     */
    open fun hideControlsIfVisible() {
        if (controlsAutoHide.get()) {
            publishEvent(PlayerAction.Visibility(false))
        }
    }

    /**
     * The five intent types that count as playback intents for key tracking, reveal-on-key and
     * live countdown handling.
     */
    fun isPlaybackIntent(action: PresentationEvent): Boolean {
        return action is SeekTo ||
                action is SetVolume ||
                action is SetSpeed ||
                action is SetQuality ||
                action is Unmute
    }

    fun getSubtitleStrategy(): TvPlayerSubtitleRunStrategy = subtitleStrategy

    /**
     * With a stored source, the report is sent with the given text as logs, the menu closes and
     * Seeking is shown. Without one, nothing is sent. The resume-by-reload step then runs in both
     * cases, as in handleSubtitleRetry.
     */
    fun handleSubtitleAction(state: PlayerControls, error: String) {
        val stats = buildStatsSnapshot(state, error)
        if (stats != null) {
            stats.send()
            closeMenu()
            showState(PlayerState2.Seeking)
        }
        submitIfTrue(MviExecutors, executionScope()) {
            if ((state as? ContentItem)?.let { ca ->
                    ca.error == null && isPausedBySystem()
                } == true) {
                setPausedBySystem(false)
                reloadStream()
            }
        }
    }

    /**
     * The toggle's value is used only when the toggle exists and is enabled. A missing or
     * unparsable value falls back to DEFAULT.
     */
    private fun resolveSubtitleStrategy(): TvPlayerSubtitleRunStrategy {
        val rawValue = FeatureToggles.find(TvAppFeatures.Type.FEATURE_SMART_TV_SUBTITLES)
            ?.takeIf { it.isEnabled() }
            ?.getValue()
        return if (rawValue != null) {
            TvPlayerSubtitleRunStrategy.parse(rawValue) ?: TvPlayerSubtitleRunStrategy.DEFAULT
        } else {
            TvPlayerSubtitleRunStrategy.DEFAULT
        }
    }

    /**
     * Turns player callbacks into PlayerEvents and controller hooks; it reaches the controller's
     * members because it is an inner class.
     */
    inner class PlayerEventListener : PlayerListener {

        /**
         * EnabledChanged(false) is published before Prepared.
         */
        override fun onPrepared(player: OneVideoPlayer) {
            publishEvent(PlayerEvent.EnabledChanged(false))
            publishEvent(PlayerEvent.Prepared)
        }

        override fun onVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack) {
            publishTrackInfo(player, track)
        }

        /**
         * The qualified call is needed because this class's own onBuffering would otherwise call
         * itself. onPlayerAttached runs first.
         */
        override fun onBuffering(player: OneVideoPlayer) {
            onPlayerAttached(player)
            this@TvPlayerBaseController.onBuffering(player)
        }

        override fun onRenderedFirstFrame(player: OneVideoPlayer) = this@TvPlayerBaseController.onFirstFrameRendered(player)

        override fun onPlaybackEnded(player: OneVideoPlayer) = onPlaybackCompleted(player.currentPosition.milliseconds)

        /**
         * onPlayerDetached runs before the current track info is republished, with no changed
         * track.
         */
        override fun onReady(player: OneVideoPlayer) {
            onPlayerDetached(player)
            publishTrackInfo(player)
        }

        override fun onError(
            error: Exception,
            source: VideoSource,
            player: OneVideoPlayer,
        ) {
            // The built player reports its failures here; one that is not its own has no code or type.
            val e = error as? OneVideoPlaybackException ?: OneVideoPlaybackException(error.message, error)
            // The subclass error hook runs before onPlaybackError.
            onPlayerError(e)
            onPlaybackError(e)
        }

        /**
         * PlayerActive mirrors the loading flag, and play is enabled only when loading starts.
         */
        override fun onLoadingChanged(player: OneVideoPlayer, isLoading: Boolean) {
            publishEvent(PlayerEvent.PlayerActive(isLoading))
            if (isLoading) {
                publishEvent(PlayerEvent.PlayEnabledChanged(true))
            }
        }

        /**
         * Each part is skipped when its track or format is missing. Width and height come from the
         * changed track when one is given, otherwise from the current format. Bitrates are
         * formatted with formatBitrateKb.
         */
        fun publishTrackInfo(
            player: OneVideoPlayer,
            changedItem: VideoTrack? = null,
        ) {
            player.currentVideoTrack?.format?.let { info ->
                publishEvent(
                    PlayerEvent.UpdateVideoInfo(
                        codec = info.codecs.orEmpty(),
                        bitrate = formatBitrateKb(info.bitrate.toLong()),
                        frameRate = info.frameRate,
                        width = changedItem?.width ?: info.width,
                        height = changedItem?.height ?: info.height,
                    ),
                )
            }
            player.selectedAudioTrack?.format?.let { info ->
                publishEvent(
                    PlayerEvent.UpdateAudioInfo(
                        codec = info.codecs.orEmpty(),
                        bitrate = formatBitrateKb(info.bitrate.toLong()),
                    ),
                )
            }
        }
    }
}
