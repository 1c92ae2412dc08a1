/*
 * Drives a TV video player screen as an MVI store. The InitialAction handed to the base store
 * subscribes to the content source, builds a player and installs a playback controller for the
 * chosen queue item. Intents reaching intercept and patches reaching mapActions are routed to the
 * current controller: an ad controller in activeController takes precedence over the content
 * controller in fallbackController. Navigation requests from controllers (next, previous, select,
 * replay) become state patches, and mapActions turns them back into playContentAt calls that tear
 * down the old controller and create a new one on the same player. Controller work is submitted or
 * posted to the MVI executors guarded by the alive flag, so queued blocks do nothing once
 * onDestroy clears it.
 */
package com.vk.tv.features.player.presentation

import android.content.Context
import android.os.Build
import tvsettings.TvSettingsStorage
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.extensions.indexOfFirstOrNull
import com.vk.core.network.NetworkManager
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.dto.common.AdSection
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.stat.scheme.CommonStat
import com.vk.stat.scheme.CommonVideoStat
import com.vk.stat.scheme.SchemeStat
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.usecases.ProfileContainerUseCase
import com.vk.tv.features.auth.embedded.domain.KidsProfileAvailability
import com.vk.tv.features.player.presentation.controllers.AdBreak
import com.vk.tv.features.player.presentation.controllers.InteractivePlayerController
import com.vk.tv.features.player.presentation.controllers.PlayerCallbacks
import com.vk.tv.features.player.presentation.controllers.TvPlayerAudioFocusController
import com.vk.tv.features.player.presentation.controllers.TvPlayerBaseController
import com.vk.tv.features.player.presentation.controllers.TvStreamPlayerController
import com.vk.tv.features.player.presentation.controllers.TvVideoPlayerController
import com.vk.tv.features.player.presentation.controllers.VideoAdsController
import com.vk.tv.features.player.presentation.delegates.ContentPlaybackDelegate
import com.vk.tv.features.player.presentation.utils.PlayerLogger
import com.vk.tv.features.player.presentation.utils.TvContentMerger
import com.vk.tv.features.player.presentation.utils.postIf
import com.vk.tv.features.player.presentation.utils.submitIfTrue
import com.vk.mvi.core.internal.executors.MviExecutor
import com.vk.tv.features.player.presentation.PlayerState3
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvVideoLoader
import com.vk.tv.presentation.util.getMediaContainerLink
import ids.ObjectIds
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import mapping.ContentKeys
import mapping.OwnerIds
import app.mvi.delegates.DelegatingMviStore
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.error.OneVideoPlaybackException
import one.video.player.model.FrameSize
import playeractions.PlayerControlAction
import loading.ContentLoadOptions
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import app.tv.repository.TvProfileRepository
import settings.TvPlayerSettings
import settings.TvSubtitleSettings
import app.tracking.EventTracker
import tracks.TrackSelectionConfig
import video.player.PlayerBuilder

/**
 * Координирует жизненный цикл плеера: загрузку источников, аудио-фокус, рекламу,
 * управление поверхностью и обработку пользовательских интентов.
 */
internal class PlayerPresenter(
    val source: TvContentSource,
    store: ViewPresenter<PlayerStore, PlayerAction2, PlayerState3>,
    val context: Context,
    val isSmartTv: Boolean,
    val analyticsRef: String,
    val authBridge: TvAuthBridge,
    val catalogRepository: TvCatalogRepository,
    val profileRepository: TvProfileRepository,
    val positionStore: TvPlayerPositionStore,
    val playerSettings: TvPlayerSettings,
    val subtitleSettings: TvSubtitleSettings,
    val kidsProfileAvailability: KidsProfileAvailability,
    val initialContent: TvPlayableContent?,
) : DelegatingMviStore<PlayerStore, PlayerState3, PresentationEvent, PlayerAction2>(
    InitialAction(source),
    store,
) {

    /**
     * Carries the content source as the store's first event; the init block dispatches it again on
     * every account change, so loading restarts from the same source.
     */
    @JvmInline
    value class InitialAction(val provider: TvContentSource) : PresentationEvent

    /**
     * Null until loadVideo runs for the first content; each later loadVideo releases the current
     * instance and replaces it. Controllers and the audio-focus callbacks reach it through
     * requirePlayer.
     */
    var player: OneVideoPlayer? = null

    /**
     * When true, a non-forced Next from a controller becomes AnnounceNext instead of PlayNext (see
     * onControllerEvent).
     */
    val isAnnounceEnabled by lazyNone {
        FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_VIDEO_ANNOUNCE)
    }

    /**
     * When the toggle is off, onControllerEvent treats autoplay as allowed; when it is on, the
     * stored user setting decides.
     */
    val isAutoplayEnabled by lazyNone {
        FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SETTING_AUTOPLAY)
    }

    /**
     * Read from the "timeout" param of the announce toggle; 10 is used when the toggle or the
     * param is missing. The value goes unchanged into the OpenAnnounce intent.
     */
    val announceTimeout: Long by lazyNone {
        FeatureToggles.find(TvAppFeatures.Type.FEATURE_SMART_TV_VIDEO_ANNOUNCE)?.params?.optLong("timeout") ?: 10L
    }

    /**
     * True only when the toggle is on and the source is neither a show nor a playlist; then
     * PlayNext, PlayPrevious and index selection go through contentPlaybackDelegate instead of the
     * local episode stepping.
     */
    private val isReloadDiscovery by lazyNone {
        val isEnableFeature =
            FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_RELOAD_DISCOVERY)
        isEnableFeature && !source.isShow && !source.isPlaylist
    }

    /**
     * Built on first access; it captures events, fallbackController, alive and disposables, which
     * are declared below it, and receives the presenter's state patching, controller creation and
     * content resolution as function references.
     */
    val contentPlaybackDelegate by lazyNone {
        ContentPlaybackDelegate(
            ContentPlaybackDelegate.Params(
                events,
                catalogRepository,
                fallbackController,
                alive,
                disposables,
            ),
            ::updateState,
            ::onPlayableContent,
            ::getContent,
        )
    }

    /**
     * Looks in the max-frame toggle params for a key equal to MANUFACTURER_BRAND_MODEL; for a
     * device reporting manufacturer A, brand B and model C the key is "A_B_C". If the toggle is
     * off, has no params, no key matches, or the value is not a string parseFrameSize knows, the
     * cap is 2160p.
     */
    val maxFrameSize: FrameSize by lazyNone {
        val toggle = FeatureToggles.find(TvAppFeatures.Type.FEATURE_SMART_TV_MAX_FRAME)
        if (toggle?.isEnabled() == true) {
            toggle.params?.let { params ->
                // Per-device override keyed by manufacturer, brand and model
                val modelKey = "${Build.MANUFACTURER}_${Build.BRAND}_${Build.MODEL}"
                // firstOrNull with an equality test is a membership check: modelName is either
                // modelKey itself or null.
                val modelName =
                    params.keys().asSequence().firstOrNull { key -> key == modelKey }
                if (modelName != null) {
                    // return@lazyNone ends the initializer with the parsed size; a value
                    // parseFrameSize rejects falls through to the 2160p default.
                    parseFrameSize(params.getString(modelName))?.let { return@lazyNone it }
                }
            }
        }
        FrameSize._2160p
    }

    /**
     * Null unless the initial-frame toggle is enabled and its value parses; a null result is
     * passed as minInitialFrameSize in loadVideo.
     */
    val initialFrameSize: FrameSize? by lazyNone {
        val isInitialFrameEnabled = FeatureToggles.find(
            TvAppFeatures.Type.FEATURE_SMART_TV_INITIAL_FRAME,
        )?.takeIf { it.isEnabled() }?.getValue()?.let {
            parseFrameSize(it)
        }
        isInitialFrameEnabled
    }

    /**
     * The three callbacks act on the player through requirePlayer, so they need loadVideo to have
     * built a player by the time focus changes.
     */
    val audioFocus by lazyNone {
        TvPlayerAudioFocusController(
            context,
            ::resumeIfPlaying,
            ::resumeIfIdle,
            ::setVolumeIfAudible,
        )
    }

    val playerListener = PlayerEventListener()
    val analytics = PlayerLogger()
    /**
     * Cleared once in onDestroy; the submitIfTrue and postIf calls in this class take it, so
     * blocks queued before destruction do nothing when they run after it.
     */
    val alive = AtomicBoolean(true)
    /**
     * Prevents overlapping page requests in loadMoreVideos; set before subscribing and cleared on
     * both success and error.
     */
    val queueLoading = AtomicBoolean(false)
    /**
     * Set by pausePlayback and cleared by resumePlayback; onControllerReady and the ad end handler
     * read it so a controller that gets ready while paused does not start playback.
     */
    val paused = AtomicBoolean(false)
    /**
     * Holds the ad controller only while an ad break runs; when non-null it gets start, pause,
     * resume, progress actions and reduce before the content controller.
     */
    val activeController = AtomicReference<VideoAdsController?>(null)
    /**
     * The controller for the current queue item; onPlayableContent replaces it, and the previous
     * one is detached and released before each switch.
     */
    val fallbackController = AtomicReference<TvPlayerBaseController<*>?>(null)

    /**
     * One-shot intents for the view: close, back, restriction reports, announce and keep-screen
     * requests.
     */
    val events: EventChannel<PlayerIntent> = LifecycleBoundSubject.create()

    /**
     * Logs creation, then on each account change pauses the content controller and re-dispatches
     * InitialAction so content reloads for the new account; the subscription is owned by
     * disposables.
     */
    init {
        analytics.logInitPlayerFeature(ObjectIds.of(hashCode()))
        // Reload the content whenever the auth state changes
        authBridge.accountChanges
            .observeOn(VkExecutors.mainScheduler())
            .subscribe {
                fallbackController.get()?.pause()
                dispatch(InitialAction(source))
            }
            .addTo(disposables)
    }

    /**
     * alive is cleared before anything is released so pending executor blocks cannot touch
     * released controllers; the player loses its surface and listener before its own release.
     */
    override fun onDestroy() {
        super.onDestroy()
        alive.set(false)
        activeController.get()?.release()
        fallbackController.get()?.release()
        audioFocus.releaseAudioFocus()
        player?.setSurfaceRegistry(null)
        player?.removeListener(playerListener)
        player?.release()
        playerSettings.release()
        analytics.onDestroy(ObjectIds.of(hashCode()))
    }

    /**
     * Returns true in every case, so all presentation events are handled here; StopAction only
     * patches the lifecycle to Stopped.
     */
    override fun intercept(state: PlayerState3, action: PresentationEvent): Boolean {
        when (action) {
            is InitialAction -> loadContentSource(action.provider)
            is PauseAction -> pausePlayback(state.controls)
            is ResumeAction -> resumePlayback(state.controls)
            is SurfaceAction -> runOnSurface(action.surface)
            is LoadMoreAction -> loadMoreVideos(state)
            is ContentSelection -> contentPlaybackDelegate.onContentSelected(action, state)
            is ProgressActions -> onProgressActions(state, action)
            is StopAction -> updateState(PlayerAction2.Lifecycle2.Stopped)
        }
        return true
    }

    /**
     * Runs side effects for a patch once the new state exists. Navigation patches (StartPlayback,
     * SelectContent, PlayNext, PlayAt, AnnounceNext, PlayPrevious, LoadMore) return null after
     * acting; other PlayerEvent patches go to the ad controller if set, else the content
     * controller, and their reduce result becomes the follow-up events; everything else goes to
     * the base class.
     */
    override fun mapActions(
        state: PlayerState3,
        newState: PlayerState3,
        patch: PlayerAction2,
    ): List<PresentationEvent>? {
        var actions: List<PresentationEvent>? = null
        if (patch is StartPlayback) {
            // StartPlayback starts the ad controller when one is set, otherwise the content
            // controller, using the controls from the new state.
            submitIfTrue(MviExecutors, alive) {
                if (activeController.get() != null) {
                    activeController.get()?.start(newState.controls)
                } else if (fallbackController.get() != null) {
                    fallbackController.get()?.start(newState.controls)
                }
            }
        } else if (patch is SelectContent) {
            val content = patch.content
            // The index is -1 when the content is not in the queue; it is passed on unchanged.
            val index = newState.queue.items.indexOfFirst { it is TvPlayableContent && it.id == patch.content.id }
            playContentAt(content, index, newState.queue.items.size)
            return null
        } else if (patch is PlayNext) {
            // With discovery reload the delegate chooses the next item; otherwise playNextEpisode
            // steps through the local queue.
            if (isReloadDiscovery) {
                contentPlaybackDelegate.playNext(newState, patch.content)
            } else {
                playNextEpisode(newState, patch.content)
            }
        } else if (patch is PlayAt) {
            contentPlaybackDelegate.playAtIndex(newState, patch.index)
        } else if (patch is AnnounceNext) {
            showAnnounce(newState, patch.content, patch.autoplay)
        } else if (patch is PlayPrevious) {
            if (isReloadDiscovery) {
                contentPlaybackDelegate.playPending(newState)
            } else {
                playPreviousEpisode(newState, patch.content)
            }
        } else if (patch is PlayerAction2.Command.LoadMore) {
            loadMoreVideos(newState)
        } else if (activeController.get() != null && patch is PlayerEvent) {
            // The controller's reduce output is returned as the follow-up events for the store.
            actions = activeController.get()?.reduce(newState.controls, patch)
        } else if (fallbackController.get() != null && patch is PlayerEvent) {
            actions = fallbackController.get()?.reduce(newState.controls, patch)
        } else {
            actions = super.mapActions(state, newState, patch)
        }
        return actions
    }

    /**
     * Single entry point for state patches; controllers, callbacks and the delegate reach the
     * store through it.
     */
    fun updateState(action: PlayerAction2) = patch(action)

    fun emitEvent(event: PlayerIntent) {
        events.send(event)
    }

    /**
     * The ad controller handles the action unconditionally; the content controller only while
     * isActive is true. With no controller at all, only BackAction has an effect and closes the
     * screen.
     */
    fun onProgressActions(state: PlayerState3, action: PresentationEvent) {
        if (activeController.get() != null) {
            activeController.get()?.handleAction(state, action)
        } else if (fallbackController.get() != null) {
            val controller = fallbackController.get()
            if (controller != null && controller.isActive()) {
                controller.handleAction(state, action)
            }
        } else if (action is BackAction) {
            events.send(PlayerIntent.Close)
        }
    }

    /**
     * paused is set synchronously before the controller work is submitted, so from then on
     * onControllerReady will not issue StartPlayback.
     */
    fun pausePlayback(controls: PlayerControls) {
        paused.set(true)
        analytics.logLifecycle("pause")
        audioFocus.releaseAudioFocus()
        submitIfTrue(MviExecutors, alive) {
            if (activeController.get() != null) {
                // The controller is told onPaused with the current controls before pause is called
                // on it.
                activeController.get()?.onPaused(controls)
                activeController.get()?.pause()
            } else if (fallbackController.get() != null) {
                fallbackController.get()?.onPaused(controls)
                fallbackController.get()?.pause()
            }
        }
        // These patches are issued directly, not inside the submitted block.
        updateState(PlayerAction2.Lifecycle2.Started)
        updateState(PlayerEvent.Focusability(false))
    }

    /**
     * Mirrors pausePlayback: focus is requested and the image removed first, and on the executor
     * the controller resumes before onResumed is called.
     */
    fun resumePlayback(controls: PlayerControls) {
        paused.set(false)
        analytics.logLifecycle("resume")
        audioFocus.requestAudioFocus()
        updateState(PlayerEvent.Focusability(true))
        updateState(PlayerAction2.Image2.ImageRemove)
        submitIfTrue(MviExecutors, alive) {
            if (activeController.get() != null) {
                activeController.get()?.resume()
                activeController.get()?.onResumed(controls)
            } else if (fallbackController.get() != null) {
                fallbackController.get()?.resume()
                fallbackController.get()?.onResumed(controls)
            }
        }
    }

    /**
     * Passes the surface, which may be null, to the current player on the MVI executor; nothing
     * happens if no player exists yet or after destruction.
     */
    fun runOnSurface(surface: one.video.player.SurfaceRegistry?) {
        submitIfTrue(MviExecutors, alive) {
            player?.setSurfaceRegistry(surface)
        }
    }

    /**
     * Replaces the player: the old one loses the listener and is released, a new one is built with
     * repeat off and full volume, published to state through Init, and only then gets the
     * listener. It must run before onPlayableContent, whose controllers take requirePlayer().
     */
    fun loadVideo(content: TvPlayableContent) {
        player?.removeListener(playerListener)
        player?.release()
        val builder = PlayerBuilder(context)
        // Interactive videos get the interactive setup and no frame caps; every other item gets
        // maxFrameSize and initialFrameSize as track limits.
        if (content is TvVideo && content.isInteractive) {
            builder.setInteractive()
        } else {
            builder.setTrackSelectionConfig(
                TrackSelectionConfig(
                    maxFrameSize = maxFrameSize,
                    minInitialFrameSize = initialFrameSize,
                ),
            )
        }
        builder.setHttpClient(NetworkManager.getHttpClient())
        val newPlayer = builder.buildExoPlayer()
        newPlayer.repeatMode = RepeatMode.OFF
        newPlayer.setVolume(1.0F)
        player = newPlayer
        analytics.logCreatePlayer(ObjectIds.of(requirePlayer().hashCode()))
        updateState(PlayerAction2.Initialization.Init(requirePlayer()))
        requirePlayer().addListener(playerListener)
    }

    /**
     * Resets playback to Play and Stopped, then handles each emission of the source on the main
     * scheduler. A playable, unrestricted first item leads to a new playlist, player and
     * controller; a non-playable result sends Back for playlists and Close otherwise; a stream
     * error is logged and closes the screen.
     */
    fun loadContentSource(provider: TvContentSource) {
        analytics.onLoadStart(ObjectIds.of(hashCode()))
        updateState(PlayerAction2.Playback.Play)
        updateState(PlayerAction2.Lifecycle2.Stopped)
        val disposables = disposables
        disposables.add(
            provider.observeContentState()
                .observeOn(VkExecutors.mainScheduler())
                .subscribe(
                    { result ->
                        val list = result.queue
                        val content = result.source
                        val ref = result.referer
                        val media = getContent(list, content, ref)
                        if (media is TvPlayableContent) {
                            updateState(PlayerAction2.Image2.ImageUpdate(media.image))
                            val title = when (content) {
                                is TvPlaylist -> content.title
                                is TvShow -> content.title
                                else -> String()
                            }
                            val count = when (content) {
                                is TvPlaylist -> content.count
                                is TvShow -> content.count
                                else -> 0
                            }
                            // For a playlist opened with initialContent this is the position of
                            // that item, otherwise 0; it is the second argument to setPlaylist.
                            val indexOfLastWatch = calcStartIndex(content, list)
                            val restriction = media.restriction
                            // A restricted item is reported to the view instead of played;
                            // playlist, player and controller stay as they are.
                            if (restriction != null && !restriction.canPlay) {
                                events.send(PlayerIntent.Report(restriction.title, restriction.text))
                            } else {
                                setPlaylist(title, indexOfLastWatch, list.toPersistentList())
                                // Without initialContent the merged first item plays. With it, the
                                // item at the start index is used, falling back to media when that
                                // slot is null; that list item has not gone through getContent's
                                // merging.
                                val mediaContent = if (initialContent == null) {
                                    media
                                } else {
                                    list[indexOfLastWatch] as TvPlayableContent? ?: media
                                }
                                analytics.onContentSelected(ContentKeys.of(mediaContent))
                                // The old controller is detached and released before loadVideo
                                // releases the player it was bound to.
                                fallbackController.get()?.detach()
                                fallbackController.get()?.release()
                                fallbackController.set(null)
                                loadVideo(mediaContent)
                                // The new controller gets the start index and the full queue size,
                                // then focus is requested for playback.
                                onPlayableContent(mediaContent, indexOfLastWatch, list.size)
                                audioFocus.requestAudioFocus()
                            }
                        } else if (content is TvPlaylist) {
                            events.send(PlayerIntent.Back)
                        } else {
                            events.send(PlayerIntent.Close)
                        }
                    },
                    { error ->
                        EventTracking.logException(error)
                        analytics.onError(error.message ?: "")
                        events.send(PlayerIntent.Close)
                    },
                ),
        )
    }

    /**
     * Uses only the first queue item: a TvContent is merged with the source by TrackCodeMerger,
     * and a resulting TvVideo with a non-null referer goes through VideoSourceMerger. An empty
     * list gives null, which loadContentSource answers with Back or Close.
     */
    fun getContent(list: List<TvMedia>, content: TvContent?, ref: String?): TvMedia? {
        var media: TvMedia? = list.firstOrNull()
        if (media is TvContent && content != null) {
            media = TvContentMerger.TrackCodeMerger.merge(media, content)
        }
        return if (media is TvVideo && ref != null) {
            TvContentMerger.VideoSourceMerger.apply(media, ref)
        } else {
            media
        }
    }

    /**
     * Only a playlist opened with initialContent gets a non-zero start: the first stream or video
     * with the same id. For items [video 5, stream 7, video 9] and initial id 7 the result is 1;
     * no match gives 0.
     */
    fun calcStartIndex(content: TvContent?, list: List<TvMedia>): Int = when {
        initialContent != null && content is TvPlaylist -> {
            list.indexOfFirstOrNull {
                if (it is TvStream) {
                    initialContent.id == it.id
                } else {
                    it is TvVideo && initialContent.id == it.id
                }
            } ?: 0
        }
        else -> 0
    }

    /**
     * Called from both content and ad controllers through onReady. The lifecycle becomes Started;
     * unless paused, StartPlayback follows and mapActions starts whichever controller is current.
     */
    fun onControllerReady() {
        updateState(PlayerAction2.Lifecycle2.Started)
        if (!paused.get()) {
            // An empty id is logged when no content controller is set.
            val id = fallbackController.get()?.let { ObjectIds.of(it.hashCode()) } ?: ""
            analytics.logControllerReady(id)
            updateState(StartPlayback)
        }
    }

    /**
     * Builds a container holding the queue from the current item on, without loaders, plus the
     * link of the first loader, and opens the announce screen only for sources that are neither
     * shows nor playlists with no interactive video ahead. Otherwise, or when the current item is
     * not in the queue, autoplay falls back to playNextEpisode.
     */
    fun showAnnounce(state: PlayerState3, content: TvPlayableContent, autoplay: Boolean) {
        val items = state.queue.items
        if (items.isEmpty()) return
        val index = items.indexOfFirst { it is TvPlayableContent && it.id == content.id }
        if (index < 0) {
            if (autoplay) {
                playNextEpisode(state, content)
            }
            return
        }
        // The slice starts at the current item itself: for [A, B, C, Loader] with B current,
        // upcoming is [B, C].
        val upcoming = items.subList(index, items.size).filter { it !is TvMediaLoader }
        val link = (items.firstOrNull { it is TvMediaLoader } as TvMediaLoader?)?.getMediaContainerLink()
        val loaders = items.filterIsInstance<TvMediaLoader>()
        val links = buildMap<Set<TvMediaContentType>, TvMediaContainerLink> {
            if (link != null) {
                put(setOf(TvMediaContentType.Videos, TvMediaContentType.Streams), link)
            }
        }
        val groups = buildMap<Set<TvMediaContentType>, List<TvMedia>> {
            put(setOf(TvMediaContentType.Videos, TvMediaContentType.Streams), upcoming)
        }
        val container = TvMediaContainer(links, groups)
        val hasInteractive = upcoming.indexOfFirst { it is TvVideo && it.isInteractive } > -1
        if (!source.isShow && !source.isPlaylist && !hasInteractive) {
            updateState(PlayerAction2.Image2.ImageClear)
            events.send(PlayerIntent.OpenAnnounce(container, announceTimeout, autoplay))
        } else if (autoplay) {
            playNextEpisode(state, content)
        }
    }

    /**
     * A single-item queue replays that item at index 0. Otherwise the item after the current one
     * plays; past the end it wraps to the first item with index 0; a non-playable next slot keeps
     * the current item; content missing from the queue plays at the controls' index clamped to the
     * queue. The click event names the item actually chosen.
     */
    fun playNextEpisode(state: PlayerState3, content: TvPlayableContent) {
        analytics.onNext(ContentKeys.of(content), ObjectIds.of(hashCode()))
        val items = state.queue.items
        if (items.isEmpty()) return
        if (items.size == 1) {
            playContentAt(content, 0, 1)
            val item = SchemeStat.EventItem(
                SchemeStat.EventItem.Type.CLICK_ITEM,
                content.id.toLong(),
                OwnerIds.toStat(content.owner),
            )
            EventTracker.sendClickEvent(
                CommonVideoStat.TypeNextPrevVideoButtonTap(
                    CommonVideoStat.TypeNextPrevVideoButtonTap.EventSubtype.NEXT,
                    CommonStat.TypeCommonEventItem(content.id.toLong(), OwnerIds.toStat(content.owner)),
                ),
                item,
            )
            return
        }
        val currentIndex = items.indexOfFirst { it is TvPlayableContent && it.id == content.id }
        var nextIndex = 0
        val next: TvPlayableContent
        if (currentIndex == -1) {
            val controls = state.controls as? PlayerControls.ContentState
            if (controls != null) {
                // Clamping keeps a stale index in range: currentIndex 12 with 10 items becomes 9.
                nextIndex = controls.currentIndex.coerceIn(0..state.queue.items.lastIndex)
            }
            next = content
        } else {
            val candidate = currentIndex + 1
            // Request the next page when the queue ends with a loader close to the current position
            if (items.last() is TvVideoLoader && items.lastIndex - candidate < QUEUE_THRESHOLD) {
                // The LoadMore patch reaches loadMoreVideos through mapActions.
                updateState(PlayerAction2.Command.LoadMore)
            }
            if (candidate > items.lastIndex) {
                // Wrapping plays the first item; nextIndex keeps its initial 0.
                next = items.first() as TvPlayableContent
            } else if (items[candidate] is TvPlayableContent) {
                next = items[candidate] as TvPlayableContent
                nextIndex = candidate
            } else {
                next = content
                nextIndex = currentIndex
            }
        }
        playContentAt(next, nextIndex, items.size)
        val item = SchemeStat.EventItem(
            SchemeStat.EventItem.Type.CLICK_ITEM,
            content.id.toLong(),
            OwnerIds.toStat(content.owner),
        )
        EventTracker.sendClickEvent(
            CommonVideoStat.TypeNextPrevVideoButtonTap(
                CommonVideoStat.TypeNextPrevVideoButtonTap.EventSubtype.NEXT,
                CommonStat.TypeCommonEventItem(next.id.toLong(), OwnerIds.toStat(next.owner)),
            ),
            item,
        )
    }

    /**
     * Mirrors playNextEpisode backwards, without wrapping: at the first item the current content
     * replays at index 0, and content missing from the queue plays at the clamped controls index,
     * or 0 without content controls.
     */
    fun playPreviousEpisode(state: PlayerState3, content: TvPlayableContent) {
        analytics.onPrevious(ContentKeys.of(content), ObjectIds.of(hashCode()))
        val items = state.queue.items
        if (items.isEmpty()) return
        if (items.size == 1) {
            playContentAt(content, 0, 1)
            val item = SchemeStat.EventItem(
                SchemeStat.EventItem.Type.CLICK_ITEM,
                content.id.toLong(),
                OwnerIds.toStat(content.owner),
            )
            EventTracker.sendClickEvent(
                CommonVideoStat.TypeNextPrevVideoButtonTap(
                    CommonVideoStat.TypeNextPrevVideoButtonTap.EventSubtype.PREV,
                    CommonStat.TypeCommonEventItem(content.id.toLong(), OwnerIds.toStat(content.owner)),
                ),
                item,
            )
            return
        }
        var index = items.indexOfFirst { it is TvPlayableContent && it.id == content.id }
        val previous: TvPlayableContent
        if (index == -1) {
            val controls = state.controls as? PlayerControls.ContentState
            index = if (controls != null) {
                controls.currentIndex.coerceIn(0..state.queue.items.lastIndex)
            } else {
                0
            }
            previous = content
        } else {
            val candidate = index - 1
            if (candidate < 0) {
                previous = content
            } else {
                previous = items[candidate] as TvPlayableContent
                index = candidate
            }
        }
        playContentAt(previous, index, items.size)
        val item = SchemeStat.EventItem(
            SchemeStat.EventItem.Type.CLICK_ITEM,
            content.id.toLong(),
            OwnerIds.toStat(content.owner),
        )
        EventTracker.sendClickEvent(
            CommonVideoStat.TypeNextPrevVideoButtonTap(
                CommonVideoStat.TypeNextPrevVideoButtonTap.EventSubtype.PREV,
                CommonStat.TypeCommonEventItem(previous.id.toLong(), OwnerIds.toStat(previous.owner)),
            ),
            item,
        )
    }

    /**
     * Shows the item's image and patches Play and Stopped at once, then on the executor updates
     * the current index, releases the old controller and creates the new one on the existing
     * player. The onSwitched log reads fallbackController after the replacement, so it reports the
     * new controller.
     */
    fun playContentAt(content: TvPlayableContent, index: Int, size: Int) {
        analytics.onSwitchRequested(
            index,
            ContentKeys.of(content),
            fallbackController.get()?.let { ObjectIds.of(it.hashCode()) } ?: "",
        )
        updateState(PlayerAction2.Image2.ImageUpdate(content.image))
        updateState(PlayerAction2.Playback.Play)
        updateState(PlayerAction2.Lifecycle2.Stopped)
        submitIfTrue(MviExecutors, alive) {
            updateState(PlayerEvent.UpdateCurrentIndex(index))
            fallbackController.get()?.detach()
            fallbackController.get()?.release()
            fallbackController.set(null)
            onPlayableContent(content, index, size)
            analytics.onSwitched(
                index,
                ContentKeys.of(content),
                fallbackController.get()?.let { ObjectIds.of(it.hashCode()) } ?: "",
            )
        }
    }

    /**
     * Picks the controller by content: interactive video, plain video, or stream; any other type
     * throws IllegalStateException through error(). Each gets callbacks bound to index, is stored
     * in fallbackController, and is prepared and played in a posted block that reads the reference
     * when it runs.
     */
    fun onPlayableContent(
        content: TvPlayableContent,
        index: Int,
        size: Int,
        isContinuation: Boolean = false,
    ) {
        // The result is handed to the video and stream controllers; the interactive controller
        // does not receive it.
        val embeddedAuthAvailable = kidsProfileAvailability()
        val reference = fallbackController
        val controller: TvPlayerBaseController<*>
        if (content is TvVideo) {
            if (content.isInteractive) {
                controller = InteractivePlayerController(
                    playerCallbacks(index),
                    context,
                    catalogRepository,
                    profileRepository,
                    positionStore,
                    requirePlayer(),
                    content,
                    source.isStandalone(),
                    authBridge,
                    index,
                    size,
                )
            } else {
                controller = TvVideoPlayerController(
                    playerCallbacks(index),
                    context,
                    requirePlayer(),
                    content,
                    source.isStandalone(),
                    authBridge,
                    catalogRepository,
                    profileRepository,
                    positionStore,
                    playerSettings,
                    subtitleSettings,
                    embeddedAuthAvailable,
                    size,
                    index,
                    isContinuation,
                    analytics,
                )
            }
        } else {
            if (content !is TvStream) {
                error("Unsupported content type")
            }
            controller = TvStreamPlayerController(
                requirePlayer(),
                content,
                source.isStandalone(),
                playerCallbacks(index),
                context,
                authBridge,
                catalogRepository,
                profileRepository,
                positionStore,
                embeddedAuthAvailable,
                size,
                index,
                isContinuation,
            )
        }
        controller.setSmartTv(isSmartTv)
        controller.setAnalyticsRef(analyticsRef)
        analytics.onControllerCreated(ObjectIds.of(controller.hashCode()))
        reference.set(controller)

        MviExecutor.postIf(alive) {
            fallbackController.get()?.let {
                it.prepare()
                it.play()
            }
        }
    }

    /**
     * Adapts a controller's callbacks to the presenter: load requests go to onControllerEvent with
     * the index captured here, ad breaks to showAd, progress to updateState and readiness to
     * onControllerReady; onEnd does nothing.
     */
    private fun playerCallbacks(index: Int): PlayerCallbacks {
        return object : PlayerCallbacks {
            override fun loadContent(content: TvPlayableContent, options: ContentLoadOptions) {
                onControllerEvent(content, PlayerControlAction.from(options), index)
            }

            override fun onStateUpdate(intent: PlayerIntent) {
                emitEvent(intent)
            }

            override fun onAdBreak(adBreak: AdBreak) {
                showAd(adBreak)
            }

            override fun onProgress(state: PlayerAction2) {
                updateState(state)
            }

            override fun onEnd() = Unit

            override fun onReady() {
                onControllerReady()
            }
        }
    }

    /**
     * Idle is logged and ignored. Select with an index goes to PlayAt under discovery reload, else
     * playContentAt at that index; Select without an index replays at the captured index. Previous
     * and Replay become PlayPrevious and SelectContent patches; Next becomes AnnounceNext or
     * PlayNext.
     */
    fun onControllerEvent(
        content: TvPlayableContent,
        action: PlayerControlAction,
        index: Int,
    ) {
        analytics.onControllerAction(ContentKeys.of(content), action.toString(), ObjectIds.of(hashCode()))
        if (action == PlayerControlAction.Idle) return
        if (action is PlayerControlAction.Select) {
            val target = action.index
            if (target != null) {
                if (isReloadDiscovery) {
                    updateState(PlayAt(target))
                } else {
                    playContentAt(content, target, action.size)
                }
            } else {
                playContentAt(content, index, action.size)
            }
        } else if (action == PlayerControlAction.Previous) {
            updateState(PlayPrevious(content))
        } else if (action is PlayerControlAction.Next) {
            // With the toggle off, autoplay is true; with it on, the stored setting decides.
            val autoplay = !isAutoplayEnabled || (isAutoplayEnabled && TvSettingsStorage.autoplayEnabled())
            // Announce on and not forced gives AnnounceNext carrying autoplay. Announce off,
            // autoplay false and not forced returns with no patch. Forced Next always yields
            // PlayNext.
            val patch: PlayerAction2 = if (isAnnounceEnabled && !action.force) {
                AnnounceNext(content, autoplay)
            } else {
                if (!autoplay && !action.force) return
                PlayNext(content)
            }
            updateState(patch)
        } else if (action is PlayerControlAction.Replay) {
            updateState(SelectContent(content))
        }
    }

    /**
     * Works only when the queue ends with a video loader and no load is in flight. The next page
     * of videos and streams is loaded from the loader's link and the whole queue is replaced
     * through PlaylistItemsUpdate.
     */
    fun loadMoreVideos(state: PlayerState3) {
        val items = state.queue.items
        if (items.isEmpty() || queueLoading.get()) return
        val last = items.last()
        if (last is TvVideoLoader) {
            queueLoading.set(true)
            ProfileContainerUseCase(
                catalogRepository,
                setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
            ).loadLinkContainer(last.link, 20)
                .map { container -> buildMoreItems(items, container) }
                .subscribe(
                    {
                        updateState(PlayerAction2.Playlist2.PlaylistItemsUpdate(it))
                        queueLoading.set(false)
                    },
                    {
                        queueLoading.set(false)
                        L.logError(it)
                    },
                )
                .addTo(disposables)
        }
    }

    /**
     * Drops every loader from the queue, appends the loaded media, and adds a new loader only when
     * the container offers a further link and the page was not empty. [A, B, Loader] plus page [C,
     * D] with a link gives [A, B, C, D, Loader]; an empty page gives [A, B], which ends paging.
     */
    private fun buildMoreItems(
        items: ImmutableList<TvMedia>,
        container: TvMediaContainer,
    ): PersistentList<TvMedia> {
        val mergedItems = buildList {
            addAll(items.filter { it !is TvMediaLoader })
            val types = arrayOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
            val loaded = container.getMedia(*types)
            addAll(loaded)
            val link = container.getLink(*types)
            if (link != null && loaded.isNotEmpty()) {
                add(TvVideoLoader(link))
            }
        }
        return mergedItems.toPersistentList()
    }

    /**
     * The second argument is stored as the playlist's total; loadContentSource passes its start
     * index here.
     */
    fun setPlaylist(name: String, total: Int, items: ImmutableList<TvMedia>) {
        updateState(PlayerAction2.Playlist2.PlaylistSelection(name, total, items))
    }

    /**
     * Marks Stopped, then on the executor detaches the content controller without releasing it and
     * installs the ad controller, which is prepared and played in a later posted block.
     */
    fun showAd(ad: AdBreak) {
        updateState(PlayerAction2.Lifecycle2.Stopped)
        submitIfTrue(MviExecutors, alive) {
            fallbackController.get()?.detach()
            val controller = VideoAdsController(
                object : PlayerCallbacks {
                    // The ad controller's load requests and nested ad breaks are ignored.
                    override fun loadContent(content: TvPlayableContent, options: ContentLoadOptions) = Unit

                    override fun onStateUpdate(intent: PlayerIntent) {
                        emitEvent(intent)
                    }

                    override fun onAdBreak(adBreak: AdBreak) = Unit

                    override fun onProgress(state: PlayerAction2) {
                        updateState(state)
                    }

                    // The ad controller is released and cleared first, so a later StartPlayback
                    // reaches the content controller. Then a paused screen keeps content paused, a
                    // postroll finishes content playback, and any other section resumes content
                    // through StartPlayback.
                    override fun onEnd() {
                        submitIfTrue(MviExecutors, alive) {
                            activeController.get()?.detach()
                            activeController.get()?.release()
                            activeController.set(null)
                            if (paused.get()) {
                                fallbackController.get()?.pause()
                            } else if (ad.section == AdSection.POSTROLL) {
                                fallbackController.get()?.finishPlayback()
                            } else {
                                updateState(StartPlayback)
                            }
                        }
                    }

                    override fun onReady() {
                        onControllerReady()
                    }
                },
                requirePlayer(),
                context,
                ad,
            )
            analytics.onControllerCreated(ObjectIds.of(controller.hashCode()) + "_" + ad.section.name)
            activeController.set(controller)
            MviExecutor.postIf(alive) {
                activeController.get()?.let {
                    it.prepare()
                    it.play()
                }
            }
        }
    }

    /**
     * Throws IllegalStateException while no player has been built.
     */
    fun requirePlayer(): OneVideoPlayer =
        player ?: throw IllegalStateException("Player instance not create")

    /**
     * Resumes only a player that already reports playing.
     */
    private fun resumeIfPlaying() {
        if (requirePlayer().isPlaying()) {
            requirePlayer().resume()
        }
    }

    /**
     * Resumes only a prepared player that is not playing.
     */
    private fun resumeIfIdle() {
        if (requirePlayer().isPrepared && !requirePlayer().isPlaying()) {
            requirePlayer().resume()
        }
    }

    /**
     * A player at zero volume keeps it, so focus changes do not unmute it.
     */
    private fun setVolumeIfAudible(volume: Float) {
        if (requirePlayer().volume > 0.0F) {
            requirePlayer().setVolume(volume)
        }
    }

    /**
     * Only exact numeric strings match; "1080p" or " 1080" give null, so callers fall back to
     * their defaults.
     */
    fun parseFrameSize(value: String): FrameSize? {
        return when (value) {
            "144" -> FrameSize._144p
            "240" -> FrameSize._240p
            "360" -> FrameSize._360p
            "480" -> FrameSize._480p
            "720" -> FrameSize._720p
            "1080" -> FrameSize._1080p
            "1440" -> FrameSize._1440p
            "2160" -> FrameSize._2160p
            "4320" -> FrameSize._4320p
            else -> null
        }
    }

    /**
     * Turns player callbacks into keep-screen intents and lifecycle or playback patches; loadVideo
     * attaches it and removes it before releasing the player.
     */
    inner class PlayerEventListener : one.video.player.PlayerListener {

        override fun onVideoTrackChanged(player: OneVideoPlayer, track: one.video.player.tracks.VideoTrack) = Unit

        /**
         * Buffering moves the lifecycle back to Stopped until onReady marks it Started again.
         */
        override fun onBuffering(player: OneVideoPlayer) {
            updateState(PlayerAction2.Lifecycle2.Stopped)
        }

        override fun onPlaybackPaused(player: OneVideoPlayer) {
            events.send(PlayerIntent.KeepScreen(false))
        }

        override fun onPlaybackStarted(player: OneVideoPlayer) {
            events.send(PlayerIntent.KeepScreen(true))
        }

        /**
         * Clears the image and patches playback to Pause.
         */
        override fun onPlaybackEnded(player: OneVideoPlayer) {
            updateState(PlayerAction2.Image2.ImageClear)
            updateState(PlayerAction2.Playback.Pause)
        }

        override fun onReady(player: OneVideoPlayer) {
            updateState(PlayerAction2.Lifecycle2.Started)
            events.send(PlayerIntent.KeepScreen(true))
        }

        override fun onError(
            e: Exception,
            source: videosource.VideoSource,
            player: OneVideoPlayer,
        ) {
            // The built player reports its failures here; one that is not its own has no code or type.
            val throwable = e as? OneVideoPlaybackException ?: OneVideoPlaybackException(e.message, e)
            // The log line joins error code, type and the cause's message.
            analytics.onError(
                "errorCode: " + throwable.errorCode +
                    " type: " + throwable.type +
                    " ex: " + throwable.cause?.message,
            )
            // The screen may sleep again, and the image is removed before Pause and Started are
            // patched.
            events.send(PlayerIntent.KeepScreen(false))
            updateState(PlayerAction2.Image2.ImageRemove)
            updateState(PlayerAction2.Playback.Pause)
            updateState(PlayerAction2.Lifecycle2.Started)
        }

        override fun onStopped(player: OneVideoPlayer) {
            events.send(PlayerIntent.KeepScreen(false))
        }
    }

    companion object {

        /**
         * playNextEpisode requests the next page when fewer than this many items remain after the
         * next one.
         */
        private const val QUEUE_THRESHOLD = 8
    }
}
