package com.vk.tv.features.player.presentation

import android.content.Context
import app.tv.repository.TvCatalogRepository
import com.vk.mvi.core.ViewHolderPresenter
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.tv.base.assistants.TvAssistantManager
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.repository.AudioLanguageDictionary
import com.vk.tv.domain.repository.ConnectionStabilityRepository
import com.vk.tv.domain.repository.PlaybackLastWatchAudioRepository
import com.vk.tv.domain.repository.RelatedVideoRepository
import com.vk.tv.domain.repository.WatchHistoryRepository
import com.vk.tv.domain.storages.TvPlayerMultiAudioStorage
import com.vk.tv.domain.storages.TvPlayerPlaybackStorage
import com.vk.tv.features.adsfree.domain.TvAdsFreeSubscriptionInteractor
import com.vk.tv.features.appfunctions.TvAppFunctionsControllerInternal
import com.vk.tv.features.player.presentation.providers.TvPlayerFactoryProvider
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import playerstate.SeekKey
import com.vk.core.concurrent.VkExecutors
import com.vk.media.player.video.ContentVideoSource
import com.vk.tv.data.common.TvVideoResource
import video.player.PlayerBuilder as VideoPlayerBuilder
import kotlinx.collections.immutable.toPersistentList
import measuring.UiMeasuring
import mediacontainer.AnnounceRepository
import repository.TvRelatedAudioRepository
import rxdata.ProfileRepository
import app.tv.timeline.TvPlayerDebugInfo
import app.tv.timeline.TvPlayerState
import com.vk.bridges.AccountBridge
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.features.newcatalog.eventbus.TvCatalogEventBus
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import one.video.player.OneVideoPlayer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Feature of the newer player screen. It keeps the screen's state (the PlayerState3 that
 * PlayerStore splits per part, and the notice over the player), takes patches and events from the
 * controllers and from its own collectors, and publishes one-off effects for the screen.
 */
class TvPlayerFeature(
    val provider: TvContentSource,
    val profileRepository: ProfileRepository,
    val context: Context,
    val isFromSearch: Boolean,
    val searchBlockName: String?,
    val authBridge: AccountBridge,
    val connectionStabilityRepository: ConnectionStabilityRepository,
    val recommendationRepository: TvCatalogRepository,
    val watchHistoryRepository: WatchHistoryRepository,
    val playbackLastWatchAudioRepository: PlaybackLastWatchAudioRepository,
    val relatedAudioRepository: TvRelatedAudioRepository,
    val relatedVideoRepository: RelatedVideoRepository,
    val playbackStore: TvPlayerPlaybackStorage,
    val multiAudioStore: TvPlayerMultiAudioStorage,
    val playerFactoryProvider: TvPlayerFactoryProvider,
    val appFunctionsController: TvAppFunctionsControllerInternal,
    currentVideo: TvPlayableContent?,
    val rootPlaylist: TvPlaylist?,
    val seasonPlaylistId: Int?,
    val mediaContainerStore: AnnounceRepository,
    val containerId: Int?,
    val parentScreen: TvNotInterestingParentScreen,
    val assistantManager: TvAssistantManager,
    val playlistContentProvider: TvContentSource,
    val catalogEventBus: TvCatalogEventBus,
    val audioLanguageDictionary: AudioLanguageDictionary,
    val adsFreeSubscriptionInteractor: TvAdsFreeSubscriptionInteractor,
    val measuringHelper: UiMeasuring.Helper?,
) : ViewHolderPresenter<PlayerStore, PresentationEvent> {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Renders the screen's state for the view (TvPlayerView observes PlayerStore). */
    private val store = TvPlayerViewModel()

    override val viewState: PlayerStore get() = store.viewState

    /** Set while the screen is stopped; delayed jobs check it before they show anything. */
    val isStopped = AtomicBoolean(false)

    /** The player's states, as the player listener reports them. */
    val playerStateFlow = MutableSharedFlow<OneVideoPlayer.State>(replay = 1)

    private val mutableState = MutableStateFlow(
        PlayerState3(
            image = TvImageFactory.fromUrl(TvUrl.empty()),
            loader = false,
            preview = false,
            placeholder = false,
            player = null,
            snackbar = null,
            popup = null,
            controls = PlayerControls.Idle,
            queue = TvPlayerQueue(String(), 0, persistentListOf()),
            debug = TvPlayerDebugInfo(),
        )
    )
    val state: StateFlow<PlayerState3> = mutableState

    private val mutableNotice = MutableStateFlow<NoticeContent?>(null)
    val notice: StateFlow<NoticeContent?> = mutableNotice

    private val effects = MutableSharedFlow<PlayerEffect>(extraBufferCapacity = 16)
    val eventSource: SharedFlow<PlayerEffect> = effects

    val events = Events()

    var currentVideo: TvPlayableContent? = currentVideo
        private set

    /** Set once the ads-free offer has been shown over the player on this screen. */
    var isAdOfferShown = false
        private set

    /** The provider's load; declared ahead of init, which sets it. */
    private var loading: Disposable? = null

    /** The player this screen made for its content; released with the feature. */
    private var ownPlayer: OneVideoPlayer? = null

    init {
        // Idle, buffering and failed states start a check whether the connection is gone.
        scope.launch { playerStateFlow.collect(PlayerStateCollector(this@TvPlayerFeature)) }
        // Each change of the state goes to the view's store as the patches it reduces.
        var shown: PlayerState3? = null
        scope.launch {
            state.collect { next ->
                val patches = statePatches(shown, next)
                shown = next
                MviExecutors.runOnStateThread { patches.forEach(store::handle) }
            }
        }
        // The screen plays what its provider loads: the first video or stream of the container.
        provider.observeContentState().subscribeOn(Schedulers.io()).observeOn(VkExecutors.mainScheduler()).subscribe({ content ->
            val start = content.queue.indexOfFirst { it is TvPlayableContent && it.id == this@TvPlayerFeature.currentVideo?.id }.coerceAtLeast(0)
            val playable = content.queue.getOrNull(start) as? TvPlayableContent
            if (playable == null) {
                effects.tryEmit(PlayerEffect.Empty)
            } else {
                val queue = TvPlayerQueue(content.referer.orEmpty(), start, content.queue.toPersistentList())
                onPlayableContent(playable, start, content.queue, start, queue, keepPosition = false, reset = true, silent = false)
                startPlayback(playable)
            }
        }, { effects.tryEmit(PlayerEffect.Empty) }).also { loading = it }
    }

    /**
     * Plays the content's video from its start on the screen's player (made with the app's exo
     * player builder on first use) and hands the player to the view; content without a video file
     * is not played.
     */
    private fun startPlayback(content: TvPlayableContent) {
        val video = (content.resource as? TvVideoResource)?.video ?: return
        val player = ownPlayer ?: VideoPlayerBuilder(context).buildExoPlayer().also { ownPlayer = it }
        player.play(ContentVideoSource.of(video).createSource(), 0L, true)
        mutableState.update { it.copy(player = player, loader = false) }
    }

    /**
     * The screen is shown or hidden (delayed jobs check isStopped); an announced content picked
     * on the announce screen plays next.
     */
    override fun dispatch(vararg actions: PresentationEvent) {
        actions.forEach { action ->
            when (action) {
                PlayerShownAction -> {
                    isStopped.set(false)
                    ownPlayer?.resume()
                }
                PlayerHiddenAction -> {
                    isStopped.set(true)
                    ownPlayer?.pause()
                }
                TogglePlayPause -> ownPlayer?.let { player -> if (player.isPlaying()) player.pause() else player.resume() }
                Next -> playQueueItem(1)
                Previous -> playQueueItem(-1)
                is PlayerAction.Seek -> ownPlayer?.takeIf { action.state is SeekKey.Press }?.let { player ->
                    val step = if (action is PlayerAction.Seek.Forward) SEEK_STEP_MS else -SEEK_STEP_MS
                    player.seek((player.currentPosition + step).coerceAtLeast(0L))
                }
                is PlayMedia -> (action.media as? TvPlayableContent)?.let { content ->
                    val queue = state.value.queue
                    val index = queue.items.indexOf(action.media)
                    onPlayableContent(content, index, queue.items, queue.index, queue, keepPosition = false, reset = false, silent = false)
                    startPlayback(content)
                }
                is AnnounceSelectedAction -> (action.content as? TvPlayableContent)?.let { content ->
                    val queue = state.value.queue
                    onPlayableContent(content, -1, queue.items, queue.index, queue, keepPosition = false, reset = true, silent = false)
                    startPlayback(content)
                }
                else -> Unit
            }
        }
    }

    /** Plays the queue's item step places from the one that plays (the next or the previous). */
    private fun playQueueItem(step: Int) {
        val queue = state.value.queue
        val current = queue.items.indexOfFirst { it is TvPlayableContent && it.id == currentVideo?.id }
        val content = queue.items.getOrNull(current + step) as? TvPlayableContent ?: return
        onPlayableContent(content, current + step, queue.items, queue.index, queue, keepPosition = false, reset = false, silent = false)
        startPlayback(content)
    }

    /** The store's patches that turn the shown state into next. */
    private fun statePatches(shown: PlayerState3?, next: PlayerState3): List<PlayerAction2> = buildList {
        if (shown?.controls != next.controls) add(ControlsUpdatedState(next.controls))
        if (shown?.loader != next.loader) add(if (next.loader) PlayerAction2.Lifecycle2.Stopped else PlayerAction2.Lifecycle2.Started)
        next.player?.takeIf { it !== shown?.player }?.let { add(PlayerAction2.Initialization.Init(it)) }
        if (shown?.queue != next.queue) add(PlayerAction2.Playlist2.PlaylistSelection(next.queue.name, next.queue.index, next.queue.items))
        next.popup?.takeIf { it != shown?.popup }?.let { add(PlayerAction2.Feed.FeedLoaded(it)) }
        if (next.popup == null && shown?.popup != null) add(PlayerAction2.Feed.Refresh)
    }

    /**
     * Events go into the feature's state; effects go out to the screen.
     */
    inner class Events {
        suspend fun send(event: PlayerEvent) = onEvent(event)

        suspend fun publish(effect: PlayerEffect) = effects.emit(effect)
    }

    fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.Title -> updateControls { controls ->
                when (controls) {
                    is PlayerControls.ContentState.ContentItem.Video -> controls.copy(title = event.title)
                    is PlayerControls.ContentState.ContentItem.Stream -> controls.copy(title = event.title)
                    else -> controls
                }
            }
            is PlayerEvent.Text -> mutableNotice.value = NoticeContent.Text(event.text)
            else -> Unit
        }
    }

    /**
     * A notice is shown over the player; a stopped ad gives the controls back; a reset drops the
     * player and its loader.
     */
    fun updateState(patch: TvPlayerPatch) {
        when (patch) {
            is TvPlayerPatch.Notice.Show -> {
                mutableNotice.value = patch.content
                mutableState.update { it.copy(popup = TvPlayerState.TvStateActive) }
            }
            TvPlayerPatch.Ad.Stop -> updateControls { controls ->
                if (controls is PlayerControls.Advertisement) PlayerControls.Idle else controls
            }
            TvPlayerPatch.Player.Reset -> mutableState.update { it.copy(player = null, loader = false) }
        }
    }

    /**
     * Assistant requests: follow or unfollow the author and the "watch later" mark change the
     * buttons of the item that plays; a profile request opens the author's screen.
     */
    fun dispatchAction(action: PlayerContract.Action) {
        when (action) {
            is PlayerContract.Action.AuthorSubscription -> updateButtons { it.copy(isSubscribed = action.isSubscribed) }
            is PlayerContract.Action.WatchLater -> updateButtons { it.copy(isFavorite = action.isAdded) }
            is PlayerContract.Action.Profile -> effects.tryEmit(PlayerEffect.OpenAuthorScreen(action.profile))
        }
    }

    /**
     * The media of the list that mediaId names, or else the one that is the current content.
     */
    fun getContent(contentList: List<TvMedia>, currentContent: TvContent, mediaId: String?): TvMedia? {
        val byId = mediaId?.let { id -> contentList.firstOrNull { it is TvContent && it.id.toString() == id } }
        return byId ?: contentList.firstOrNull { it is TvContent && it.id == currentContent.id }
    }

    /**
     * Makes content the item that plays: the queue it came from replaces the screen's queue and the
     * controls point at its index. A silent switch shows no loader.
     */
    fun onPlayableContent(
        content: TvPlayableContent,
        index: Int,
        list: List<TvMedia>,
        startIndex: Int,
        queue: TvPlayerQueue,
        keepPosition: Boolean,
        reset: Boolean,
        silent: Boolean,
    ) {
        currentVideo = content
        val position = if (index in list.indices) index else startIndex
        mutableState.update { state ->
            state.copy(
                queue = queue,
                loader = !silent,
                player = if (reset) null else state.player,
                controls = when (val controls = state.controls) {
                    is PlayerControls.ContentState.ContentItem.Video ->
                        controls.copy(currentIndex = position, playlistFocusIndex = position)
                    is PlayerControls.ContentState.ContentItem.Stream ->
                        controls.copy(currentIndex = position, playlistFocusIndex = position)
                    is PlayerControls.ContentState.Rewinding -> if (keepPosition) {
                        controls.copy(currentIndex = position, playlistFocusIndex = position)
                    } else {
                        PlayerControls.Idle
                    }
                    else -> controls
                },
            )
        }
    }

    /** The player that plays now, if any. */
    fun getPlayerController(): OneVideoPlayer? = state.value.player

    fun onAdOfferShow() {
        isAdOfferShown = true
    }

    /**
     * A lost connection shows the no-connection error on the item that plays; once the player
     * works again, that error is taken off.
     */
    fun onNetworkCheck(noConnection: Boolean) {
        val error = if (noConnection) PlayerControls.ErrorState.NoConnection else null
        updateControls { controls ->
            when {
                !noConnection && controls is PlayerControls.ContentState.ContentItem &&
                    controls.error != PlayerControls.ErrorState.NoConnection -> controls
                controls is PlayerControls.ContentState.ContentItem.Video -> controls.copy(error = error)
                controls is PlayerControls.ContentState.ContentItem.Stream -> controls.copy(error = error)
                else -> controls
            }
        }
    }

    override fun release() {
        loading?.dispose()
        ownPlayer?.release()
        isStopped.set(true)
        scope.cancel()
    }

    private fun updateControls(block: (PlayerControls) -> PlayerControls) {
        mutableState.update { it.copy(controls = block(it.controls)) }
    }

    private fun updateButtons(block: (PlayerControls.ContentState.ContentItem.Buttons) -> PlayerControls.ContentState.ContentItem.Buttons) {
        updateControls { controls ->
            when (controls) {
                is PlayerControls.ContentState.ContentItem.Video -> controls.copy(buttons = block(controls.buttons))
                is PlayerControls.ContentState.ContentItem.Stream -> controls.copy(buttons = block(controls.buttons))
                else -> controls
            }
        }
    }

    private companion object {
        /** How far one press of a seek key moves the playback. */
        const val SEEK_STEP_MS = 10_000L
    }
}
