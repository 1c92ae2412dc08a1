package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import android.os.Handler
import android.os.Looper
import tvsettings.TvSettingsStorage as AutoplaySettings
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.extensions.orFalse
import com.vk.core.util.AppContextHolder
import com.vk.core.util.apiLevel
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.dto.common.AdSection
import com.vk.dto.common.InstreamAd
import com.vk.dto.common.VideoUrl
import com.vk.dto.common.VideoUrlStorage
import com.vk.dratavan.VideoTracker
import com.vk.dratavan.ad.AdAnalyticsData
import com.vk.dratavan.ad.AdState
import com.vk.log.L
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvMediaEpisode
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PlayerControls as PlayerOverlay
import com.vk.tv.features.player.presentation.PlayerControls.ContentState
import com.vk.tv.features.player.presentation.PlayerControls.StatusKind
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.SelectItem
import com.vk.tv.features.player.presentation.SelectTrackAction
import com.vk.tv.features.player.presentation.SetAutoplay
import com.vk.tv.features.player.presentation.SetDisplayStateAction
import com.vk.tv.features.player.presentation.SetVolumeAction
import com.vk.tv.features.player.presentation.ToggleAutoplaySetting
import com.vk.tv.features.player.presentation.ads.TvAdDelegate
import com.vk.tv.features.player.presentation.ads.VideoAdsSource
import com.vk.tv.features.player.presentation.utils.EpisodeFinder
import com.vk.tv.features.player.presentation.utils.PlayerLogger
import com.vk.tv.features.player.presentation.utils.SeekInfo
import com.vk.tv.features.player.presentation.utils.VideoTechBugReport
import com.vk.tv.features.player.presentation.utils.runConditionally
import com.vk.tv.features.player.presentation.utils.timelineThumbsOf
import com.vk.tv.features.player.presentation.utils.toTimelinePreview
import com.vk.tv.features.player.usecases.PlaybackSettingsBuilder
import com.vk.tv.features.player.usecases.TrackSelectionBuilder
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.util.isAdultRating
import com.vk.tv.utils.normalizeTitle
import contentlinks.contentRef
import identity.playerSessionId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.OpenParams
import one.video.player.OneVideoPlayer as k_2
import one.video.exo.m_2
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException
import owners.isUserId
import playersettings.TvSpeedController
import playersettings.TvTrackSelector
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import app.tv.repository.TvProfileRepository
import progress.calculateProgress
import timeline.ProgressState
import timeline.QualityOption
import timeline.SeekState
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TvVideoPlayerController(
    dispatcher: LoadingProps,
    context: Context,
    videoTracker: k_2,
    initialContent: TvVideo,
    val isPlaylistMode: Boolean,
    val authProvider: TvAuthBridge,
    val contentIdProvider: TvCatalogRepository,
    val resourceProvider: TvProfileRepository,
    val progressStore: TvPlayerPositionStore,
    val speedController: TvSpeedController,
    val trackSelector: TvTrackSelector,
    val adsDisabled: Boolean,
    val episodeCount: Int,
    val episodeIndex: Int,
    val hasPreviousOverride: Boolean,
    val analytics: PlayerLogger,
): TvPlayerBaseController<TvVideo>(
    dispatcher,
    context,
    videoTracker,
    initialContent,
    authProvider,
    contentIdProvider,
    resourceProvider,
    progressStore
) {

    /** Ads */
    private var adsController: TvAdDelegate? = null
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    private val controlsState = AtomicReference<ContentState.ActiveContentState.VideoContentState?>(null)
    private val scheduledTasks = ArrayList<m_2>()

    private val isCustomSwitchEnabled = lazyNone { TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_SWITCH.isEnabled() }
    private var lastPosition: Duration = Duration.ZERO

    // Ads are on when the toggle is enabled and the device API level reaches the toggle's threshold
    private val isAdsEnabled = lazy {
        val toggle = FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_ADS)
        val optInt = if (toggle != null) {
            val enabledToggle = if (toggle.isEnabled()) toggle else null
            if (enabledToggle != null) {
                val obj = enabledToggle.jsonValue()
                // When a JSON value exists, the threshold comes from optInt and not from the
                // fallback 26, so a missing key gives optInt's default. Example: threshold 26 with
                // API level 25 turns ads off.
                if (obj != null) obj.optInt("android_version_before_skip") else 26
            } else {
                26
            }
        } else {
            26
        }
        // A missing toggle always means no ads, whatever the API level.
        if (toggle != null) {
            toggle.isEnabled() && apiLevel() >= optInt
        } else {
            false
        }
    }

    companion object

    private fun isPlaylistEndReached(): Boolean {
        // The last item is reached when episodeIndex + 1 equals episodeCount. Example: count 5,
        // index 4.
        return TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS.isEnabled() && videoPlayer().c() &&
            episodeCount == episodeIndex + 1 && isPlaylistMode
    }

    private fun onReloadContentFail(error: Throwable) {
        analytics.onReloadFailed(playerSessionId(hashCode()))
    }

    private fun onReloadContentSuccess(container: TvMediaContainer) {
        analytics.onReloadSucceeded(playerSessionId(hashCode()))
        val tvMediaList = container.items(
            TvMediaContentType.Videos,
            TvMediaContentType.Streams
        )
        val list = ArrayList<TvPlayableContent>()
        for (o in tvMediaList) {
            if (o !is TvPlayableContent) continue
            list.add(o)
        }
        var item: TvPlayableContent? = null
        for (content in list) {
            if (content.id == content.id) {
                item = content
                break
            }
        }
        // If the current id is not among the playable items, nothing is shown and polling stops.
        if (item != null) {
            if (item.isUpcoming()) {
                publishEvent(PlayerEvent.Shown(StatusKind.ErrorVariantH))
                // Upcoming content is polled again after 10 seconds with this same callback. The
                // loop ends once the item is no longer upcoming, the reload fails, or the item is
                // missing from the result.
                reloadContent(
                    listOf(contentRef(content)),
                    10L.toDuration(DurationUnit.SECONDS),
                    ::onReloadContentSuccess,
                    ::onReloadContentFail
                )
            } else {
                setContent(item)
                openContent(
                    item,
                    OpenParams.Reloaded(tracksCount = tvMediaList.size)
                )
            }
        }
    }

    override fun pauseTickTimer(state: PlayerOverlay) {
        super.pauseTickTimer(state)
        if (state is ContentState.ActiveContentState && state.dialog == null) {
            scheduleControlsHide()
        }
        // compareAndSet clears the pending-restart flag before f1() is checked. The flag is
        // therefore consumed even when f1() is true and no restart happens.
        if (pendingRestart().compareAndSet(true, false) && !videoPlayer().isPrepared) {
            prepareStart()
            startPlayback(false)
        }
    }

    override fun hideSeekOverlay() {
        videoPlayer().pause()
    }

    override fun onPlaybackReset() {
        // Controls are shown before the base reset runs.
        showControls()
        super.onPlaybackReset()
    }

    override fun showSeekOverlay() {
        videoPlayer().resume()
    }

    override fun extraMenuItems(): List<PlayerOverlay.Settings2.SettingsItem> {
        return buildList {
            val trackSettings = TrackSelectionBuilder(videoPlayer()).build()
            if (trackSettings.items.isNotEmpty()) add(trackSettings)
            if (speedController.isSupported()) {
                val speedItem = PlaybackSettingsBuilder(videoPlayer(), speedController).build()
                add(speedItem)
            }

            val settingAutoplay = FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SETTING_AUTOPLAY)
            if (settingAutoplay) {
                val item = createAutoplaySetting()
                add(item)
            }
        }
    }

    override fun seekTo(position: Long) {
        videoPlayer().seek(position)
    }

    override fun onDestroy() {
        videoPlayer().stop(false)
        playerView().onDestroy()
        stopPositionUpdates()
        analytics.onDestroyed(contentRef(content), playerSessionId(hashCode()))
    }

    override fun onSeekProgress(position: Duration) {
        // Every seek step is persisted, so a later bindContent() resumes from the last seek.
        progressStore.savePosition(content.resource(), position)
        lastPosition = position
    }

    fun cancelScheduledTasks() {
        scheduledTasks.forEach { it.a() }
        // Cancelled tasks are removed so they are not cancelled again or kept alive.
        scheduledTasks.clear()
    }

    fun createAutoplaySetting(): PlayerOverlay.Settings2.Autoplay {
        return PlayerOverlay.Settings2.Autoplay(
            AutoplaySettings.autoplayEnabled(),
            isCustomSwitchOn()
        )
    }

    override fun buildStatsSnapshot(state: PlayerOverlay, cdnName: String): VideoTechBugReport? {
        // Without a source there is no report. playbackInfo is null until a controls state exists.
        val info = sourceInfo() ?: return null
        return VideoTechBugReport(
            info.autoPlay,
            info.loop,
            info.volume,
            controlsState.get()?.playbackInfo,
            cdnName
        )
    }

    fun getMainHandler(): Handler {
        return mainHandler.value
    }

    fun isCustomSwitchOn(): Boolean {
        return isCustomSwitchEnabled.value
    }

    fun startPlayback(clearSubtitleText: Boolean) {
        // Without a source this does nothing, not even the analytics event.
        val source = sourceInfo()?.source()
        if (source != null) {
            playerView().prepare()
            val player = videoPlayer()
            val track = trackSelector.selectedTrack()
            // The track is applied before the source is handed to the player.
            player.l1(track?.e())
            // Playback starts from the position in positionFlow, in milliseconds.
            player.z(source, positionFlow().value.inWholeMilliseconds, false)
            player.e(speedController.currentSpeed())
            setPlayingState(TvPlayerMediaControlsController.PlayingState.PLAY)
            // Muted autoplay starts silent and shows ErrorVariantB. Any other file plays at full
            // volume.
            if (videoFile()?.isMutedAutoplay == true) {
                player.setVolume(0.0f)
            } else {
                player.setVolume(1.0f)
            }
            val statusKind = if (videoFile()?.isMutedAutoplay == true) StatusKind.ErrorVariantB else null
            showControls(clearSubtitleText, status = statusKind)
            publishEvent(PlayerEvent.PlayerActive(true))
            if (statusKind != null) {
                publishEvent(PlayerEvent.Shown(statusKind))
            }
            val ref = contentRef(content)
            // A URL with no host is logged as an empty string.
            analytics.onPlaybackStarted(ref, source.b().host ?: "", playerSessionId(hashCode()))
        }
    }

    fun buildInstreamAd() {
        val file = videoFile() ?: return
        val ad = file.instreamAd?.let { instreamAd ->
            instreamAd.copy(
                params = instreamAd.params + listOf(
                    "autoplay" to file.autoplayFlag().orFalse().toString(),
                    "view" to "1",
                    "_SITEZONE" to "9"
                )
            )
        }
        // The ad source gets the file's full duration as its start time. Example: duration 600000
        // ms gives a startTime of 10 minutes.
        showInstreamAd(ad, file.duration.toDuration(DurationUnit.MILLISECONDS))
    }

    fun showInstreamAd(ad: InstreamAd?, startTime: Duration) {
        if (ad == null) return
        val context = AppContextHolder.appContext()
        val player = videoPlayer()
        // The lambda calls videoPlayer() on every read, so it reports the position of whichever player
        // is current then, not the one captured above.
        val positionProvider = VideoAdsSource(videoFile(), startTime) { videoPlayer().getCurrentPosition() }
        val analyticsData = AdAnalyticsData(
            String(),
            String(),
            authProvider.userId(),
            contentRef(content),
            VideoTracker.PlayerType.FULLSCREEN,
            videoFile()?.trackCode()
        )
        adsController = TvAdDelegate(
            context,
            ad,
            player,
            analyticsData,
            positionProvider
        )
    }

    fun updateControlsState(state: PlayerOverlay? = null) {
        val videoFile = videoFile() ?: return
        // Episode markers use whole seconds, so sub-second starts are truncated. Example: an
        // episode at 90.7 s in a 600 s video calls calculateProgress(90, 0, 600).
        val episodes = if (hasEpisodes()) {
            (content as TvVideo).episodes().map { episode ->
                calculateProgress(
                    episode.start().inWholeSeconds,
                    Duration.ZERO.inWholeSeconds,
                    content.duration().inWholeSeconds
                )
            }
        } else {
            emptyList()
        }
        val autoplayAvailable = isAuthorized() &&
            videoFile.canSubscribe &&
            isUserId(videoFile.ownerId) &&
            authProvider.userId() != videoFile.uploaderId &&
            !adsDisabled
        // This reads as (authorized and canLike) or full access, so full access grants likes even
        // without authorization. adsDisabled still overrides both.
        val likesAvailable = (isAuthorized() && videoFile.canLike || hasFullAccess()) && !adsDisabled
        val focusId = when (state) {
            is ContentState.ActiveContentState.VideoContentState -> state.focusId
            else -> PlayerFocusIds.defaultFocus()
        }
        val videoTitle = normalizeTitle(videoFile.title)
        val video = content
        val profile = profile()
        val adsAvailable = if (adsDisabled) false else true
        val autoplayToggle = if (isAuthorized() && videoFile.canAdd || hasFullAccess()) {
            !adsDisabled
        } else {
            false
        }
        val retryFocus = isStream()
        val navHandler = canOpenProfile()
        val nav = isAdultRating(content.ageRating())
        val certification = videoFile.isContentRestricted
        val restrictionLabel = videoFile.hasExtraInfo()
        val hasMultipleEpisodes = episodeCount > 1
        // Example: count 5 gives hasNext for index 3 but not index 4. A count of 0 never has a
        // next episode.
        val hasNextEpisode = episodeIndex < episodeCount - 1
        val hasPrevious = if (episodeIndex > 0 || hasPreviousOverride) true else false
        val showMomentsButton = hasFullAccess()
        val options = ContentState.ActiveContentState.ContentOptions(
            profile = profile,
            isBackAllowed = adsAvailable,
            isShuffleVisible = autoplayAvailable,
            isMyLikesVisible = likesAvailable,
            isAutoplayToggleVisible = autoplayToggle,
            isProfileVisible = navHandler,
            isFromRecentList = false,
            isRetryFailed = retryFocus,
            isPlaylistVisible = false,
            hasPrevious = hasPrevious,
            hasNext = hasNextEpisode,
            hasMultipleEpisodes = hasMultipleEpisodes,
            nextEpisodeTitle = null,
            prevEpisodeTitle = null,
            episodeCaption = null,
            certificationInfo = nav,
            network = certification,
            availabilityText = restrictionLabel,
            hasRelatedProducts = false,
            showMomentsButton = showMomentsButton
        )
        val progressState = ProgressState.Video(
            false,
            TvProgress.zero(),
            progressFlow().asStateFlow(),
            bufferFlow().asStateFlow(),
            episodes.toImmutableList()
        )
        val timelineState = positionFlow().asStateFlow()
        val timelineThumbs = episodeTitleFlow()
        val link = getSubtitleFlow()
        val likesState = favoriteFlag().get()
        val duration = content.duration()
        val selection = episodeIndex
        val currentEpisode = episodeIndex
        val playbackInfo = playbackInfo("Video")
        val hasAudienceNetwork = isPlaylistMode
        val activeState = ContentState.ActiveContentState.VideoContentState(
            isPlaylistMode = hasAudienceNetwork,
            isOverlayVisible = false,
            isControlsVisible = true,
            focusId = focusId,
            videoTitle = videoTitle,
            options = options,
            alertBanner = null,
            content = progressState,
            currentEpisodeNumber = selection,
            focusedEpisodeIndex = currentEpisode,
            playbackInfo = playbackInfo,
            video = video,
            duration = duration,
            zoomEnabled = false,
            timelineState = timelineState,
            timelineThumbs = timelineThumbs,
            multiAudioEnabled = likesState,
            subtitles = link,
            adsLabel = null,
            mediaId = null
        )
        // Only the cached state is replaced. Nothing is shown until showControls() or
        // updateState() uses it.
        controlsState.set(activeState)
    }

    fun isAdsEnabledCheck(): Boolean {
        return isAdsEnabled.value
    }

    fun handleControlsAction(
        state: ContentState.ActiveContentState.VideoContentState,
        status: StatusKind
    ) {
        if (status is StatusKind.ErrorVariantB) {
            // ErrorVariantB keeps the overlay and moves focus to the controls with the banner
            // cleared. Every other status hides the controls.
            val updated = state.copy(
                focusId = PlayerFocusIds.controlsFocus(),
                alertBanner = null
            )
            updateState(updated)
        } else {
            hideControls()
        }
    }

    override fun onPlayerReady() {
        analytics.onPlayerReady(playerSessionId(hashCode()))
        super.openContent(
            content,
            OpenParams.Next()
        )
    }

    fun scheduleDelayed(
        task: Runnable,
        delayMs: Long
    ) {
        // Tasks are dropped silently when the player is not a k_2.
        val controller = videoPlayer() as? k_2 ?: return
        val delayed = controller.W0(task, getMainHandler().looper)
        delayed.d(delayMs)
        // Every task is tracked so cancelScheduledTasks() can reach it on release or reschedule.
        scheduledTasks.add(delayed)
        delayed.b()
    }

    fun scheduleMidrollAds() {
        // Earlier tasks are cancelled first, so a repeated first-frame callback does not stack
        // duplicate midroll timers.
        cancelScheduledTasks()
        val offsets = adsController?.midrollOffsets() ?: return
        offsets.forEach { offset ->
            val delayMs = (offset * 1_000).toLong()
            scheduleDelayed(
                Runnable {
                    showMidrollAd(offset)
                },
                delayMs
            )
        }
    }

    override fun getSubtitleFlow(): StateFlow<String>? {
        // Subtitles are exposed only for streams that have captions.
        return if (isStream() && content.hasCaptions()) subtitleFlow().asStateFlow() else null
    }

    fun switchVideoUrl(url: VideoUrl) {
        val currentFile = videoFile() ?: return
        val nextStorage = VideoUrlStorage.Builder()
            .put(url, currentFile.urls.get(url))
            .build()
        // The new storage holds only the chosen URL. If the current file has no entry for it, the
        // storage is empty and nothing changes.
        if (nextStorage.isEmpty()) return
        val updatedFile = currentFile.copy()
        updatedFile.urls = nextStorage
        setSource(createSource(updatedFile, Duration.ZERO))
        // The source is replaced immediately, but reset and restart run only under the lifecycle
        // condition.
        MviExecutors.runConditionally(lifecycle()) {
            resetPlayer()
            proceedToPlayback()
        }
    }

    fun showMidrollAd(offset: Float) {
        val controller = adsController ?: return
        val isReady = controller.hasMidroll()
        if (isReady) {
            showAd(AdBreak(AdSection.MIDROLL, controller, offset))
        }
    }

    override fun reduceState(
        state: PlayerOverlay,
        event: PlayerEvent
    ): List<PlayerAction>? {
        if (state is ContentState.ActiveContentState.VideoContentState) {
            // The latest video controls state is mirrored asynchronously on the MVI executor. The
            // branches below patch this cached copy only while the overlay is not active, so it is
            // current when the controls are next shown.
            MviExecutors.execute { controlsState.set(state) }
        }
        return when {
            event is PlayerEvent.PlayEnabledChanged && state !is ContentState.ActiveContentState -> {
                // With no cached controls state the event is dropped. These branches return null,
                // so they emit no actions.
                val current = controlsState.get()
                if (current != null) {
                    controlsState.set(
                        current.copy(
                            options = current.options.copy(isPlaylistVisible = event.isEnabled)
                        )
                    )
                }
                null
            }
            event is PlayerEvent.PlayerActiveChanged && state !is ContentState.ActiveContentState -> {
                val current = controlsState.get()
                if (current != null) {
                    controlsState.set(
                        current.copy(
                            options = current.options.copy(hasRelatedProducts = event.isActive)
                        )
                    )
                }
                null
            }
            event is PlayerEvent.DualFlagsChanged && state !is ContentState.ActiveContentState -> {
                val current = controlsState.get()
                if (current != null) {
                    val multiAudioEnabled = event.multiAudioEnabled
                    controlsState.set(
                        current.copy(
                            zoomEnabled = event.zoomEnabled,
                            multiAudioEnabled = multiAudioEnabled
                        )
                    )
                }
                null
            }
            event is PlayerEvent.UpdateVideoInfo && state !is ContentState.ActiveContentState -> {
                val current = controlsState.get()
                if (current != null) {
                    val info = current.playbackInfo
                    // A null playbackInfo stays null. Codec details are only merged into an
                    // existing one.
                    val updatedInfo = if (info != null) {
                        val codecInfo = info.videoCodec
                        info.copy(
                            videoCodec = codecInfo.copy(
                                audioCodec = event.codec,
                                fps = event.fps,
                                bitrate = event.bitrate,
                                resolution = event.resolution
                            )
                        )
                    } else {
                        null
                    }
                    controlsState.set(current.copy(playbackInfo = updatedInfo))
                }
                null
            }
            event is PlayerEvent.UpdateAudioInfo && state !is ContentState.ActiveContentState -> {
                val current = controlsState.get()
                if (current != null) {
                    val info = current.playbackInfo
                    val updatedInfo = if (info != null) {
                        val audioInfo = info.audio
                        info.copy(
                            audio = audioInfo.copy(event.audioCodec, event.sampleRate)
                        )
                    } else {
                        null
                    }
                    controlsState.set(current.copy(playbackInfo = updatedInfo))
                }
                null
            }
            event is PlayerEvent.UpdateQuality && state !is ContentState.ActiveContentState -> {
                val current = controlsState.get()
                if (current != null) {
                    val info = current.playbackInfo
                    controlsState.set(
                        current.copy(
                            playbackInfo = info?.copy(isTurbo = event.quality.isTurbo)
                        )
                    )
                }
                null
            }
            else -> super.reduceState(
                state,
                event
            )
        }
    }

    fun subscribeAdState() {
        val controller = adsController
        if (controller != null) {
            val subscription = controller.stateObservable()
                .q0(VkExecutors.mainScheduler())
                .P0(
                    { state: AdState? ->
                        when (state) {
                            // These states wait. READY shows a preroll if there is one, and any
                            // other state, including null, continues to playback.
                            AdState.INITIALIZING, AdState.NOT_INITIALIZED -> Unit
                            AdState.READY -> {
                                if (controller.hasPreroll()) showAd(AdBreak(AdSection.PREROLL, controller))
                                else proceedToPlayback()
                            }
                            else -> proceedToPlayback()
                        }
                    },
                    { error: Throwable -> L.e(error) }
                )
            // The subscription is registered before load() so the states emitted by loading are
            // observed.
            subscription.addTo(disposables())
            controller.load()
        } else {
            proceedToPlayback()
        }
    }

    override fun onStateAndIntent(
        state: PlayerOverlay,
        action: PlayerAction
    ) {
        when (action) {
            is SelectItem -> {
                if (state !is ContentState.ActiveContentState.VideoContentState) return
                handleControlsAction(state, action.status)
            }
            is SetDisplayStateAction -> {
                val option = action.option
                if (option is QualityOption.Url) {
                    switchVideoUrl(option.url)
                }
            }
            is SetVolumeAction -> {
                speedController.setSpeed(action.speed)
                onSpeedSelected(state, action.speed)
            }
            is SelectTrackAction -> {
                trackSelector.selectTrack(action.track)
                onTrackSelected(state, action.track)
            }
            is SetAutoplay -> {
                if (action.enabled) {
                    // Enabling remembers the current speed, and disabling restores it.
                    emitState(PlayerState2.Released)
                    speedController.rememberSpeed(videoPlayer().d())
                } else {
                    emitState(PlayerState2.Stopped)
                    speedController.restoreSpeed()
                }
                onSpeedBoostChanged(state, action.enabled)
            }
            is ToggleAutoplaySetting -> {
                AutoplaySettings.save(action.enabled)
                // The emitted state follows the stored setting read back after writing, not
                // action.enabled directly.
                if (AutoplaySettings.autoplayEnabled()) {
                    emitState(PlayerState2.Playing)
                } else {
                    emitState(PlayerState2.Loading)
                }
            }
            else -> super.onStateAndIntent(
                state,
                action
            )
        }
    }

    override fun episodes(): List<TvMediaEpisode> {
        return if (hasEpisodes()) (content as TvVideo).episodes() else emptyList()
    }

    override fun release() {
        // The ad delegate is released and nulled before the timers are cancelled. A midroll task
        // that fires in between finds no controller and returns in showMidrollAd().
        adsController?.release()
        adsController = null
        super.release()
        cancelScheduledTasks()
        speedController.reset()
        analytics.onReleased(contentRef(content), playerSessionId(hashCode()))
    }

    override fun pause() {
        videoPlayer().pause()
        setPlayingState(TvPlayerMediaControlsController.PlayingState.PAUSE)
        publishEvent(PlayerEvent.PlayerActive(false))
    }

    override fun bindContent() {
        // This cast assumes content is a TvVideo; any other type throws.
        val episodes = (content as TvVideo).episodes()
        val isEmptyResult = episodes.isEmpty()
        val resultFinder = if (!isEmptyResult && hasEpisodes()) EpisodeFinder((content as TvVideo).episodes()) else null
        setEpisodeFinder(resultFinder)
        bufferFlow().value = TvProgress.zero()
        positionFlow().value = progressStore.getPosition(content.resource())
        // Progress is computed only for a positive duration and a stored position within [0,
        // duration]. Otherwise it is 0. Example: 30 s of 120 s calls calculateProgress(30000, 0,
        // 120000).
        val progress = if (content.duration() > Duration.ZERO) {
            val position = positionFlow().value
            if (position >= Duration.ZERO && position <= content.duration()) {
                calculateProgress(
                    positionFlow().value.coerceAtMost(content.duration()).inWholeMilliseconds,
                    Duration.ZERO.inWholeMilliseconds,
                    content.duration().inWholeMilliseconds
                )
            } else {
                TvProgress(0.0f)
            }
        } else {
            TvProgress(0.0f)
        }
        progressFlow().value = progress
        // With no episode finder, the title is an empty string.
        episodeTitleFlow().value = episodeFinder()?.findAt(Duration.ZERO)?.title() ?: String()
        val resource = content.resource()
        if (resource is TvVideoResource) {
            setPreview(content.preview())
            setVideoFile(resource.videoFile())
            // Upcoming content gets a preview and file but no source here.
            if (!content.isUpcoming()) {
                lastPosition = progressStore.getPosition(content.resource())
                setSource(createSource(resource.videoFile(), lastPosition))
            }
        }
        val timeline = timelineThumbsOf(content)
        val value = timeline?.let { toTimelinePreview(it, content.duration()) }
        setTimelinePreview(value)
        analytics.onContentBound(contentRef(content), playerSessionId(hashCode()))
    }

    override fun onPlayPauseClicked() {
        analytics.onPlayPauseClicked(playerSessionId(hashCode()))
        // At the playlist end, the play button opens the details instead of toggling playback.
        if (isPlaylistEndReached()) {
            openContent(content, OpenParams.PlaylistDetails)
            return
        }
        if (videoPlayer().f1() || !videoPlayer().j()) {
            // When f1() is false, playback is prepared and started from scratch. Otherwise the
            // button toggles between pause and resume.
            if (!videoPlayer().isPrepared) {
                prepareStart()
                startPlayback(clearSubtitleText = true)
            } else if (videoPlayer().isPlaying()) {
                videoPlayer().pause()
                setPlayingState(TvPlayerMediaControlsController.PlayingState.PAUSE)
                publishEvent(PlayerEvent.PlayerActive(false))
            } else {
                videoPlayer().resume()
                setPlayingState(TvPlayerMediaControlsController.PlayingState.PLAY)
                publishEvent(PlayerEvent.PlayerActive(true))
            }
        }
    }

    override fun resume() {
        // Calling this while already playing does nothing and dispatches no event.
        if (!videoPlayer().isPlaying()) {
            videoPlayer().resume()
            setPlayingState(TvPlayerMediaControlsController.PlayingState.PLAY)
            publishEvent(PlayerEvent.PlayerActive(true))
        }
    }

    override fun stop(controls: PlayerOverlay) {
        super.stop(controls)
        // Outside an active state, an error is closed first and the controls are shown hidden. The
        // player is stopped in every case.
        if (controls !is ContentState.ActiveContentState) {
            if (controls is ContentState.ErrorState) {
                closeError(controls, false)
            }
            showControls(false)
            publishEvent(PlayerEvent.Retried)
        }
        videoPlayer().stop(false)
        setPlayingState(TvPlayerMediaControlsController.PlayingState.STOP)
        stopPositionUpdates()
    }

    override fun createProgressState(seek: SeekInfo): ProgressState {
        val markers = if (hasEpisodes()) {
            (content as TvVideo).episodes().map { episode ->
                calculateProgress(
                    episode.start().inWholeSeconds,
                    Duration.ZERO.inWholeSeconds,
                    content.duration().inWholeSeconds
                )
            }
        } else {
            emptyList()
        }
        return ProgressState.Video(
            true,
            seek.progress,
            progressFlow().asStateFlow(),
            bufferFlow().asStateFlow(),
            markers.toImmutableList()
        )
    }

    override fun start(state: PlayerOverlay) {
        analytics.onAttached(contentRef(content), playerSessionId(hashCode()))

        // Subtitle text is cleared only when an active overlay is visible.
        val setupMode = if (state is ContentState.ActiveContentState) state.isVisible else false

        updateControlsState(state)
        hideStatus()
        prepareStart()
        startPlayback(clearSubtitleText = setupMode)
    }

    override fun seekState(): SeekState {
        return SeekState.Reset
    }

    override fun onBuffering(player: OneVideoPlayer) {
        publishEvent(PlayerEvent.PlayEnabledChanged(!player.j()))
    }

    override fun load() {
        analytics.onLoadStarted(contentRef(content), playerSessionId(hashCode()))
        val gate = content.restriction()
        // A blocked restriction returns before the load-finished analytics event.
        if (gate != null && !gate.isAllowed()) {
            showRestriction(gate.title, gate.description())
            return
        }
        if (sourceInfo() != null) {
            val adsOn = isAdsEnabledCheck()
            if (adsOn) {
                MviExecutors.runConditionally(lifecycle()) {
                    // buildInstreamAd() must run before subscribeAdState(), which reads
                    // adsController. With no instream ad, the controller is never created and
                    // playback proceeds directly.
                    buildInstreamAd()
                    subscribeAdState()
                }
            } else {
                proceedToPlayback()
            }
        } else {
            // Without a source, upcoming content shows ErrorVariantH and starts the 10-second
            // reload polling. Anything else shows ErrorVariantC and does not retry.
            val state = if (content.isUpcoming()) StatusKind.ErrorVariantH else StatusKind.ErrorVariantC
            awaitingFirstFrame().set(false)
            setLoading(false)
            updateControlsState()
            showControls(true, status = state)
            if (content.isUpcoming()) {
                reloadContent(
                    listOf(contentRef(content)),
                    10L.toDuration(DurationUnit.SECONDS),
                    ::onReloadContentSuccess,
                    ::onReloadContentFail
                )
            }
        }
        analytics.onLoadFinished(contentRef(content), playerSessionId(hashCode()))
    }

    override fun onFirstFrameRendered(player: OneVideoPlayer) {
        publishEvent(PlayerEvent.PlayEnabledChanged(true))
        publishEvent(PlayerEvent.HiddenChanged(true))
        onFirstFrame()
        publishEvent(PlayerEvent.ReadyChanged(true))
        // Midrolls are scheduled on every first frame, but only with ads enabled and a midroll
        // available.
        if (isAdsEnabledCheck() && adsController?.hasMidroll() == true) {
            scheduleMidrollAds()
        }
    }

    override fun showControls(show: Boolean, focusId: FocusKey?, status: StatusKind?) {
        // controlsState is filled by updateControlsState() or reduceState(). Until then this
        // returns without showing anything, which is why start() and load() build the controls
        // state first.
        val current = controlsState.get() ?: return
        // ErrorVariantB is not in the exclusion list below, so it counts as needing action. That
        // means it takes the status focus and gets no auto-hide. Only a null status reaches
        // controlsFocus().
        val mutedOrNoStatus = status is StatusKind.ErrorVariantB || status == null
        val needsAction = !(status is StatusKind.ErrorVariantH ||
            status is StatusKind.ErrorVariantG ||
            status == null)
        // Focus priority: an explicit focusId wins. Next, any status other than H, G or null gets
        // the status focus. A null status gets the controls focus. H and G get the default focus.
        val target = focusId ?: when {
            needsAction -> PlayerFocusIds.statusFocus()
            mutedOrNoStatus -> PlayerFocusIds.controlsFocus()
            else -> PlayerFocusIds.defaultFocus()
        }
        val retryFocus = isStream() && mutedOrNoStatus
        val options = current.options.copy(isRetryFailed = retryFocus)
        val updated = current.copy(
            isOverlayVisible = show,
            focusId = target,
            options = options,
            alertBanner = status
        )
        updateState(updated)
        // Auto-hide is scheduled only for a visible overlay whose status needs no action, so an
        // actionable banner stays on screen.
        if (show && !needsAction) {
            scheduleControlsHide()
        }
    }

    override fun onPlaybackError(error: OneVideoPlaybackException) {
        stopPositionUpdates()
        L.e(error)
        // Retryable errors go back to loading and playback. Others clear the first-frame wait and
        // surface a status.
        if (shouldRetry(error)) {
            setLoading(true)
            proceedToPlayback()
        } else {
            awaitingFirstFrame().set(false)
            publishEvent(PlayerEvent.Shown(statusFor(error), error.errorCode))
            reportError(error)
        }
    }

    override fun onPlaybackCompleted(position: Duration) {
        super.onPlaybackCompleted(position)
        analytics.onCompleted(contentRef(content), playerSessionId(hashCode()))
        // The finishing position is saved before any ad or next item is opened.
        progressStore.savePosition(content.resource(), position)
        val controller = adsController
        // A postroll is shown first and the next content is not opened here. At the end of a
        // playlist, playback stops without opening anything.
        if (controller != null && controller.hasPostroll()) {
            showAd(AdBreak(AdSection.POSTROLL, controller))
        } else {
            val content = content
            if (isPlaylistEndReached()) {
                return
            }
            openContent(content, OpenParams.Next())
        }
    }

    override fun isPlaying(): Boolean {
        return videoPlayer().isPlaying()
    }
}
