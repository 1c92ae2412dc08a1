/*
 * Drives a TV clip feed player: incoming ClipPlayerAction values become calls on one TvPlayer,
 * intents patched into the view state, or one-shot effects sent through events. Initialization
 * hands the player, a paged clip flow, the playlist mode and the overlay setting to the view. The
 * view then reports playlists, focus, page changes and clicks back as actions. Player calls go
 * through MviExecutors.runOnMainThread, while a coroutine collecting player state turns it into
 * keep-screen effects. currentClip is written on page changes and read by the profile
 * subscription, and onDestroy cancels the state job and releases the player before the base
 * cleanup.
 */
package com.vk.tv.features.clipplayer

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipPlayerState
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.core.network.NetworkManager
import com.vk.core.util.DeviceUtils
import com.vk.core.util.ValueDelegate
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClipViewerItem
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.features.clipplayer.compose.FollowRequest
import com.vk.tv.features.clipplayer.model.TvClipLoadData
import com.vk.tv.features.player.usecases.LiveFlagObserver
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.clipplayer.TvClipPlayerState as FeatureTvClipPlayerState
import com.vk.tv.features.clipplayer.OnInitialize as OnInitializeAction
import com.vk.tv.features.clipplayer.OnPause as OnPauseAction
import com.vk.tv.features.clipplayer.Enter as EnterAction
import com.vk.tv.features.clipplayer.PlayPause as PlayPauseAction
import com.vk.tv.features.clipplayer.Pause as PauseAction
import com.vk.tv.features.clipplayer.Play as PlayAction
import com.vk.tv.features.clipplayer.Stop as StopAction
import com.vk.tv.features.clipplayer.CloseText as CloseTextAction
import com.vk.tv.presentation.util.isVerified
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import one.android.tv.player.createPlayer
import cyvavex.CyvaVexSource
import model.PlayerState2
import one.android.tv.player.base.TvPlayer
import app.playlist.PlaylistFactory
import app.playlist.PlaylistSource
import app.tv.content.getProfileId
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvProfileRepository
import app.tracking.EventTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * firstClips, sectionId, nextFrom and mediaRepository are used only by CyvaVexSourceProvider.
 * OnInitializeAction is passed to BasePresenter, and when it reaches handleAction it triggers
 * initializeFeed.
 */
class TvClipPlayerFeature(
    context: Context,
    firstClips: List<TvClipLoadData>,
    sectionId: String,
    viewPresenter: ViewPresenter<ClipPlayerState, ClipPlayerIntent, FeatureTvClipPlayerState>,
    profileRepository: TvProfileRepository,
    mediaRepository: TvCatalogRepository,
    nextFrom: String?,
    autoPlay: Boolean,
) : BasePresenter<ClipPlayerState, FeatureTvClipPlayerState, ClipPlayerAction, ClipPlayerIntent>(
    OnInitializeAction,
    viewPresenter
) {

    /**
     * Set by OnPause after stopping the player and cleared by the next ClipFocusBorderAction. A
     * focus change restarts playback only after such a stop.
     */
    private val pendingStart = AtomicBoolean(false)
    /**
     * Last page reported by OnCurrentPageChanged, or null before the first one; observeProfiles
     * reads it to decide whether a profile update concerns the visible clip.
     */
    private val currentClip = AtomicReference<TvClipPageModel>(null)

    /**
     * Each new like or follow click disposes the previous request first, so at most one request of
     * each kind stays subscribed.
     */
    private var likeDisposable: Disposable? by ValueDelegate()
    private var subscribeDisposable: Disposable? by ValueDelegate()

    /**
     * Collector of player state started in init; onDestroy cancels it and sets it back to null.
     */
    private var keepScreenJob: Job? = null

    private val showMoreEnabledLazy = lazyNone(ShowMoreToggleProvider)

    private val isShowMoreEnabled: Boolean
        get() = showMoreEnabledLazy.value

    /**
     * Built once per feature with preload on and looping off; the authorization flag is read only
     * here, at construction.
     */
    private val player: TvPlayer =
        context.createPlayer(
            NetworkManager.getHttpClient(),
            DeviceUtils.getDeviceId(),
            isAuthorized = AccountBridgeHolder.service.isAuthorized,
            preload = true,
            loop = false,
        ).build()

    /**
     * Lazy, so a single Pager and flow are built and shared. The factory runs again on each
     * invalidation and yields a new CyvaVexSource every time.
     */
    private val clipsFlowLazy = lazy {
        // Ten items per page and no placeholders; the factory is called again whenever the paging
        // data is invalidated.
        Pager(
            PagingConfig(pageSize = pageCacheSize, enablePlaceholders = false),
            pagingSourceFactory = CyvaVexSourceProvider(nextFrom, sectionId, firstClips, mediaRepository),
        ).flow
    }

    /**
     * Read once at construction and used only to decide whether the clip text can be clicked.
     */
    private val expandedDescEnabled =
        FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_EXPANDED_DESC)

    /**
     * A missing toggle gives Disabled; otherwise the toggle's state and JSON value decide, see
     * parseOverlayConfig. The same value reaches both InitPlayerIntent and every paging source as
     * its mapper.
     */
    private val overlayConfigLazy = lazyNone {
        FeatureToggles.getToggle(TvAppFeatures.Type.FEATURE_SMART_TV_CLIP_TO_VIDEO_BUTTON)
            ?.let { parseOverlayConfig(it) }
            ?: TvClipPlayerState.Disabled
    }

    private val overlayConfig: TvClipPlayerState
        get() = overlayConfigLazy.value

    private val clipsFlow: Flow<PagingData<TvClipPageModel>>
        get() = clipsFlowLazy.value

    /**
     * One shared value, so the mode sent in InitPlayerIntent and the one used to build every
     * playlist in setPlaylist always match.
     */
    private val playbackModeLazy = lazy(PlaybackModeProvider)

    private val playbackMode: PlaylistSource
        get() = playbackModeLazy.value

    /**
     * One-shot effects for the screen, such as Exit, OpenAuthor, auth flow and keep-screen
     * changes.
     */
    internal val events = LifecycleBoundSubject.create<ClipPlayerEffect>()

    /**
     * Subscribes to profile updates, starts collecting player state, then records the screen view.
     */
    init {
        observeProfiles(profileRepository)
        enableKeepScreen()
        EventTracking.instance.trackScreen("SCREEN.TV_CLIPS_PLAYER")
    }

    /**
     * The state job is cancelled before the player is stopped, so state changes caused by stop are
     * no longer turned into keep-screen effects.
     */
    override fun onDestroy() {
        keepScreenJob?.cancel()
        keepScreenJob = null
        player.stop()
        player.onDestroy()
        super.onDestroy()
    }

    /**
     * Several actions share one handler, for example Enter, PlayPause and OnClick all toggle
     * playback, and Stop and OnClickBack both exit.
     */
    override fun handleAction(state: FeatureTvClipPlayerState, action: ClipPlayerAction) {
        when (action) {
            OnInitializeAction -> initializeFeed()
            OnPauseAction -> stopPlayerAndMarkStopped()

            is ClipFocusBorderAction -> startPendingPlayback(action.index)

            EnterAction,
            PlayPauseAction,
            OnClick,
            -> togglePlayPause()

            PauseAction -> pausePlayer()

            PlayAction -> resumePlayer()

            // Both stop the player and emit Exit, which leaves the screen.
            StopAction,
            OnClickBack,
            -> stopPlayback()

            // Opening the clip text goes through onClosed, which sends OpenText as both an effect
            // and an intent.
            OnClickText -> onClosed()

            // CloseText goes through onPlaybackFinished, which closes the text view.
            CloseTextAction -> onPlaybackFinished()

            DelayBeforeNextClipExpired -> playNextClip()

            is OnClickLike -> onLikeClicked(action.item, action.isLiked)

            is OnClickSubscribe -> onFollowClicked(action.item, action.isSubscribed)

            is OnClickAuthor -> onFollowChanged(action.item, action.isSubscribed)

            is OnClickFullVideo -> onActionLinkClicked(action.item)

            is ClipIndexAction -> seekToItem(action.index)

            // Unlike OnPause this leaves pendingStart untouched, so a later focus change does not
            // start playback by itself.
            ClipPlayerAction.OnError -> MviExecutors.runOnMainThread {
                player.stop()
            }

            is ClipPlayerAction.ItemAtIndex -> preloadAt(action.item, action.index)

            is ClipPlayerAction.SetPlaylist -> setPlaylist(action.items, action.startIndex)

            is ClipPlayerAction.OnCurrentPageChanged -> {
                // Stored before patching so profile updates arriving afterwards compare against
                // this clip. Text is clickable only with the toggle on and a non-empty
                // description, so an empty description gives false.
                currentClip.set(action.item)
                patch(
                    ClipPlayerIntent.UpdateTextClickability(
                        expandedDescEnabled && action.item.info.description.isNotNullOrEmpty(),
                    )
                )
            }
        }
    }

    /**
     * The first read of clipsFlow builds the Pager here; overlayConfig and playbackMode are
     * resolved at this point if they were not read earlier.
     */
    private fun initializeFeed() {
        patch(ClipPlayerIntent.InitPlayerIntent(player, clipsFlow, playbackMode, overlayConfig))
    }

    private fun stopPlayerAndMarkStopped() {
        MviExecutors.runOnMainThread {
            // Marks that playback was stopped so startPendingPlayback may start it again.
            pendingStart.compareAndSet(false, true)
            player.stop()
        }
    }

    /**
     * Pauses only when playing, so a repeated Pause does nothing.
     */
    private fun pausePlayer() {
        MviExecutors.runOnMainThread {
            if (player.isPlaying()) {
                player.pause()
            }
        }
    }

    /**
     * Resumes only when not already playing.
     */
    private fun resumePlayer() {
        MviExecutors.runOnMainThread {
            if (!player.isPlaying()) {
                player.resume()
            }
        }
    }

    private fun togglePlayPause() {
        MviExecutors.runOnMainThread {
            if (player.isPlaying()) player.pause() else player.resume()
        }
    }

    /**
     * The check and the reset both run on the main thread. After OnPause, focusing index 3 plays
     * item 3 once, and a second focus change plays nothing until another OnPause.
     */
    private fun startPendingPlayback(currentIndex: Int) {
        MviExecutors.runOnMainThread {
            if (pendingStart.get()) {
                pendingStart.set(false)
                player.play(currentIndex)
            }
        }
    }

    /**
     * A null page skips the preload; otherwise only the index is passed to the player.
     */
    private fun preloadAt(page: TvClipPageModel?, index: Int) {
        page ?: return
        MviExecutors.runOnMainThread {
            player.preloadItem(index)
        }
    }

    private fun onClosed() {
        events.send(ClipPlayerEffect.OpenText)
        patch(ClipPlayerIntent.OpenText)
    }

    private fun playNextClip() {
        MviExecutors.runOnMainThread {
            player.playNext()
        }
    }

    /**
     * The stop is posted to the main thread but Exit is sent at once, so Exit can be delivered
     * before the player has stopped.
     */
    private fun stopPlayback() {
        MviExecutors.runOnMainThread {
            player.stop()
        }
        events.send(ClipPlayerEffect.Exit)
    }

    /**
     * Edits the page model in place: liking moves a count of 10 to 11, unliking moves it to 9.
     */
    private fun onLikeClicked(page: TvClipPageModel, isLiked: Boolean) {
        page.info.isLiked = isLiked
        if (isLiked) {
            page.info.likesCount++
        } else {
            page.info.likesCount--
        }

        SearchStatistics.trackLikeClip(page.clip, page.info.profile, like = isLiked)
        likeDisposable?.dispose()
        likeDisposable =
            LiveFlagObserver(page.clip) { }.subscribe()
    }

    /**
     * Statistics are recorded in both branches. With the auth toggle on and no login, only
     * StartAuthFlow is sent; the subscription flag and the request are skipped.
     */
    private fun onFollowClicked(page: TvClipPageModel, isSubscribed: Boolean) {
        SearchStatistics.trackSubscribeClip(page.clip, page.info.profile, isSubscribed)
        if (FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_AUTH_ON_CLIPS_FOLLOW)
            && !AccountBridgeHolder.service.isAuthorized
        ) {
            events.send(ClipPlayerEffect.StartAuthFlow)
        } else {
            page.info.isSubscribed = isSubscribed
            subscribeDisposable?.dispose()
            subscribeDisposable = FollowRequest(page.clip.owner, isSubscribed)
                .subscribe()
        }
    }

    /**
     * Pauses playback and drops keep-screen when playing, then opens the author. OpenAuthor is
     * sent from the calling thread and may go out before the posted pause runs.
     */
    private fun onFollowChanged(page: TvClipPageModel, isSubscribed: Boolean) {
        var profile: TvProfile = page.info.profile
        SearchStatistics.trackOpenClipOwner(page.clip, page.info.profile)
        SearchStatistics.trackOpenAuthor(profile)

        MviExecutors.runOnMainThread {
            if (player.isPlaying()) {
                player.pause()
                events.send(
                    ClipPlayerEffect.OnKeepScreen(false)
                )
            }
        }

        // Copies the profile only when its subscription flag differs from isSubscribed, so
        // page.info.profile itself is never changed.
        when (val prof = profile) {
            is TvGroup -> if (prof.subscribed != isSubscribed) profile = prof.copy(subscribed = isSubscribed)
            is TvUser -> if (prof.isSubscribed != isSubscribed) profile = prof.copy(isSubscribed = isSubscribed)
        }
        events.send(ClipPlayerEffect.OpenAuthor(profile))
    }

    /**
     * Without a fullVideoId nothing happens: no pause, no tracking, no navigation.
     */
    private fun onActionLinkClicked(page: TvClipPageModel) {
        page.info.fullVideoId?.let { videoId ->
            MviExecutors.runOnMainThread {
                if (player.isPlaying()) {
                    player.pause()
                    events.send(
                        ClipPlayerEffect.OnKeepScreen(false)
                    )
                }
            }
            page.trackActionLinkClick()
            events.send(ClipPlayerEffect.OpenFullVideo(videoId.videoId, videoId.ownerId))
        }
    }

    /**
     * Jumps straight to the given index in the current playlist.
     */
    private fun seekToItem(itemIndex: Int) {
        MviExecutors.runOnMainThread {
            player.play(itemIndex)
        }
    }

    /**
     * Rebuilds the playlist from the shared playback mode and the items' playlistItem values. It
     * starts at startIndex only when nothing is playing, so a refresh during playback keeps the
     * current clip running.
     */
    private fun setPlaylist(items: List<TvClipPageModel>, startIndex: Int) {
        MviExecutors.runOnMainThread {
            player.setPlaylist(
                PlaylistFactory.create(playbackMode, items.map { it.playlistItem })
            )
            if (!player.isPlaying()) {
                player.play(startIndex)
            }
        }
    }

    private fun onPlaybackFinished() {
        events.send(ClipPlayerEffect.CloseText)
        patch(ClipPlayerIntent.CloseText)
    }

    /**
     * Runs on the main dispatcher and keeps collecting until onDestroy cancels the job.
     */
    private fun enableKeepScreen() {
        keepScreenJob = CoroutineScope(Dispatchers.Main).launch {
            player.getState().collect(ClipStateCollector())
        }
    }

    /**
     * Only Playing keeps the screen on; Idle, Paused and Ended release it, and any other state
     * sends nothing.
     */
    inner class ClipStateCollector : FlowCollector<PlayerState2> {

        override suspend fun emit(value: PlayerState2) {
            when (value) {
                PlayerState2.Idle -> events.send(ClipPlayerEffect.OnKeepScreen(false))

                PlayerState2.Paused -> events.send(ClipPlayerEffect.OnKeepScreen(false))

                PlayerState2.Playing -> events.send(ClipPlayerEffect.OnKeepScreen(true))

                PlayerState2.Ended -> events.send(ClipPlayerEffect.OnKeepScreen(false))

                else -> Unit
            }
        }
    }

    private fun observeProfiles(profileRepository: TvProfileRepository) {
        // Updates are delivered on the main scheduler, and the subscription is added to the
        // presenter's disposables.
        profileRepository.getProfileFlow()
            .observeOn(VkExecutors.mainScheduler())
            .subscribe { profile: TvProfile ->
                val item = currentClip.get()
                val profileId = profile.getProfileId()
                // Only refresh when the updated profile owns the clip currently on screen
                if (item?.clip?.ownerId?.value == profileId) {
                    patch(ClipPlayerIntent.UpdateProfile(profile))
                }
            }
            .addTo(disposables)
    }

    /**
     * Defaults are enabled false, timeout 5 and replay true, and a disabled toggle wins over the
     * JSON. With the toggle on, {"overlay_enabled":true,"overlay_timeout_sec":8} gives
     * EnabledWithOverlay(8, true); an unparsable value gives Enabled.
     */
    private fun parseOverlayConfig(toggle: FeatureToggles.Toggle): TvClipPlayerState {
        val json = toggle.parseValueJson()
        val enabled = json?.optBoolean(KEY_OVERLAY_ENABLED, false) ?: false
        val timeout = json?.optLong(KEY_OVERLAY_TIMEOUT_SEC, 5L) ?: 5L
        val replayEnabled = json?.optBoolean(KEY_OVERLAY_REPLAY_ON_UP_PRESSED, true) ?: true
        return when {
            !toggle.isEnabled() -> TvClipPlayerState.Disabled
            enabled -> TvClipPlayerState.EnabledWithOverlay(timeout, replayEnabled)
            else -> TvClipPlayerState.Enabled
        }
    }

    /**
     * Returns silently unless the clip's resource is a TvVideoResource with an action link. The
     * sent event pairs the link as a video item with the clip as the clicked item.
     */
    private fun TvClipPageModel.trackActionLinkClick() {
        val videoInfo = (this.clip.resource as? TvVideoResource)?.video ?: return
        val link = videoInfo.actionLink ?: return
        EventTracker.sendClickEvent(
            type = TypeClipViewerItem(
                screenType = TypeClipViewerItem.ScreenType.SINGLE_CLIP,
                eventId = TypeClipViewerItem.EventType.CLICK_TO_ACTION_BUTTON,
                eventItem = EventItem(
                    type = EventItem.Type.VIDEO,
                    id = link.linkId.toLong(),
                    url = link.url,
                    trackCode = link.id,
                )
            ),
            item = EventItem(
                type = EventItem.Type.CLIP,
                id = this.clip.id.toLong(),
                ownerId = this.clip.ownerId?.value,
                trackCode = this.clip.trackCode?.textOf(),
            )
        )
    }

    /**
     * Keys read from the JSON value of the clip-to-video toggle.
     */
    private companion object {
        private const val pageCacheSize = 10

        private const val KEY_OVERLAY_ENABLED = "overlay_enabled"
        private const val KEY_OVERLAY_TIMEOUT_SEC = "overlay_timeout_sec"
        private const val KEY_OVERLAY_REPLAY_ON_UP_PRESSED = "overlay_replay_on_up_pressed"
    }

    /**
     * Evaluated at most once, through showMoreEnabledLazy.
     */
    private object ShowMoreToggleProvider : () -> Boolean {
        override fun invoke(): Boolean =
            TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_SHOW_MORE.isEnabled()
    }

    /**
     * Autoplay is checked first: with both toggles on the mode is LocalSource, with only autonext
     * it is RemoteSource.
     */
    private object PlaybackModeProvider : () -> PlaylistSource {
        override fun invoke(): PlaylistSource = with(FeatureToggles) {
            when {
                isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_AUTOPLAY) -> {
                    PlaylistSource.LocalSource
                }

                isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_AUTONEXT) -> {
                    PlaylistSource.RemoteSource
                }

                else -> PlaylistSource.UnspecifiedSource
            }
        }
    }

    /**
     * Inner, so each source reads the feature's show-more flag and overlay config. nextFrom is
     * passed on only when show-more is enabled, otherwise null.
     */
    inner class CyvaVexSourceProvider(
        private val nextFrom: String?,
        private val sectionId: String,
        private val firstClips: List<TvClipLoadData>,
        private val mediaRepository: TvCatalogRepository,
    ) : () -> PagingSource<String, TvClipPageModel> {
        /**
         * Returns a fresh source on every call, as paging needs after each invalidation.
         */
        override fun invoke(): PagingSource<String, TvClipPageModel> {
            return CyvaVexSource(
                blockId = sectionId,
                initialClips = firstClips,
                repository = mediaRepository,
                nextFrom = if (isShowMoreEnabled) nextFrom else null,
                mapper = overlayConfig,
            )
        }
    }
}
