/*
 * Abstract player controller for playable content: it holds the current content, toggles and
 * observes like, watchlist and subscription state, moves to next or previous items, and drives
 * audio and subtitle selection from the settings controls. Results reach the UI only through
 * dispatchEvent, dispatchState and dispatchContent. The three nullable flags override the
 * content's own values once a toggle succeeds or an observer reports, so onContentChanged resets
 * them and disposes every stream before swapping content. Subtitle choices are saved in the media
 * property repository, where toggleSubtitles finds the last language again.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import app.tv.repository.TvPlayerPositionStore
import app.tv.timeline.TrackListItem
import com.vk.core.concurrent.VkExecutors
import com.vk.log.L
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import loading.ContentLoadOptions
import com.vk.mvi.core.internal.executors.MviExecutor
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.player.presentation.FocusedItemState
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.domain.TvPlayerFinishPlayableAction
import com.vk.tv.features.player.presentation.utils.executeIf
import com.vk.tv.features.player.presentation.utils.isAutoTrack
import com.vk.tv.features.player.usecases.LiveFlagObserver
import com.vk.tv.features.player.usecases.LikeUseCase
import com.vk.tv.features.player.usecases.ProfileUpdateUseCase
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import io.reactivex.rxjava3.disposables.Disposable
import one.video.player.OneVideoPlayer
import one.video.player.tracks.AudioTrack
import repositories.TvMediaPropertyRepository
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class TvPlayerMediaControlsController<T : TvPlayableContent> : BaseTvPlayerController {
    /**
     * playingState is read by onProfileSelected to remember whether playback was running before a
     * profile switch.
     */
    protected enum class PlayingState {
        PLAY, PAUSE, STOP
    }

    protected var content: T
    private val mediaPropertyRepository: TvMediaPropertyRepository
    /**
     * Each flag has two disposables, the live observer and the one-shot toggle request; each is
     * disposed before it is replaced, and all six are disposed on a content change.
     */
    private var likeDisposable: Disposable? = null
    private var favoriteDisposable: Disposable? = null
    private var subscribeDisposable: Disposable? = null
    private var likeRequestDisposable: Disposable? = null
    private var favoriteRequestDisposable: Disposable? = null
    private var subscribeRequestDisposable: Disposable? = null

    protected var loadingState: FocusedItemState = FocusedItemState(-1, false)
    protected var controlsState: PlayerControls = PlayerControls.Idle
        private set

    /**
     * Set to true by onProfileSelected only when playingState is PLAY at that moment.
     */
    protected val wasPlayingState: AtomicBoolean = AtomicBoolean(false)
    protected var playingState: PlayingState = PlayingState.STOP

    /**
     * The other two constructors both end here; the host-and-store one passes host.preferences as
     * the media property repository.
     */
    constructor(
        player: OneVideoPlayer,
        content: T,
        host: TvPlayerControllerHost,
        mediaPropertyRepository: TvMediaPropertyRepository,
    ) : super(host, player) {
        this.content = content
        this.mediaPropertyRepository = mediaPropertyRepository
    }

    /**
     * Builds the host from the callbacks, auth bridge and context, then goes through the
     * host-and-store constructor.
     */
    constructor(
        player: OneVideoPlayer,
        callbacks: PlayerCallbacks,
        content: T,
        authBridge: TvAuthBridge,
        positionStore: TvPlayerPositionStore,
        context: Context,
    ) : this(player, content, TvPlayerControllerHost(callbacks, authBridge, context), positionStore)

    /**
     * Uses host.preferences for the saved subtitle language and keeps the position store that
     * finishPlayable reads progress from.
     */
    constructor(
        player: OneVideoPlayer,
        content: T,
        host: TvPlayerControllerHost,
        positionStore: TvPlayerPositionStore,
    ) : this(player, content, host, host.preferences) {
        this.positionStore = positionStore
    }

    /**
     * Null when built through the primary constructor; finishPlayable then keeps the video's own
     * viewedProgress.
     */
    private var positionStore: TvPlayerPositionStore? = null

    /** The like, watchlist and subscription state once known; until then the content's own. */
    private var isLiked: Boolean? = null
    private var isFavorite: Boolean? = null
    private var isSubscribed: Boolean? = null

    /** New content to play in this controller: it replaces the current one. */
    open fun onContentChanged(content: T, options: ContentLoadOptions) {
        // Disposing first stops a late reply for the old content from setting flags or dispatching
        // events while the new content is current.
        listOf(likeDisposable, favoriteDisposable, subscribeDisposable, likeRequestDisposable, favoriteRequestDisposable, subscribeRequestDisposable).forEach { it?.dispose() }
        // Cleared so the toggles fall back to the new content's own liked and favorite flags and
        // its owner's subscription.
        isLiked = null
        isFavorite = null
        isSubscribed = null
        updateContent(content)
    }

    /** The content has played to its end (after its postroll): the owner goes on to the next. */
    fun finishPlayback() = finishPlayable(content, TvPlayerFinishPlayableAction.NEXT)

    /** A reaction is a like. */
    open fun onReaction(state: PlayerControls) = toggleLike(state)

    /**
     * Without login it asks for in-player auth and sends nothing; a resource that is not a video
     * returns silently.
     */
    fun toggleLike(state: PlayerControls) {
        if (!getHost().authBridge.isLoggedIn()) {
            requestInPlayerAuth(TvEmbeddedAuthContentDisplayType.InPlayer.LIKE)
            return
        }
        val video = (content.resource as? TvVideoResource)?.video ?: return
        // The cached flag wins over content.liked: with content.liked false the first press calls
        // addLike, success sets isLiked true, and the next press calls removeLike.
        val liked = isLiked ?: content.liked
        val videos = getHost().repositories.videos
        val request = if (liked) {
            videos.removeLike(video.ownerId.value, video.videoId)
        } else {
            videos.addLike(video.ownerId.value, video.videoId)
        }
        // Disposing the pending request means only the latest press can flip the flag.
        likeRequestDisposable?.dispose()
        // The state flips only once the request succeeds.
        likeRequestDisposable = request.observeOn(VkExecutors.mainScheduler()).subscribe({
            isLiked = !liked
            dispatchEvent(PlayerAction.LikeChanged(!liked))
        }, { L.e(it) })
    }

    /**
     * Same flow as toggleLike, for the watchlist, with the video's access key passed along.
     */
    fun toggleFavorite(state: PlayerControls) {
        if (!getHost().authBridge.isLoggedIn()) {
            requestInPlayerAuth(TvEmbeddedAuthContentDisplayType.InPlayer.FAVORITE)
            return
        }
        val video = (content.resource as? TvVideoResource)?.video ?: return
        val favorite = isFavorite ?: content.favorite
        val videos = getHost().repositories.videos
        val request = if (favorite) {
            videos.removeFromWatchlist(video.ownerId.value, video.videoId, video.accessKey)
        } else {
            videos.addToWatchlist(video.ownerId.value, video.videoId, video.accessKey)
        }
        favoriteRequestDisposable?.dispose()
        // On failure the error is only logged and isFavorite keeps its value, so the next press
        // repeats the same call.
        favoriteRequestDisposable = request.observeOn(VkExecutors.mainScheduler()).subscribe({
            isFavorite = !favorite
            dispatchEvent(PlayerAction.FavoriteChanged(!favorite))
        }, { L.e(it) })
    }

    fun toggleSubscription() {
        if (!getHost().authBridge.isLoggedIn()) {
            requestInPlayerAuth(TvEmbeddedAuthContentDisplayType.InPlayer.SUBSCRIBE)
            return
        }
        val video = (content.resource as? TvVideoResource)?.video ?: return
        // With no cached flag, only an owner that is a TvGroup marked subscribed counts as
        // subscribed; any other owner makes the first press subscribe.
        val subscribed = isSubscribed ?: ((content.owner as? TvGroup)?.subscribed == true)
        val channels = getHost().repositories.channels
        val request = if (subscribed) {
            channels.unsubscribeFrom(video.ownerId.value, null)
        } else {
            channels.subscribeTo(video.ownerId.value, null)
        }
        subscribeRequestDisposable?.dispose()
        subscribeRequestDisposable = request.observeOn(VkExecutors.mainScheduler()).subscribe({
            isSubscribed = !subscribed
            dispatchEvent(PlayerAction.ProfileChanged(!subscribed))
        }, { L.e(it) })
    }

    /**
     * Replaces the content and dispatches it without touching the cached flags or subscriptions;
     * onContentChanged resets those first.
     */
    fun updateContent(content: T) {
        this.content = content
        dispatchContent(content)
    }

    protected abstract fun preparePlayableControlsState(
        isKeyboardMode: Boolean = false,
        defaultFocus: FocusKey? = null,
        externalFocus: FocusKey? = null
    )

    override fun finishPlayable(content: TvPlayableContent, action: TvPlayerFinishPlayableAction) {
        val currentContent = this.content
        if (currentContent is TvVideo) {
            // The store's fraction for the resource is used when a store exists and returns one;
            // otherwise the video keeps the progress it already had.
            val progress = positionStore?.getProgressFraction(currentContent.resource) ?: currentContent.viewedProgress
            dispatchContent(currentContent.copy(viewedProgress = progress))
        }
        // The progress update is for this.content, while the content argument is what is handed on
        // with the action.
        super.finishPlayable(content, action)
    }

    fun handleMediaChanged(
        controlsState: PlayerControls,
        content: TvMedia
    ) {
        dispatchEvent(PlayerAction.Visibility(false))
        // The cast throws if the media is not playable content.
        finishPlayable(content as TvPlayableContent, TvPlayerFinishPlayableAction.CURRENT)
        return
    }

    fun handleNextAction(controlsState: PlayerControls) {
        // Only an active content state moves to the next item; in any other controls state the
        // press does nothing.
        when (controlsState) {
            is PlayerControls.ContentState.ActiveContentState -> {
                finishPlayable(content, TvPlayerFinishPlayableAction.NEXT)
            }
            else -> {}
        }
        return
    }

    fun handlePrevAction(controlsState: PlayerControls) {
        // Mirror of handleNextAction, finishing with PREV.
        when (controlsState) {
            is PlayerControls.ContentState.ActiveContentState -> {
                finishPlayable(content, TvPlayerFinishPlayableAction.PREV)
            }
            else -> {}
        }
        return
    }

    fun observeFavorite(controlsState: PlayerControls) {
        favoriteDisposable?.dispose()
        // Replaces any earlier observer; each reported state is cached in isFavorite, so the next
        // toggle starts from it, and then dispatched.
        favoriteDisposable = LiveFlagObserver(
            content
        ) { state ->
            isFavorite = state
            dispatchEvent(PlayerAction.FavoriteChanged(state))
        }.subscribe()
    }

    fun observeLike(controlsState: PlayerControls) {
        likeDisposable?.dispose()
        // Like observeFavorite, but caches into isLiked and dispatches LikeChanged.
        likeDisposable = LikeUseCase(
            content
        ) { state ->
            isLiked = state
            dispatchEvent(PlayerAction.LikeChanged(state))
        }.execute()
    }

    fun observeSubscribe(controlsState: PlayerControls) {
        subscribeDisposable?.dispose()
        // Replaces any earlier profile observer for the content owner.
        subscribeDisposable = ProfileUpdateUseCase(content.owner).observeProfile()
    }

    fun onProfileSelected(profile: TvProfile) {
        // A paused or stopped player leaves wasPlayingState as it was.
        if (playingState == PlayingState.PLAY) {
            wasPlayingState.set(true)
        }
        setProfile(profile)
    }

    fun selectAudioTrack(controlsState: PlayerControls, track: AudioTrack) {
        // Acts only in the settings state; the player call goes through executeIf with the
        // controls subscriptions, while the state update below is dispatched in every case.
        if (controlsState !is PlayerControls.Settings) return
        MviExecutor.executeIf(getControlsSubscriptions()) {
            getPlayer().selectAudioTrack(track)
        }
        // The open item is closed and the chosen track marked current in the Audio entry; other
        // entries stay as they are.
        dispatchState(controlsState.copy(selectedItem = null, items = controlsState.items.map { if (it is PlayerControls.Settings.Audio) it.copy(currentAudio = track) else it }))
    }

    fun selectSubtitleTrack(controlsState: PlayerControls, track: TrackListItem) {
        if (controlsState !is PlayerControls.Settings) return
        MviExecutor.executeIf(getControlsSubscriptions()) {
            // A list item that is not a track, or a track with no language, means subtitles off:
            // the text track is cleared and the saved language removed. Otherwise the track is
            // selected and its language saved for toggleSubtitles.
            if (track !is TrackListItem.TrackItem || track.track.language.isNullOrEmpty()) {
                getPlayer().clearTextTrack()
                mediaPropertyRepository.clearSubtitleLanguage()
            } else {
                getPlayer().selectTextTrack(track.track)
                mediaPropertyRepository.setSubtitleLanguage(track.track.language.orEmpty())
            }
        }
        dispatchState(controlsState.copy(selectedItem = null, items = controlsState.items.map { if (it is PlayerControls.Settings.Subtitles) it.copy(currentSubtitle = track) else it }))
    }

    fun resetTrackSelection(controlsState: PlayerControls) {
        // Back from settings: with one item, or with no item open, the playable controls are
        // rebuilt in keyboard mode; with an item open among several, only that item closes. For
        // [Audio, Subtitles] with Audio open, the first back closes Audio and the second leaves
        // settings.
        if (controlsState is PlayerControls.Settings) {
            if (controlsState.items.size == 1) {
                preparePlayableControlsState(isKeyboardMode = true)
            } else {
                if (controlsState.selectedItem == null) {
                    preparePlayableControlsState(isKeyboardMode = true)
                } else {
                    dispatchState(controlsState.copy(selectedItem = null))
                }
            }
        }
        return
    }

    fun toggleSubtitles(controlsState: PlayerControls) {
        when (controlsState) {
            is PlayerControls.ContentState.ActiveContentState -> {
                // Acts only in an active content state; an existing text track means subtitles are
                // on, and this press turns them off.
                val isSubtitlesEnabled = getPlayer().selectedTextTrack != null
                if (isSubtitlesEnabled) {
                    getPlayer().clearTextTrack()
                    mediaPropertyRepository.clearSubtitleLanguage()
                    dispatchEvent(PlayerAction.SubtitleEnabledChanged(false))
                } else {
                    // Turning on prefers the saved language, else the device locale's language
                    // code: with none saved and an "en" locale, the first text track with language
                    // "en" is chosen. If no track matches, nothing is selected and no event is
                    // sent.
                    val previousSelectedLang = mediaPropertyRepository.subtitleLanguage
                        ?: Locale.getDefault().language
                    val subtitle = getPlayer().textTracks.find { it.language == previousSelectedLang }
                    subtitle?.let {
                        getPlayer().selectTextTrack(it)
                        mediaPropertyRepository.setSubtitleLanguage(it.language.orEmpty())
                        dispatchEvent(PlayerAction.SubtitleEnabledChanged(true))
                        dispatchEvent(
                            PlayerAction.SubtitleLanguage(
                                PlayerControls.SubtitleLanguage(it.language.orEmpty(), it.isAutoTrack())
                            )
                        )
                    }
                }
            }
            else -> {}
        }
        return
    }
}
