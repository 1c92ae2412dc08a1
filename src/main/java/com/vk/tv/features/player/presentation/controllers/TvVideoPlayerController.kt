/*
 * Drives full-screen playback of one video or playlist episode on the TV player: it binds the
 * content to a player, starts, pauses and stops it, inserts preroll, midroll and postroll ad
 * breaks, and keeps the on-screen controls state. The usual order is bindContent, which restores
 * the saved position and loads a player, then load, which either shows an error state or goes
 * through the ad delegate to startPlayback, then start or user actions. The shared state is a
 * cached VideoContentState in videoControls: updateControlsState builds it, reduceState and
 * showControls edit it, and showControls publishes it. While playing, a one-second ticker copies
 * the player's position, progress and buffer into state flows that the progress bar reads. release
 * ends the ticker, the scheduled midroll tasks and the ad delegate, while stop and onDestroy end
 * only the ticker and the player.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import tvsettings.TvSettingsStorage
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import extensions.orFalse
import com.vk.core.util.AppContextHolder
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
import com.vk.tv.features.player.presentation.PlayerControl
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerControls.ContentState
import com.vk.tv.features.player.presentation.PlayerControls.ErrorState
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.SelectItem
import com.vk.tv.features.player.presentation.SelectTrackAction
import com.vk.tv.features.player.presentation.SetAutoplay
import com.vk.tv.features.player.presentation.SetDisplayStateAction
import com.vk.tv.features.player.presentation.SpeedSelected
import com.vk.tv.features.player.presentation.ControlsAction
import com.vk.tv.features.player.presentation.ads.TvAdDelegate
import com.vk.tv.features.player.presentation.ads.VideoAdsSource
import com.vk.tv.features.player.presentation.utils.EpisodeFinder
import com.vk.tv.features.player.presentation.utils.PlayerLogger
import com.vk.tv.features.player.presentation.utils.VideoTechBugReport
import com.vk.tv.features.player.presentation.utils.submitIfTrue
import com.vk.tv.features.player.presentation.utils.getTimelineThumbs
import com.vk.tv.features.player.presentation.utils.toThumbsInfo
import com.vk.tv.features.player.usecases.PlaybackSettingsBuilder
import com.vk.tv.features.player.usecases.TrackSelectionBuilder
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.utils.normalizeWhitespace
import mapping.ContentKeys.of as contentRef
import ids.ObjectIds.of as playerSessionId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import playeractions.PlayerControlAction
import video.player.PlayerWrapper
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException
import com.vk.tv.domain.model.media.profile.TvGroup
import settings.TvPlayerSettings
import settings.TvSubtitleSettings
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import app.tv.repository.TvProfileRepository
import math.calculateProgress
import app.tv.timeline.TvProgressState
import app.tv.timeline.VideoSourceProvider
import app.tv.timeline.TvSeekState
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import app.tv.timeline.SegmentTimeline
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TvVideoPlayerController(
    dispatcher: PlayerCallbacks,
    context: Context,
    player: OneVideoPlayer,
    initialContent: TvVideo,
    val isPlaylistMode: Boolean,
    val authProvider: TvAuthBridge,
    val catalogRepository: TvCatalogRepository,
    val profileRepository: TvProfileRepository,
    val progressStore: TvPlayerPositionStore,
    val speedController: TvPlayerSettings,
    val trackSelector: TvSubtitleSettings,
    val adsDisabled: Boolean,
    val episodeCount: Int,
    val episodeIndex: Int,
    val hasPreviousOverride: Boolean,
    val analytics: PlayerLogger,
): TvPlayerBaseController<TvVideo>(
    dispatcher,
    context,
    player,
    initialContent,
    authProvider,
    catalogRepository,
    profileRepository,
    progressStore
) {

    /** Ads */
    private var adsController: TvAdDelegate? = null
    /**
     * Created on first use; scheduleDelayed hands this handler's main looper to each midroll
     * message.
     */
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Last known controls state for video content. It is atomic because reduceState writes it
     * through the state-thread executor while showControls and player callbacks read and copy it;
     * null means no controls were built yet, and showControls then does nothing.
     */
    private val videoControls = AtomicReference<ContentState.ActiveContentState.VideoContentState?>(null)
    /**
     * Midroll messages created by scheduleDelayed; cancelScheduledTasks cancels and empties them,
     * so each rescheduling starts from an empty list.
     */
    private val scheduledTasks = ArrayList<PlayerWrapper>()

    /**
     * Read from the feature toggle once, on first access, then cached for the controller's life;
     * createAutoplaySetting passes it on.
     */
    private val isCustomSwitchEnabled = lazyNone { TvAppFeatures.Type.FEATURE_SMART_TV_CUSTOM_SWITCH.isEnabled() }
    /**
     * Position restored from the store in bindContent and updated by onSeekProgress; bindContent
     * uses it as the start offset of the player it loads.
     */
    private var lastPosition: Duration = Duration.ZERO

    /** The content's position, progress and buffer, and the episode title at the position. */
    private val positionFlow = MutableStateFlow(Duration.ZERO)
    private val progressFlow = MutableStateFlow(TvProgress(0f))
    private val bufferFlow = MutableStateFlow(TvProgress(0f))
    private val episodeTitleFlow = MutableStateFlow(String())
    private val subtitleFlow = MutableStateFlow(String())
    /**
     * Built in bindContent only when the content has episodes; the ticker and bindContent look up
     * the episode title through it and fall back to an empty string when it is null.
     */
    private var episodeFinder: EpisodeFinder? = null
    /**
     * Thumbnail strip info derived from the content timeline in bindContent; null when the content
     * has none.
     */
    private var timelinePreview: SegmentTimeline? = null

    /** Set while playback is to start again once the screen is back; while the first frame is awaited. */
    private val pendingRestart = AtomicBoolean(false)
    private val awaitingFirstFrame = AtomicBoolean(false)

    // Ads are on when the toggle is enabled and the device API level reaches the toggle's threshold
    private val isAdsEnabled = lazy {
        // Worked cases: no toggle gives false; a disabled toggle gives false; an enabled toggle
        // with params takes the threshold from its android_version_before_skip entry, so a
        // threshold of 28 on a device at API 26 gives false; an enabled toggle without params uses
        // 26.
        val toggle = FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_ADS)
        val optInt = if (toggle != null) {
            val enabledToggle = if (toggle.isEnabled()) toggle else null
            if (enabledToggle != null) {
                val obj = enabledToggle.params
                if (obj != null) obj.optInt("android_version_before_skip") else 26
            } else {
                26
            }
        } else {
            26
        }
        if (toggle != null) {
            toggle.isEnabled() && Build.VERSION.SDK_INT >= optInt
        } else {
            false
        }
    }

    companion object

    /**
     * True only when the playlist-details toggle is on, the player has ended, this is the last
     * episode and playlist mode is set. For example episodeCount 5 with episodeIndex 4 passes the
     * count check, while episodeIndex 3 does not.
     */
    private fun isPlaylistEndReached(): Boolean {
        return TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS.isEnabled() && videoPlayer().isEnded() &&
            episodeCount == episodeIndex + 1 && isPlaylistMode
    }

    /**
     * Only logs the failure with this controller's session id; the upcoming-content reload loop
     * stops here.
     */
    fun onReloadContentFail(error: Throwable) {
        analytics.logReloadFailed(playerSessionId(hashCode()))
    }

    /** A controls patch goes to the owner's store as it is. */
    fun sendPatch(patch: PlayerControl) = publishEvent(patch)

    /**
     * Reload callback: keeps only playable items of the video and stream kinds, looks for the one
     * whose id matches the current content, and does nothing if it is absent. Still-upcoming
     * content shows a failed status and schedules another reload with the same callbacks, so the
     * check repeats until it goes live or a reload fails; otherwise the fresh item is opened as a
     * selection, with the list size as the count.
     */
    fun onReloadContentSuccess(container: TvMediaContainer) {
        analytics.logReloadSucceeded(playerSessionId(hashCode()))
        val tvMediaList = container.getMedia(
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
            if (content.id == this.content.id) {
                item = content
                break
            }
        }
        if (item != null) {
            if (item.isUpcoming()) {
                publishEvent(PlayerAction.StatusChanged(PlayerControls.StatusKind.Failed))
                loadContainers(
                    listOf(contentRef(content)),
                    10L,
                    ::onReloadContentSuccess,
                    ::onReloadContentFail
                )
            } else {
                openContent(
                    item,
                    PlayerControlAction.Select(null, tvMediaList.size)
                )
            }
        }
    }

    /**
     * Base handling runs first. An active content state gets its auto-hide timer restarted. The
     * restart flag is cleared with compareAndSet, so one pending restart starts playback at most
     * once, and only when the player is not already prepared.
     */
    override fun onResumed(state: PlayerControls) {
        super.onResumed(state)
        if (state is ContentState.ActiveContentState) {
            scheduleHide()
        }
        if (pendingRestart.compareAndSet(true, false) && !videoPlayer().isPrepared) {
            prepareStart()
            startPlayback(false)
        }
    }

    /**
     * Resumes the player directly, without changing playingState or publishing PlayerActive as
     * resume() does.
     */
    fun hideSeekOverlay() {
        videoPlayer().resume()
    }

    /**
     * Controls are shown before the base reset runs.
     */
    override fun onPlaybackReset() {
        showControls()
        super.onPlaybackReset()
    }

    /**
     * Pairs with hideSeekOverlay: pauses the player while the seek overlay is open, leaving
     * playingState as it was.
     */
    fun showSeekOverlay() {
        videoPlayer().pause()
    }

    /**
     * Settings entries in display order: audio tracks only when the player offers any, playback
     * speed only when the speed controller supports it, and autoplay only when its toggle is on.
     * With none of these the list is empty.
     */
    override fun extraMenuItems(): List<PlayerControls.Settings.SettingsItem> {
        return buildList {
            val trackSettings = TrackSelectionBuilder(videoPlayer()).buildTrackSelection()
            if (trackSettings.availableTracks.isNotEmpty()) add(trackSettings)
            if (speedController.isSupported()) {
                val speedItem = PlaybackSettingsBuilder(videoPlayer(), speedController).buildPlaybackSettings()
                add(speedItem)
            }

            val settingAutoplay = FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SETTING_AUTOPLAY)
            if (settingAutoplay) {
                val item = createAutoplaySetting()
                add(item)
            }
        }
    }

    fun seekTo(position: Long) {
        videoPlayer().seek(position)
    }

    /**
     * Stops the player and the position ticker and logs; unlike release it leaves the ad delegate,
     * scheduled midrolls and speed settings as they are.
     */
    fun onDestroy() {
        videoPlayer().stop(false)
        stopPositionUpdates()
        analytics.logControllerDestroy(contentRef(content), playerSessionId(hashCode()))
    }

    /**
     * Stores the seek position per resource, so the next bindContent for the same resource
     * restores it into positionFlow and lastPosition.
     */
    fun onSeekProgress(position: Duration) {
        progressStore.savePosition(content.resource, position)
        lastPosition = position
    }

    fun cancelScheduledTasks() {
        scheduledTasks.forEach { it.cancel() }
        scheduledTasks.clear()
    }

    /**
     * Combines the stored autoplay setting with the cached custom-switch toggle.
     */
    fun createAutoplaySetting(): PlayerControls.Settings.Autoplay {
        return PlayerControls.Settings.Autoplay(
            TvSettingsStorage.autoplayEnabled(),
            isCustomSwitchOn()
        )
    }

    /**
     * Returns null when the player has no source. Debug data is attached only when the state is a
     * content item; other states pass null.
     */
    override fun buildStatsSnapshot(state: PlayerControls, report: String): VideoTechBugReport? {
        val source = getPlayerSource() ?: return null
        return VideoTechBugReport(
            source.title.orEmpty(),
            source.attempt,
            source.startTimeFast,
            (state as? ContentState.ContentItem)?.debug,
            report
        )
    }

    fun getMainHandler(): Handler {
        return mainHandler.value
    }

    fun isCustomSwitchOn(): Boolean {
        return isCustomSwitchEnabled.value
    }

    /**
     * Does nothing when there is no manifest source. The saved audio track is selected before play
     * so the stream starts on it, and playback starts from positionFlow, which bindContent seeded
     * from the store and the ticker keeps current; speed is set once play has begun. The controls
     * are shown, PlayerActive(true) is published, and the log gets the source host or an empty
     * string.
     */
    fun startPlayback(clearSubtitleText: Boolean) {
        val source = getPlayerSource()?.manifestSource
        if (source != null) {
            val player = videoPlayer()
            val track = trackSelector.selectedTrack()
            track?.let(player::selectAudioTrack)
            player.play(source, positionFlow.value.inWholeMilliseconds, false)
            player.setPlaybackSpeed(speedController.currentSpeed())
            playingState = PlayingState.PLAY
            startPositionUpdates()
            // A muted player starts silent and shows that it is muted. Any other plays at full
            // volume.
            val muted = player.volume == 0f
            if (muted) {
                player.setVolume(0.0f)
            } else {
                player.setVolume(1.0f)
            }
            showControls(clearSubtitleText)
            publishEvent(PlayerEvent.PlayerActive(true))
            if (muted) {
                publishEvent(PlayerAction.Muted(true))
            }
            val ref = contentRef(content)
            analytics.logControllerSourcePlay(ref, source.uri.host ?: "", playerSessionId(hashCode()))
        }
    }

    /**
     * Returns without an ad when there is no video file. When the file carries an instream ad, a
     * copy gets the autoplay setting and fixed view parameters appended to its params; with no
     * instream ad, ad is null and showInstreamAd returns at once. The file's duration, read as
     * milliseconds, becomes the ad start time.
     */
    fun buildInstreamAd() {
        val file = getVideoFile() ?: return
        val ad = file.instreamAd?.let { instreamAd ->
            instreamAd.copy(
                params = instreamAd.params + listOf(
                    "autoplay" to TvSettingsStorage.autoplayEnabled().toString(),
                    "view" to "1",
                    "_SITEZONE" to "9"
                )
            )
        }
        showInstreamAd(ad, file.duration.toDuration(DurationUnit.MILLISECONDS))
    }

    /**
     * Builds the ad delegate and stores it in adsController; nothing happens without an ad or a
     * video file. subscribeAdState must run next, since it subscribes to the delegate and calls
     * initAds.
     */
    fun showInstreamAd(ad: InstreamAd?, startTime: Duration) {
        if (ad == null) return
        val context = AppContextHolder.appContext
        val player = videoPlayer()
        // The lambda calls videoPlayer() on every read, so it reports the position of whichever player
        // is current then, not the one captured above.
        val positionProvider = VideoAdsSource(getVideoFile() ?: return, startTime) { videoPlayer().currentPosition }
        val analyticsData = AdAnalyticsData(
            String(),
            String(),
            authProvider.getUserId(),
            contentRef(content),
            VideoTracker.PlayerType.FULLSCREEN,
            getVideoFile()?.trackCode
        )
        adsController = TvAdDelegate(
            context,
            ad,
            player,
            analyticsData,
            positionProvider
        )
    }

    /**
     * Rebuilds the cached video controls state from the current file and player and stores it
     * without publishing; showControls publishes it later. Returns without change when there is no
     * video file.
     */
    fun updateControlsState(state: PlayerControls? = null) {
        val videoFile = getVideoFile() ?: return
        // Episode markers: each start and the duration go to calculateProgress in whole seconds,
        // so a start of 1.9 s counts as 1.
        val episodes = if (hasEpisodes()) {
            (content as TvVideo).episodes().map { episode ->
                TvProgress(calculateProgress(
                    episode.start.inWholeSeconds,
                    Duration.ZERO.inWholeSeconds,
                    content.duration.inWholeSeconds
                ))
            }
        } else {
            emptyList()
        }
        // Subscribing is offered to a signed-in viewer for a user's video that is not their own.
        val autoplayAvailable = authorizedFlag().get() &&
            videoFile.canSubscribe &&
            videoFile.ownerId.value > 0 &&
            authProvider.getUserId() != videoFile.ownerId &&
            !adsDisabled
        // Favorites are shown only to a signed-in viewer on a likeable file when ads are not
        // disabled.
        val likesAvailable = authorizedFlag().get() && videoFile.canLike && !adsDisabled
        // A refresh from a video state keeps its focus; any other state starts at the initial key.
        val focusId = when (state) {
            is ContentState.ActiveContentState.VideoContentState -> state.focusKey
            else -> PlayerFocusIds.initialKey
        }
        // With episodeCount 5, index 3 gives 3 < 4 and so a next episode; index 4 gives none. A
        // previous episode exists from index 1 on, or at index 0 when hasPreviousOverride is set.
        val hasNextEpisode = episodeIndex < episodeCount - 1
        val hasPrevious = if (episodeIndex > 0 || hasPreviousOverride) true else false
        // Mute is read from the player volume, so only a volume of exactly 0 counts as muted.
        val muted = videoPlayer().volume == 0f
        val options = ContentState.ActiveContentState.Options(
            isMuted = muted,
            isVolumeMuted = muted,
            isMinimized = false,
            showSeek = true,
            isLoading = false,
            isMidRollVisible = false,
            subtitle = null,
            isSubtitleConfigured = false,
            subtitleEnabled = videoPlayer().selectedTextTrack != null,
            profile = (content.owner as? TvGroup)?.subscribed?.takeIf { autoplayAvailable },
            favorite = content.favorite.takeIf { likesAvailable }
        )
        // Progress and buffer are the live flows the ticker writes; the first flag is false here,
        // while createProgressState builds the same shape with true and a seek value.
        val progressState = TvProgressState.Video(
            false,
            TvProgress(0f),
            progressFlow.asStateFlow(),
            bufferFlow.asStateFlow(),
            episodes.toImmutableList()
        )
        // The state starts hidden with no status, so showControls decides visibility, focus and
        // status when it publishes.
        val activeState = ContentState.ActiveContentState.VideoContentState(
            currentIndex = episodeIndex,
            playlistFocusIndex = episodeIndex,
            selectedIndex = episodeIndex,
            isVisible = false,
            focusKey = focusId,
            status = null,
            playEnabled = true,
            options = options,
            progress = progressState,
            duration = content.duration,
            muted = muted,
            bufferingDots = false,
            info = null,
            interactive = null,
            navigation = ContentState.ActiveContentState.VideoContentState.Navigation(hasNextEpisode, hasPrevious),
            isDetailsAvailable = isPlaylistMode
        )
        videoControls.set(activeState)
    }

    fun isAdsEnabledCheck(): Boolean {
        return isAdsEnabled.value
    }

    /**
     * A no-connection status is dismissed by clearing it and moving focus to play/pause; any other
     * status hides the controls.
     */
    fun handleControlsAction(
        state: ContentState.ActiveContentState.VideoContentState,
        status: ErrorState
    ) {
        if (status is ErrorState.NoConnection) {
            val updated = state.copy(
                focusKey = PlayerFocusIds.playPauseFocus,
                status = null
            )
            updateState(updated)
        } else {
            hidePrimaryControls()
        }
    }

    override fun showPrimaryControls() = showControls(true)

    override fun hidePrimaryControls() = showControls(false)

    /**
     * Stops the player with true, then plays the same source again through proceedToPlayback.
     */
    override fun reloadStream() {
        resetPlayer()
        proceedToPlayback()
    }

    /**
     * An external focus key wins over the default one; the controls are shown with it.
     */
    override fun preparePlayableControlsState(isKeyboardMode: Boolean, defaultFocus: FocusKey?, externalFocus: FocusKey?) {
        showControls(true, focusId = externalFocus ?: defaultFocus)
    }

    /** Plays the bound source: after the ads, or at once without them. */
    private fun proceedToPlayback() = startPlayback(clearSubtitleText = false)

    private fun resetPlayer() = videoPlayer().stop(true)

    /**
     * True only with the episodes feature on and a non-empty episode list; the cast throws for
     * content that is not a TvVideo.
     */
    private fun hasEpisodes(): Boolean = isEpisodesEnabled() && (content as TvVideo).episodes().isNotEmpty()

    /**
     * Logs readiness, then opens the current content through the base class with a non-forced Next
     * action.
     */
    fun onPlayerReady() {
        analytics.logControllerReady(playerSessionId(hashCode()))
        super.openContent(
            content,
            PlayerControlAction.Next(force = false)
        )
    }

    /**
     * Creates a player message that runs task on the main looper, sets delayMs on it through
     * seekTo, keeps it in scheduledTasks so it can be cancelled, and prepares it last.
     */
    fun scheduleDelayed(
        task: Runnable,
        delayMs: Long
    ) {
        val delayed = videoPlayer().createMessage(task, getMainHandler().looper)
        delayed.seekTo(delayMs)
        scheduledTasks.add(delayed)
        delayed.prepare()
    }

    /**
     * Earlier midroll messages are cancelled first, so calling this again does not leave
     * duplicates; with no ad delegate it returns right after the cancel. Each offset is in seconds
     * and becomes milliseconds, for example 30.5 gives 30500, and fractions below a millisecond
     * are dropped by toLong.
     */
    fun scheduleMidrollAds() {
        cancelScheduledTasks()
        val offsets = adsController?.getRemainingMidrolls() ?: return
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

    /**
     * The subtitle flow is offered only for live files whose player has text tracks; otherwise the
     * result is null.
     */
    fun getSubtitleFlow(): StateFlow<String>? {
        return if (getVideoFile()?.live == true && videoPlayer().textTracks.isNotEmpty()) subtitleFlow.asStateFlow() else null
    }

    /**
     * Switches quality: a new storage holds only the chosen URL, taken from the current file's
     * storage, and an empty result drops the switch. Otherwise a copy of the file with that
     * storage gets a new player loaded at 0, and the reset and replay are handed to submitIfTrue
     * on the MVI executors; startPlayback then plays from positionFlow rather than from 0.
     */
    fun switchVideoUrl(url: VideoUrl) {
        val currentFile = getVideoFile() ?: return
        val nextStorage = VideoUrlStorage().apply { setUrl(url, currentFile.urls.getUrl(url)) }
        if (nextStorage.entries().isEmpty()) return
        val updatedFile = currentFile.copy()
        updatedFile.urls = nextStorage
        setPlayer(loadPlayerFor(updatedFile, 0L))
        submitIfTrue(MviExecutors, executionScope()) {
            resetPlayer()
            proceedToPlayback()
        }
    }

    /**
     * Raises a midroll ad break at the given offset only when a delegate exists and reports that a
     * midroll can play.
     */
    fun showMidrollAd(offset: Float) {
        val controller = adsController ?: return
        val isReady = controller.canPlayMidroll()
        if (isReady) {
            getHost().callbacks.onAdBreak(AdBreak(AdSection.MIDROLL, controller, offset))
        }
    }

    /**
     * Every video content state is first copied into videoControls on the state thread. Four
     * events that arrive while the screen is not in an active content state then only edit that
     * cached copy and emit nothing; all other cases go to the base reducer.
     */
    override fun reduceState(
        state: PlayerControls,
        event: PlayerEvent
    ): List<PresentationEvent>? {
        if (state is ContentState.ActiveContentState.VideoContentState) {
            MviExecutors.runOnStateThread { videoControls.set(state) }
        }
        return when {
            // PlayEnabledChanged sets playEnabled on the cached state, when there is one.
            event is PlayerEvent.PlayEnabledChanged && state !is ContentState.ActiveContentState -> {
                val current = videoControls.get()
                if (current != null) {
                    videoControls.set(current.copy(playEnabled = event.enabled))
                }
                null
            }
            // PlayerActive maps its isPlaying flag onto the cached options' isLoading.
            event is PlayerEvent.PlayerActive && state !is ContentState.ActiveContentState -> {
                val current = videoControls.get()
                if (current != null) {
                    videoControls.set(
                        current.copy(
                            options = current.options.copy(isLoading = event.isPlaying)
                        )
                    )
                }
                null
            }
            // UpdateVideoInfo truncates the frame rate, so 29.97 becomes fps 29.
            event is PlayerEvent.UpdateVideoInfo && state !is ContentState.ActiveContentState -> {
                val current = videoControls.get()
                if (current != null) {
                    val info = current.info
                    // A null info stays null. The frame size and rate are only merged into an
                    // existing one.
                    val updatedInfo = info?.copy(
                        resolution = info.resolution.copy(
                            width = event.width,
                            height = event.height,
                            fps = event.frameRate.toInt()
                        )
                    )
                    videoControls.set(current.copy(info = updatedInfo))
                }
                null
            }
            // UpdateQuality copies only the auto flag, and only into existing info.
            event is PlayerEvent.UpdateQuality && state !is ContentState.ActiveContentState -> {
                val current = videoControls.get()
                if (current != null) {
                    val info = current.info
                    videoControls.set(
                        current.copy(
                            info = info?.copy(isAuto = event.qualityWrapper.auto)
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

    /**
     * Subscribes to the delegate's ad state on the main scheduler before initAds is called.
     * Initializing states wait; READY raises a preroll break when one can play and otherwise
     * starts playback; any other state, null included, starts playback. The subscription joins
     * compositeDisposable. Without a delegate, playback starts at once.
     */
    fun subscribeAdState() {
        val controller = adsController
        if (controller != null) {
            val subscription = controller.adState
                .observeOn(VkExecutors.mainScheduler())
                .subscribe(
                    { state: AdState? ->
                        when (state) {
                            AdState.INITIALIZING, AdState.NOT_INITIALIZED -> Unit
                            AdState.READY -> {
                                if (controller.canPlayPreroll()) getHost().callbacks.onAdBreak(AdBreak(AdSection.PREROLL, controller))
                                else proceedToPlayback()
                            }
                            else -> proceedToPlayback()
                        }
                    },
                    { error: Throwable -> L.e(error) }
                )
            subscription.addTo(compositeDisposable)
            controller.initAds()
        } else {
            proceedToPlayback()
        }
    }

    /**
     * Handles the intents this controller owns and passes the rest to the base class.
     */
    override fun onStateAndIntent(
        state: PlayerControls,
        action: PresentationEvent
    ) {
        when (action) {
            is SelectItem -> {
                // SelectItem acts only on a video content state, and its item is handled as an
                // error status.
                if (state !is ContentState.ActiveContentState.VideoContentState) return
                handleControlsAction(state, action.item)
            }
            is SetDisplayStateAction -> {
                val option = action.state
                // Only a video source with a URL triggers a switch; other options are ignored.
                if (option is VideoSourceProvider.VideoSource) {
                    option.url?.let(::switchVideoUrl)
                }
            }
            is SpeedSelected -> {
                // The speed is stored before it is applied, so later startPlayback calls read it
                // back through currentSpeed.
                speedController.setSpeed(action.speed)
                onSpeedSelected(state, action.speed)
            }
            is SelectTrackAction -> {
                // The track is stored first, so startPlayback reselects it on the next start.
                trackSelector.selectTrack(action.track)
                selectAudioTrack(state, action.track)
            }
            is SetAutoplay -> {
                // Enabling autoplay remembers the current player speed and disabling it restores
                // the remembered one; either way the player then takes currentSpeed.
                if (action.autoplay) {
                    showState(PlayerState2.Released)
                    speedController.rememberSpeed(videoPlayer().playbackSpeed)
                } else {
                    showState(PlayerState2.Stopped)
                    speedController.restoreSpeed()
                }
                videoPlayer().setPlaybackSpeed(speedController.currentSpeed())
            }
            is ControlsAction -> {
                // The visibility flag is saved, and the state shown follows the stored autoplay
                // setting, not the flag.
                TvSettingsStorage.save(action.visible)
                if (TvSettingsStorage.autoplayEnabled()) {
                    showState(PlayerState2.Playing)
                } else {
                    showState(PlayerState2.Loading)
                }
            }
            else -> super.onStateAndIntent(
                state,
                action
            )
        }
    }

    /**
     * Handle of the one-second ticker; null while it is stopped.
     */
    private var positionUpdates: Disposable? = null

    /** While playing, the position, progress, buffer and episode title follow the player each second. */
    private fun startPositionUpdates() {
        // Any running ticker is stopped first, so only one subscription writes the flows at a
        // time.
        stopPositionUpdates()
        positionUpdates = Observable.interval(1, TimeUnit.SECONDS, VkExecutors.mainScheduler()).subscribe {
            val player = videoPlayer()
            val duration = content.duration.inWholeMilliseconds
            positionFlow.value = player.currentPosition.toDuration(DurationUnit.MILLISECONDS)
            // Progress and buffer are clamped to the duration and updated only when it is
            // positive; with a 120000 ms duration a position of 130000 ms is clamped to 120000.
            if (duration > 0) {
                progressFlow.value = TvProgress(calculateProgress(player.currentPosition.coerceIn(0, duration), 0, duration))
                bufferFlow.value = TvProgress(calculateProgress(player.bufferedPosition.coerceIn(0, duration), 0, duration))
            }
            // Title of the episode at the new position, or an empty string when there are no
            // episodes or none matches.
            episodeTitleFlow.value = episodeFinder?.findEpisodeAt(positionFlow.value)?.text ?: String()
        }
    }

    private fun stopPositionUpdates() {
        positionUpdates?.dispose()
        positionUpdates = null
    }

    /** Playback is about to start: the first frame is awaited; onFirstFrame ends the wait. */
    private fun prepareStart() = awaitingFirstFrame.set(true)

    private fun onFirstFrame() = awaitingFirstFrame.set(false)

    private fun setLoading(loading: Boolean) = publishEvent(PlayerAction.LoadingChanged(loading))

    /** The chosen speed plays at once; the settings list marks it and returns to its items. */
    private fun onSpeedSelected(state: PlayerControls, speed: Float) {
        videoPlayer().setPlaybackSpeed(speed)
        // Only a settings state gets its list rewritten: the selection is cleared and each
        // PlaybackSpeed item takes the new speed.
        if (state !is PlayerControls.Settings) return
        updateState(state.copy(selectedItem = null, items = state.items.map { if (it is PlayerControls.Settings.PlaybackSpeed) it.copy(currentSpeed = speed) else it }))
    }

    /**
     * Empty when the episodes feature is off, even if the video carries episodes.
     */
    fun episodes(): List<TvMediaEpisode> {
        return if (hasEpisodes()) (content as TvVideo).episodes() else emptyList()
    }

    /**
     * The ad delegate is reset and dropped before the base release; scheduled midrolls, the ticker
     * and the speed settings are cleared after it.
     */
    override fun release() {
        adsController?.reset()
        adsController = null
        super.release()
        cancelScheduledTasks()
        stopPositionUpdates()
        speedController.reset()
        analytics.logControllerStop(contentRef(content), playerSessionId(hashCode()))
    }

    override fun pause() {
        videoPlayer().pause()
        playingState = PlayingState.PAUSE
        publishEvent(PlayerEvent.PlayerActive(false))
    }

    /**
     * Binds the current content ahead of load. The episode finder needs both a non-empty list and
     * hasEpisodes. Position comes from the store; progress is computed only for a positive
     * duration and a position inside it, so a saved 90 s on a 60 s video shows 0. The buffer
     * resets to 0 and the title is taken at the start.
     */
    override fun bindContent() {
        // This cast assumes content is a TvVideo; any other type throws.
        val episodes = (content as TvVideo).episodes()
        val isEmptyResult = episodes.isEmpty()
        val resultFinder = if (!isEmptyResult && hasEpisodes()) EpisodeFinder((content as TvVideo).episodes()) else null
        episodeFinder = resultFinder
        bufferFlow.value = TvProgress(0f)
        positionFlow.value = progressStore.getPosition(content.resource)
        val progress = if (content.duration > Duration.ZERO) {
            val position = positionFlow.value
            if (position >= Duration.ZERO && position <= content.duration) {
                TvProgress(calculateProgress(
                    positionFlow.value.coerceAtMost(content.duration).inWholeMilliseconds,
                    Duration.ZERO.inWholeMilliseconds,
                    content.duration.inWholeMilliseconds
                ))
            } else {
                TvProgress(0.0f)
            }
        } else {
            TvProgress(0.0f)
        }
        progressFlow.value = progress
        episodeTitleFlow.value = episodeFinder?.findEpisodeAt(Duration.ZERO)?.text ?: String()
        val resource = content.resource
        // Only a video resource sets the file; upcoming content gets the file but no player loaded
        // here.
        if (resource is TvVideoResource) {
            setVideoFile(resource.video)
            if (!content.isUpcoming()) {
                lastPosition = progressStore.getPosition(content.resource)
                setPlayer(loadPlayerFor(resource.video, lastPosition.inWholeMilliseconds))
            }
        }
        // Timeline thumbnails are converted against the content duration; null when there are
        // none.
        val timeline = content.getTimelineThumbs()
        val value = timeline?.let { it.toThumbsInfo(content.duration) }
        timelinePreview = value
        analytics.logControllerInitialized(contentRef(content), playerSessionId(hashCode()))
    }

    /**
     * At the end of a playlist the click reopens the content as a selection with episodeCount.
     * Otherwise nothing happens while an unprepared player is still loading; an unprepared idle
     * player starts playback, a playing one pauses and a paused one resumes, each updating
     * playingState and PlayerActive.
     */
    fun onPlayPauseClicked() {
        analytics.logClickPlayPause(playerSessionId(hashCode()))
        if (isPlaylistEndReached()) {
            openContent(content, PlayerControlAction.Select(null, episodeCount))
            return
        }
        if (videoPlayer().isPrepared || !videoPlayer().isLoading) {
            if (!videoPlayer().isPrepared) {
                prepareStart()
                startPlayback(clearSubtitleText = true)
            } else if (videoPlayer().isPlaying()) {
                videoPlayer().pause()
                playingState = PlayingState.PAUSE
                publishEvent(PlayerEvent.PlayerActive(false))
            } else {
                videoPlayer().resume()
                playingState = PlayingState.PLAY
                publishEvent(PlayerEvent.PlayerActive(true))
            }
        }
    }

    /**
     * No-op when the player is already playing.
     */
    override fun resume() {
        if (!videoPlayer().isPlaying()) {
            videoPlayer().resume()
            playingState = PlayingState.PLAY
            publishEvent(PlayerEvent.PlayerActive(true))
        }
    }

    /**
     * Outside an active content state the controls are hidden and Retried(true) is published, with
     * settings closed first for an error state. The player, playingState and ticker are stopped in
     * every case.
     */
    fun stop(controls: PlayerControls) {
        if (controls !is ContentState.ActiveContentState) {
            if (controls is ContentState.ErrorState) {
                closeSettings(false)
            }
            showControls(false)
            publishEvent(PlayerEvent.Retried(true))
        }
        videoPlayer().stop(false)
        playingState = PlayingState.STOP
        stopPositionUpdates()
    }

    /**
     * Same markers and flows as updateControlsState, but flagged true and carrying the given seek
     * progress.
     */
    fun createProgressState(seek: TvProgress): TvProgressState {
        val markers = if (hasEpisodes()) {
            (content as TvVideo).episodes().map { episode ->
                TvProgress(calculateProgress(
                    episode.start.inWholeSeconds,
                    Duration.ZERO.inWholeSeconds,
                    content.duration.inWholeSeconds
                ))
            }
        } else {
            emptyList()
        }
        return TvProgressState.Video(
            true,
            seek,
            progressFlow.asStateFlow(),
            bufferFlow.asStateFlow(),
            markers.toImmutableList()
        )
    }

    /**
     * Builds the controls state before startPlayback, because showControls returns early while
     * videoControls is empty. A visible video state makes the start clear subtitle text; any other
     * state does not.
     */
    override fun start(state: PlayerControls) {
        analytics.logControllerPlay(contentRef(content), playerSessionId(hashCode()))

        val setupMode = if (state is ContentState.ActiveContentState.VideoContentState) state.isVisible else false

        updateControlsState(state)
        publishEvent(PlayerAction.StatusChanged(null))
        prepareStart()
        startPlayback(clearSubtitleText = setupMode)
    }

    fun seekState(): TvSeekState {
        return TvSeekState.Reset
    }

    /**
     * Play is enabled only while the player is not loading.
     */
    override fun onBuffering(player: OneVideoPlayer) {
        publishEvent(PlayerEvent.PlayEnabledChanged(!player.isLoading))
    }

    /**
     * Restricted content shows an access error and returns early, so stop-prepare is not logged
     * for it. With a source, ads are either built and subscribed on the MVI executors or playback
     * starts at once. Without a source, upcoming content shows a generic error and polls through
     * loadContainers, and other content shows a playback failure.
     */
    override fun load() {
        analytics.logControllerStartPrepare(contentRef(content), playerSessionId(hashCode()))
        val videoFile = getVideoFile()
        if (videoFile != null && videoFile.isContentRestricted) {
            updateControlsState()
            showControls(true, status = ErrorState.AccessRestricted)
            return
        }
        if (getPlayerSource() != null) {
            val adsOn = isAdsEnabledCheck()
            if (adsOn) {
                submitIfTrue(MviExecutors, executionScope()) {
                    buildInstreamAd()
                    subscribeAdState()
                }
            } else {
                proceedToPlayback()
            }
        } else {
            val state = if (content.isUpcoming()) ErrorState.Generic else ErrorState.PlaybackFailed
            awaitingFirstFrame.set(false)
            setLoading(false)
            updateControlsState()
            showControls(true, status = state)
            if (content.isUpcoming()) {
                loadContainers(
                    listOf(contentRef(content)),
                    10L,
                    ::onReloadContentSuccess,
                    ::onReloadContentFail
                )
            }
        }
        analytics.logControllerStopPrepare(contentRef(content), playerSessionId(hashCode()))
    }

    /**
     * The first frame enables play, publishes Hidden(true), ends the first-frame wait and tells
     * the host it is ready; midrolls are scheduled here, only when ads are on and a midroll can
     * play.
     */
    override fun onFirstFrameRendered(player: OneVideoPlayer) {
        publishEvent(PlayerEvent.PlayEnabledChanged(true))
        publishEvent(PlayerEvent.Hidden(true))
        onFirstFrame()
        getHost().callbacks.onReady()
        if (isAdsEnabledCheck() && adsController?.canPlayMidroll() == true) {
            scheduleMidrollAds()
        }
    }

    fun showControls(show: Boolean = true, focusId: FocusKey? = null, status: ErrorState? = null) {
        // videoControls is filled by updateControlsState() or reduceState(). Until then this
        // returns without showing anything, which is why start() and load() build the controls
        // state first.
        val current = videoControls.get() ?: return
        // Focus cases: no status gives play/pause; no-connection and any status other than generic
        // or removed need action and focus the status key; generic or removed focus the initial
        // key. Every non-null status is shown as Failed, and auto-hide is scheduled only when
        // shown with no action needed.
        val mutedOrNoStatus = status is ErrorState.NoConnection || status == null
        val needsAction = !(status is ErrorState.Generic ||
            status is ErrorState.ContentRemoved ||
            status == null)
        val target = focusId ?: when {
            needsAction -> PlayerFocusIds.statusKey
            mutedOrNoStatus -> PlayerFocusIds.playPauseFocus
            else -> PlayerFocusIds.initialKey
        }
        val updated = current.copy(
            isVisible = show,
            focusKey = target,
            status = status?.let { PlayerControls.StatusKind.Failed }
        )
        updateState(updated)
        if (show && !needsAction) {
            scheduleHide()
        }
    }

    /**
     * The ticker stops first. An error that handleSourceError accepts shows loading and plays
     * again; any other ends the first-frame wait, shows its mapped status and is logged.
     */
    override fun onPlaybackError(error: OneVideoPlaybackException) {
        stopPositionUpdates()
        L.e(error)
        if (handleSourceError(error)) {
            setLoading(true)
            proceedToPlayback()
        } else {
            awaitingFirstFrame.set(false)
            showControls(true, status = mapPlaybackError(error))
            logPlaybackError(error)
        }
    }

    /**
     * The end position is saved first. A postroll break wins when one can play; otherwise playback
     * stops at the playlist end, and in any other case the content is opened again with a
     * non-forced Next.
     */
    override fun onPlaybackCompleted(position: Duration) {
        super.onPlaybackCompleted(position)
        analytics.logControllerPlayEnded(contentRef(content), playerSessionId(hashCode()))
        progressStore.savePosition(content.resource, position)
        val controller = adsController
        if (controller != null && controller.canPlayPostroll()) {
            getHost().callbacks.onAdBreak(AdBreak(AdSection.POSTROLL, controller))
        } else {
            val content = content
            if (isPlaylistEndReached()) {
                return
            }
            openContent(content, PlayerControlAction.Next(force = false))
        }
    }

    /**
     * Reads the current player, so it follows player swaps made by switchVideoUrl.
     */
    fun isPlaying(): Boolean {
        return videoPlayer().isPlaying()
    }
}
