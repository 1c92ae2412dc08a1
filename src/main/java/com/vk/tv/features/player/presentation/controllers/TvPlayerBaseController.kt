package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.VkExecutors as SchedulerProvider
import com.vk.core.extensions.addTo
import com.vk.core.timer.PeriodicTimer
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoHelper
import com.vk.media.player.VideoQualityHelper
import com.vk.media.player.video.UrlVideoSource
import com.vk.metrics.eventtracking.EventTracker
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
import com.vk.tv.features.player.presentation.PlayerState
import com.vk.tv.features.player.presentation.ProgressActions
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
import com.vk.tv.features.player.usecases.SubtitleOptionsBuilder
import com.vk.tv.features.player.usecases.VideoQualityOptionsBuilder
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.utils.DateFormatUtils
import one.video.exo.k_2
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException
import one.video.player.model.FrameSize
import one.video.player.tracks.c_2
import playersettings.LoadOptions
import playersettings.PlaybackResult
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

/** Shared base for all Smart TV player controller implementations. */
abstract class TvPlayerBaseController<T : TvPlayableContent>(
    playerCallbacks: PlayerCallbacks,
    context: Context,
    exo: k_2,
    content: T,
    authBridge: TvAuthBridge,
    private val containerRepository: TvCatalogRepository,
    private val profileSource: TvProfileRepository,
    private val streamRepository: TvPlayerPositionStore,
) : TvPlayerMediaControlsController<T>(exo, playerCallbacks, content, authBridge, streamRepository, context) {

    private var playbackTimer: PeriodicTimer? = null

    private val pressedKeyCodes = mutableListOf<Int>()

    private val trackSelectionActive = AtomicBoolean(false)

    // Key-code sequence that reveals the debug info overlay.
    private val subtitleKeyPattern = "19,19,19,19,19"

    /**
     * When false, hideControlsIfVisible does nothing, which keeps pinned controls on screen.
     */
    private val controlsAutoHide = AtomicBoolean(true)
    /**
     * This class only sets the flag to true. getVisibilityLock exposes it to callers.
     */
    private val visibilityLocked = AtomicBoolean(true)

    private val statsHelper: PlaybackTracker = StandardPlaybackTracker(context, exo)
    /**
     * The strategy is resolved once at construction, so later toggle changes do not affect this
     * controller.
     */
    private val subtitleStrategy: TvPlayerSubtitleRunStrategy = resolveSubtitleStrategy()
    /**
     * The toggle is read once, on first use, and cached for the controller's lifetime.
     */
    private val debugInfoToggle = lazyNone {
        FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_DEBUG_INFO)
    }
    private val playerListener = PlayerEventListener()

    private var analyticsRef: String? = null
    private var analyticsEnabled: Boolean = false
    private var profile: TvProfile? = null
    private var resolutionKey: Int? = null
    private var player: UrlVideoSource? = null
    private var videoFile: VideoFile? = null

    init {
        // Each profile emission rebuilds the content with the new owner. Only TvVideo and TvStream
        // are copied and other content passes unchanged. The cast to T holds because copy keeps
        // the runtime type of the original content.
        profileSource.getProfileFlow().q0(SchedulerProvider.computationScheduler()).O0 { profile: TvProfile ->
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
     * This always re-enables auto-hide. For pinned controls, dispatchIntent must turn it off again
     * afterwards.
     */
    open fun scheduleHide() {
        controlsAutoHide.set(true)
        hideControlsRunner().schedule {
            hideControlsIfVisible()
        }
    }

    open fun buildStatsSnapshot(
        state: PlayerControls,
        report: String,
    ): VideoTechBugReport? {
        val dbgInfo = (state as? PlayerControls.ContentState.ActiveContentState)?.debug
        // With no source this returns null, and handleSubtitleAction then skips sending, closing
        // the menu and showing Seeking.
        val source = player ?: return null
        return VideoTechBugReport(
            name = source.title,
            attemptId = source.attempt,
            positionMs = source.positionMs,
            dbgInfo = dbgInfo,
            errorMessage = report,
        )
    }

    open fun attachListener() {
        videoPlayer().W(playerListener)
    }

    open fun detachListener() {
        videoPlayer().c0(playerListener)
    }

    open fun onControlsToggled(visible: Boolean) {}

    open fun onPlayerAttached(player: OneVideoPlayer) {}

    open fun onPlayerDetached(player: OneVideoPlayer) {}

    open fun onPlayerError(e: OneVideoPlaybackException) {}

    override fun onResumed(state: PlayerControls) {
        playbackTimer?.start()
    }

    fun setPlayer(next: UrlVideoSource?) {
        player = next
    }

    fun setVideoFile(next: VideoFile?) {
        videoFile = next
    }

    override fun onPlaybackReset() {
        super.onPlaybackReset()
        hideControlsRunner().cancel()
        publishEvent(PlayerEvent.Retried)
    }

    fun handleSubtitleRetry(state: PlayerControls) {
        closeMenu()

        // The stream reloads only when content is active, error-free and paused by
        // pauseForOverlay. The flag is cleared first, so a repeated retry does not reload twice.
        MviExecutors.submitIfTrue(executionScope()) {
            if ((state as? PlayerControls.ContentState.ActiveContentState)?.let { ca ->
                    ca.error == null && isPausedBySystem()
                } == true) {
                setPausedBySystem(false)
                reloadStream()
            }
        }
    }

    fun setProfile(owner: TvProfile?) {
        profile = owner
    }

    fun setAnalyticsEnabled(value: Boolean) {
        analyticsEnabled = value
    }

    fun setAnalyticsRef(ref: String?) {
        analyticsRef = ref
    }

    fun syncPlayerSource() {
        getStatsHelper().attach(player, videoFile)
        getStatsHelper().start()
        getStatsHelper().setState(currentQuality())
    }

    fun buildPlaybackInfo(errorMessage: String?): PlayerControls.ContentState.ActiveContentState.PlaybackInfo? {
        val source = player ?: return null
        // onPaused and onStateCleared stop the timer but never null it. This flag is therefore
        // true once startPeriodicStats has run, even while the timer is stopped.
        val timerRunning = playbackTimer != null
        return PlayerControls.ContentState.ActiveContentState.PlaybackInfo(
            timerRunning = timerRunning,
            contentId = "${source.positionMs}_${source.attempt}",
            title = source.title,
            isLive = source.cdn.isLive,
            autoQuality = currentQuality().isAuto,
            error = errorMessage,
            protocol = source.cdn.uri.host == source.failoverHost,
            protocolType = source.cdn.protocol.name,
            videoCodecInfo = PlayerControls.ContentState.ActiveContentState.PlaybackInfo.VideoCodecInfo(
                id = "",
                bitrate = "0 b/sec",
                fps = 0f,
                width = 0,
                height = 0,
            ),
            audioCodecInfo = PlayerControls.ContentState.ActiveContentState.PlaybackInfo.AudioCodecInfo(
                id = "",
                bitrate = "0 b/sec",
            ),
            ip = source.cdn.uri.host.orEmpty(),
            date = DateFormatUtils.format(Calendar.getInstance().time, "dd-MM-yyyy hh:mm"),
            br_mno = null,
            versionSdk = BuildInfo.versionName(),
            versionOs = "Android ${Build.VERSION.RELEASE}",
            deviceName = "${Build.MANUFACTURER}_${Build.BRAND}_${Build.MODEL}",
            streamSpeed = formatBitrateKb(currentBitrate()),
        )
    }

    fun buildMenuItems() {
        // The pending auto-hide is cancelled so the controls stay up while the menu is built.
        hideControlsRunner().cancel()
        MviExecutors.submitIfTrue(executionScope()) {
            val menuItems = mutableListOf<PlayerControls.Settings.SettingsItem>()

            val qualityItem = VideoQualityOptionsBuilder(
                exoPlayer = videoPlayer(),
                currentQuality = currentQuality(),
                supportedValues = getResolutionKey(),
            ).buildQualityOptions()
            menuItems.add(qualityItem)

            if (isSubtitlesEnabled()) {
                val subtitleItem = SubtitleOptionsBuilder(
                    exoPlayer = videoPlayer(),
                    currentState = authorizedFlag().get(),
                ).buildSubtitleOptions()
                // The subtitle item is added only when at least one subtitle is available.
                if (subtitleItem.availableSubtitles.isNotEmpty()) {
                    menuItems += subtitleItem
                }
            }

            menuItems.addAll(extraMenuItems())

            val items = menuItems.toList()
            // first is non-null only when exactly one item exists, so the menu opens directly on
            // that item. handleStateOnly and applyQualityList close the whole menu in that case.
            val first = items.singleOrNull()

            // Auth details are attached only for an authorized user.
            val details = if (authorizedFlag().get()) {
                authState()
            } else {
                null
            }
            updateState(PlayerControls.Settings(details, first, items))
        }
    }

    open fun extraMenuItems(): List<PlayerControls.Settings.SettingsItem> {
        return emptyList()
    }

    abstract fun showPrimaryControls()

    abstract fun hidePrimaryControls()

    abstract fun reloadStream()

    fun startPeriodicStats() {
        publishEvent(PlayerEvent.DebugInfoShown(true))
        // The null check keeps repeated pattern matches from creating a second timer and a second
        // tick subscription. The period is 1 second, converted to 1000 ms.
        if (playbackTimer == null) {
            playbackTimer = PeriodicTimer(
                TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS),
                me0.b_2.e(),
            )
            playbackTimer?.ticks()?.O0 {
                publishEvent(
                    PlayerEvent.UpdateDynamicDebugInfo(
                        currentTime = DateFormatUtils.formatTime(Calendar.getInstance().time),
                        streamSpeed = formatBitrateKb(currentBitrate()),
                    ),
                )
            }
            playbackTimer?.start()
        }
    }

    override fun onPaused() {
        playbackTimer?.stop()
    }

    fun trackSubtitleSelection(state: PlayerControls, action: ProgressActions) {
        if (state !is PlayerControls.ContentState.ActiveContentState) return

        // SeekTo positions are used as key codes while tracking is active. SetSpeed triggers the
        // check. Five SeekTo entries of 19 join to "19,19,19,19,19". Any extra entry prevents a
        // match until KeyTrackingAction turns tracking off and clears the list.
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
                        // The list is cleared only on a match with the debug toggle enabled.
                        // Otherwise entries keep accumulating for as long as tracking stays
                        // active.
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
     * Failover switches hosts only for SOURCE errors, only with a non-empty failover host, and
     * only while the URI does not already contain that host. It returns true only when the source
     * was swapped, so a second SOURCE error on the failover host returns false.
     */
    fun handleSourceError(e: Throwable?): Boolean {
        var failover = false
        val playbackError = e as? OneVideoPlaybackException
        if (playbackError?.type == OneVideoPlaybackException.Type.SOURCE) {
            val source = player
            val host = source?.failoverHost.orEmpty()
            if (source != null && host.isNotEmpty()) {
                val contains = source.cdn.uri.toString().contains(host)
                if (!contains) {
                    failover = true
                    publishEvent(PlayerEvent.UpdateFailover(true))
                    player = source.copy(cdn = source.cdn.withHost(host))
                }
            }
        }
        return failover
    }

    fun mapPlaybackError(e: OneVideoPlaybackException): PlayerControls.PlaybackError {
        return when (e.a()) {
            OneVideoPlaybackException.ErrorCode.PARSING_MANIFEST_MALFORMED ->
                PlayerControls.PlaybackError.ManifestMalformed

            else -> PlayerControls.PlaybackError.Message(VideoHelper.errorDescription(e.a()).message)
        }
    }

    fun loadPlayerFor(file: VideoFile, positionMs: Long): UrlVideoSource? {
        val result = VideoHelper.fetchStream(file, -1)
        val playerSource = result.getOrNull() as? UrlVideoSource

        if (playerSource != null) {
            // Quality values -4 and -2 are stored with the auto flag set. Every other value is
            // stored as a fixed quality.
            val mappedQuality = when (playerSource.quality) {
                -4 -> TvPlayerQualityWrapper(-4, true)

                -2 -> TvPlayerQualityWrapper(-2, true)

                else -> TvPlayerQualityWrapper(playerSource.quality, false)
            }
            setQuality(mappedQuality)
        }

        return playerSource
    }

    open fun loadContainers(
        ownerIds: List<String>,
        amount: Long,
        onSuccess: (TvMediaContainer) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // The load starts only after the delay. Disposal through compositeDisposable drops it if
        // the controller is cleared first.
        ne0.s_2.x(Unit)
            .h(uf0.a_2.y(amount), TimeUnit.SECONDS)
            .r { containerRepository.getContainersByIds(ownerIds, 1) }
            .H(
                { container: TvMediaContainer ->
                    onSuccess(container)
                },
                { throwable: Throwable ->
                    onError(throwable)
                },
            )
            .addTo(compositeDisposable)
    }

    override fun onInPlayerAuthRequested(wrapper: TvEmbeddedAuthContentDisplayType.InPlayer) {
        updateState(PlayerControls.Auth(wrapper, authState()))
    }

    fun requestPlaybackToken(): String {
        val sessionToken = getStatsHelper().getSessionKey()
        publishEvent(PlayerEvent.UpdateSessionId(sessionToken))
        return sessionToken
    }

    /**
     * trackSubtitleSelection runs before any early return, so the key sequence is still recorded
     * when a playback intent is swallowed to reveal hidden controls. LiveUpcomingCounter playback
     * intents are consumed here and never reach dispatchIntent.
     */
    override fun onStateAndIntent(state: PlayerControls, action: ProgressActions) {
        trackSubtitleSelection(state, action)
        if (state is PlayerControls.LiveUpcomingCounter && isPlaybackIntent(action)) {
            scheduleHide()
            closeSettings(true)
            return
        }
        if (state is PlayerControls.ContentState.ActiveContentState) {
            if (state.error == null) {
                scheduleHide()
            }
            // While visibilityLocked is set, the first playback intent on hidden content only
            // reveals the controls. It is not dispatched, so that key press has no other effect.
            if (isPlaybackIntent(action) && !state.isVisible && visibilityLocked.get()) {
                publishEvent(PlayerEvent.VisibilityChanged(true))
                return
            }
        }
        dispatchIntent(state, action)
    }

    fun dispatchIntent(state: PlayerControls, action: ProgressActions) {
        when (action) {
            is BackAction -> handleStateOnly(state)
            is HideControlsAction -> MviExecutors.submitIfTrue(executionScope()) { hidePrimaryControls() }
            is ReloadStreamAction -> MviExecutors.submitIfTrue(executionScope()) { reloadStream() }
            is ShowControlsAction -> MviExecutors.submitIfTrue(executionScope()) { showPrimaryControls() }
            is CloseAction -> close()
            is SeekBackwardAction -> seekBackward(state)
            is SeekForwardAction -> seekForward(state)
            is ExitAction -> close()
            is KeyTrackingAction -> {
                // Turning tracking off drops any partial sequence, so the next sequence starts
                // from empty.
                trackSelectionActive.set(action.isActive)
                if (!action.isActive) {
                    pressedKeyCodes.clear()
                }
            }

            is OpenContentAction -> {
                if (analyticsEnabled) {
                    SearchStatistics.trackContentOpened(profile, analyticsRef)
                }
                openContent(action.content)
            }

            is HideControlsKeyAction -> MviExecutors.submitIfTrue(executionScope()) { hidePrimaryControls() }
            is SeekBackwardKeyAction -> seekBackward(state)
            is SeekForwardKeyAction -> seekForward(state)
            is ReactionAction -> {
                if (analyticsEnabled) {
                    SearchStatistics.trackReaction(profile, action.reaction, analyticsRef)
                }
                onReaction(state)
            }

            is LikeAction -> {
                if (analyticsEnabled) {
                    // The value logged is the opposite of action.isLiked, which is the state after
                    // toggleLike runs. Subscriptions are logged the same way.
                    SearchStatistics.trackLike(profile, !action.isLiked, analyticsRef)
                }
                toggleLike(state)
            }

            is SubscribeAction -> {
                if (analyticsEnabled) {
                    SearchStatistics.trackSubscription(profile, !action.isSubscribed, analyticsRef)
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
        if (state is PlayerControls.ContentState.ActiveContentState && state.controlsPinned) {
            controlsAutoHide.set(false)
            visibilityLocked.set(true)
            hideControlsRunner().cancel()
            if (isPlaybackIntent(action) && !state.isVisible && visibilityLocked.get()) {
                publishEvent(PlayerEvent.VisibilityChanged(true))
            }
        }
    }

    open fun handleStateOnly(state: PlayerControls) {
        if (state is PlayerControls.Settings) {
            // Back with a single item, or with no item selected, closes settings. Back with an
            // item selected returns to the item list.
            if (state.items.size == 1) {
                closeSettings(true)
            } else if (state.selectedItem == null) {
                closeSettings(true)
            } else {
                updateState(state.copy(selectedItem = null))
            }
        } else if (state is PlayerControls.ContentState.ActiveContentState) {
            // Back closes the player on an error or when the controls are hidden. When the
            // controls are visible, it only hides them.
            if (state.error != null) {
                close()
            } else if (state.isVisible) {
                publishEvent(PlayerEvent.VisibilityChanged(false))
            } else {
                close()
            }
        } else if (state is PlayerControls.Auth) {
            closeSettings(true)
        } else {
            close()
        }
    }

    override fun onClear() {
        // stop is called only while playing. The stats helper is destroyed and the source
        // references are dropped so nothing holds the finished playback.
        if (videoPlayer().isPlaying()) {
            videoPlayer().stop()
        }
        hideControlsRunner().cancel()
        getStatsHelper().onDestroy()
        player = null
        videoFile = null
        playbackTimer?.stop()
    }

    override fun onStateCleared(state: PlayerControls) {
        playbackTimer?.stop()
        closeMenu()
    }

    fun applyTrackSelection(state: PlayerControls, f_: PlayerControls.Settings.SettingsItem?) {
        if (state !is PlayerControls.Settings) return
        updateState(state.copy(selectedItem = f_))
    }

    fun applyQualityList(state: PlayerControls, quality: PlaybackResult) {
        if (state !is PlayerControls.Settings) return

        // The track change is submitted to the execution scope, while the settings state below is
        // updated immediately. The menu can therefore show the new quality before the track is
        // applied.
        MviExecutors.submitIfTrue(executionScope()) {
            when (quality) {
                is PlaybackResult.Auto -> {
                    videoPlayer().T()
                    setQuality(TvPlayerQualityWrapper(quality.key, true, null))
                    refreshResolutionKey()
                }

                is PlaybackResult.Manual -> {
                    // The first track whose frame size maps to the requested quality key is
                    // chosen. If no track matches, the quality is unchanged, but UpdateQuality is
                    // still published with the current value.
                    val track = videoPlayer().I()
                        .filterIsInstance<c_2>()
                        .firstOrNull { trackItem ->
                            resolutionKeyFor(trackItem.d()) == quality.key
                        }
                    if (track != null) {
                        videoPlayer().a0(track)
                        setQuality(TvPlayerQualityWrapper(quality.key, false, track.d()))
                    }
                }

                else -> Unit
            }
            publishEvent(PlayerEvent.UpdateQuality(currentQuality()))
            getStatsHelper().setState(currentQuality())
        }

        // A menu with a single item closes right after the choice. Otherwise the quality item is
        // replaced and the menu returns to the item list.
        if (state.items.size == 1) {
            closeSettings(false)
            MviExecutors.submitIfTrue(executionScope()) {
                onControlsToggled(false)
            }
        } else {
            val items = state.items.map { item ->
                if (item is PlayerControls.Settings.QualityItem) {
                    item.copy(quality = quality)
                } else {
                    item
                }
            }
            updateState(state.copy(selectedItem = null, items = items))
        }
    }

    fun pauseForOverlay(state: PlayerControls) {
        MviExecutors.submitIfTrue(executionScope()) {
            if (videoPlayer().isPlaying()) {
                // The player is marked paused-by-system only if it was playing, so a later retry
                // or submit resumes only what this paused. The overlay event is tracked either
                // way.
                setPausedBySystem(true)
                showPrimaryControls()
            }
        }
        trackOverlayEvent(OverlayEvent.Opened)
    }

    override fun onContentChanged(content: T, options: LoadOptions) {
        // With bug reports enabled, the menu is closed before the content switches.
        if (isBugReportEnabled()) {
            closeMenu()
        }
        super.onContentChanged(content, options)
    }

    fun logPlaybackError(e: OneVideoPlaybackException) {
        EventTracker.logException(e)
    }

    open fun getStatsHelper(): PlaybackTracker = statsHelper

    fun getVisibilityLock(): AtomicBoolean = visibilityLocked

    fun isEpisodesEnabled(): Boolean = FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_EPISODES)

    fun isSubtitlesEnabled(): Boolean = FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SUBTITLES)

    fun getPlayer(): UrlVideoSource? = player

    fun getVideoFile(): VideoFile? = videoFile

    fun getResolutionKey(): Int? = resolutionKey

    fun formatBitrateKb(bitrate: Long): String {
        val formatter = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        // Integer division runs before formatting, so "#.##" never shows a fraction: 1_234_567
        // gives "1234 Kb/sec" and 999 gives "0 Kb/sec". Locale.US keeps the output the same on
        // every device locale.
        return "${formatter.format(bitrate / 1000)} Kb/sec"
    }

    fun refreshResolutionKey() {
        val size = videoPlayer().b0()?.d()
        // The key stays null while the player reports no frame size.
        resolutionKey = if (size != null) {
            VideoQualityHelper.getQualityForSize(size.e(), size.d())
        } else {
            null
        }
    }

    fun resolutionKeyFor(size: FrameSize?): Int? {
        if (size == null) return null
        val quality = VideoQualityHelper.getQualityForSize(size.e(), size.d())
        return quality
    }

    fun getControlsVisibilityFlag(): AtomicBoolean = controlsAutoHide

    fun syncTrackSelection() {
        // Auto mode only refreshes the key. Manual mode reselects a track only when the playing
        // frame size differs from the stored one, and does nothing when no frame size is stored.
        if (currentQuality().isAuto) {
            videoPlayer().T()
            refreshResolutionKey()
        } else {
            val qualityId = currentQuality().frameSize ?: return
            val currentSize = videoPlayer().b0()?.d()
            if (currentSize != null && currentSize != qualityId) {
                val newTrack = videoPlayer().I()
                    .filterIsInstance<c_2>()
                    .firstOrNull { track -> track.d() == currentQuality().frameSize }
                if (newTrack != null) {
                    videoPlayer().a0(newTrack)
                }
            }
        }
    }

    fun isBugReportEnabled(): Boolean {
        return FeatureToggles.isFeatureEnabled(VideoFeatures.PLAYER_TECH_BUGREPORT)
    }

    fun isDebugInfoEnabled(): Boolean = debugInfoToggle.value

    open fun hideControlsIfVisible() {
        if (controlsAutoHide.get()) {
            publishEvent(PlayerEvent.VisibilityChanged(false))
        }
    }

    fun isPlaybackIntent(action: ProgressActions): Boolean {
        // Only these actions count as playback intents. They gate both key-sequence tracking and
        // revealing hidden controls.
        return action is SeekTo ||
                action is SetVolume ||
                action is SetSpeed ||
                action is SetQuality ||
                action is Unmute
    }

    fun getSubtitleStrategy(): TvPlayerSubtitleRunStrategy = subtitleStrategy

    fun handleSubtitleAction(state: PlayerControls, error: String) {
        val stats = buildStatsSnapshot(state, error)
        if (stats != null) {
            stats.send()
            closeMenu()
            showState(PlayerState.Seeking)
        }
        MviExecutors.submitIfTrue(executionScope()) {
            if ((state as? PlayerControls.ContentState.ActiveContentState)?.let { ca ->
                    ca.error == null && isPausedBySystem()
                } == true) {
                setPausedBySystem(false)
                reloadStream()
            }
        }
    }

    private fun resolveSubtitleStrategy(): TvPlayerSubtitleRunStrategy {
        val rawValue = FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_SUBTITLES)
            ?.takeIf { it.isEnabled() }
            ?.stringValue()
        return if (rawValue != null) {
            // An unparsable toggle value and a disabled toggle both fall back to DEFAULT.
            TvPlayerSubtitleRunStrategy.parse(rawValue) ?: TvPlayerSubtitleRunStrategy.DEFAULT
        } else {
            TvPlayerSubtitleRunStrategy.DEFAULT
        }
    }

    inner class PlayerEventListener : one.video.player.c_2 {

        override fun a(player: OneVideoPlayer) {
            publishEvent(PlayerEvent.EnabledChanged(false))
            publishEvent(PlayerEvent.Prepared)
        }

        override fun b(player: OneVideoPlayer, track: c_2?) {
            publishTrackInfo(player, track)
        }

        override fun h(player: OneVideoPlayer) {
            onPlayerAttached(player)
        }

        override fun q(player: OneVideoPlayer) {
            onPlayerDetached(player)
            publishTrackInfo(player)
        }

        override fun s(
            e: OneVideoPlaybackException,
            source: ek0.q_2,
            player: OneVideoPlayer,
        ) {
            onPlayerError(e)
        }

        /**
         * This listener publishes PlayEnabledChanged only as true. It never resets it to false.
         */
        override fun v(player: OneVideoPlayer, isLoading: Boolean) {
            publishEvent(PlayerEvent.PlayerActiveChanged(isLoading))
            if (isLoading) {
                publishEvent(PlayerEvent.PlayEnabledChanged(true))
            }
        }

        fun publishTrackInfo(
            player: OneVideoPlayer,
            changedItem: c_2? = null,
        ) {
            // Width and height come from the changed track when one is given, and otherwise from
            // the player's current video info.
            player.l()?.let { info ->
                publishEvent(
                    PlayerEvent.UpdateVideoInfo(
                        id = info.c().orEmpty(),
                        bitrate = formatBitrateKb(info.a()),
                        subtitles = info.d(),
                        width = changedItem?.f() ?: info.m(),
                        height = changedItem?.e() ?: info.f(),
                    ),
                )
            }
            player.o()?.let { info ->
                publishEvent(
                    PlayerEvent.UpdateAudioInfo(
                        id = info.c().orEmpty(),
                        bitrate = formatBitrateKb(info.a()),
                    ),
                )
            }
        }
    }
}
