/*
 * Plays one interactive video of a queue. bindContent attaches the listener, takes the video file
 * from the resource, builds the player source and dispatches the controls, so it must run before
 * load or start can find a source. A one-second timer, running only while playing, writes
 * position, played fraction and buffered fraction into flows that the dispatched controls hold, so
 * the progress bar moves without new dispatches. setPlaying keeps the timer, the playing event and
 * the play button in step. The position is saved on pause and release, and set to zero when the
 * video ends; a failed source is either reloaded or shown as an error.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import android.content.Context
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import app.tv.repository.TvProfileRepository
import app.tv.timeline.TvProgressState
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.timer.PeriodicTimer
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.player.presentation.InteractiveRestart
import com.vk.tv.features.player.presentation.Next
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerControls.ContentState.ContentItem
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.Previous
import com.vk.tv.features.player.presentation.TogglePlayPause
import com.vk.tv.features.player.presentation.domain.TvPlayerFinishPlayableAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import one.video.player.OneVideoPlayer
import one.video.player.PlayerListener
import one.video.player.error.OneVideoPlaybackException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Controller of an interactive video. The built player has no chapter engine over OneVideoPlayer,
 * so the video's file plays as a whole through the base's source loading: from its saved position,
 * restartable from the start, and on to the next item of the queue at its end (a standalone
 * playlist or show stops after its last item).
 */
class InteractivePlayerController(
    playerCallbacks: PlayerCallbacks,
    context: Context,
    catalogRepository: TvCatalogRepository,
    profileRepository: TvProfileRepository,
    private val positionStore: TvPlayerPositionStore,
    player: OneVideoPlayer,
    content: TvVideo,
    private val isStandalone: Boolean,
    authBridge: TvAuthBridge,
    private val index: Int,
    private val size: Int,
) : TvPlayerBaseController<TvVideo>(
    playerCallbacks,
    context,
    player,
    content,
    authBridge,
    catalogRepository,
    profileRepository,
    positionStore,
) {

    /**
     * Position the controls show. It stays null until the first timer tick, then follows the
     * player's current position.
     */
    private val position = MutableStateFlow<Duration?>(null)
    /**
     * Played fraction in 0..1, written on each tick. The controls' progress state holds this same
     * flow, so it updates without a new dispatch.
     */
    private val progress = MutableStateFlow(TvProgress(0f))
    /**
     * Buffered fraction, with the same range and sharing as progress.
     */
    private val buffered = MutableStateFlow(TvProgress(0f))

    /** The controls last shown or dispatched; the store may have changed their visibility since. */
    private var controls: ContentItem.Video? = null

    /** Set once the owner was told the video is ready, so a later rebuffer does not restart it. */
    private var readyReported = false

    /**
     * Set when the video played to its end (until a restart), so pause and release keep the start
     * position saved then.
     */
    private var completed = false

    /**
     * Ticks every 1000 ms (one second converted to milliseconds) on the main scheduler. setPlaying
     * starts and stops it.
     */
    private val progressTimer = PeriodicTimer(
        TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS),
        VkExecutors.mainScheduler(),
    )

    /**
     * Added in bindContent and removed in detach, so it only hears the player while this
     * controller is attached.
     */
    private val listener = object : PlayerListener {
        override fun onReady(player: OneVideoPlayer) {
            if (!readyReported) {
                readyReported = true
                getHost().callbacks.onReady()
            }
        }
    }

    init {
        // Each tick refreshes the three flows. The subscription is kept in compositeDisposable
        // with the controller's other work.
        progressTimer.ticks().subscribe { updateProgress() }.addTo(compositeDisposable)
    }

    override fun bindContent() {
        videoPlayer().addListener(listener)
        // Null when the resource is not a TvVideoResource; setPlayer then gets null.
        val file = (content.resource as? TvVideoResource)?.video
        setVideoFile(file)
        setPlayer(file?.let { loadPlayerFor(it, startPosition().inWholeMilliseconds) })
        // Must run before the check below, because it fills controls, which the error state is
        // copied from.
        preparePlayableControlsState()
        if (getPlayerSource() == null) {
            // With no source, the controls open at once with ContentUnavailable instead of waiting
            // for the player.
            controls?.let { dispatchState(it.copy(error = PlayerControls.ErrorState.ContentUnavailable, isVisible = true)) }
        }
    }

    /** Loads the source paused; the owner starts it once the player is ready. */
    override fun load() {
        val source = getPlayerSource() ?: return
        // Starts from the stored position: the one pause and release save, or zero once a run has
        // completed.
        videoPlayer().play(source.manifestSource, startPosition().inWholeMilliseconds, true)
    }

    /**
     * The player resumes first and the source is synced; then the timer and play button follow and
     * the controls get a scheduled hide.
     */
    override fun start(state: PlayerControls) {
        super.start(state)
        syncPlayerSource()
        setPlaying(true)
        scheduleHide()
    }

    override fun pause() {
        // Skipped after completion, so the zero saved at the end is kept and the next opening
        // starts from the beginning.
        if (!completed) savePosition(videoPlayer().currentPosition.milliseconds)
        super.pause()
        setPlaying(false)
    }

    override fun resume() {
        super.resume()
        setPlaying(true)
    }

    override fun detach() {
        super.detach()
        videoPlayer().removeListener(listener)
    }

    override fun release() {
        // Saves where playback stopped before the listener and timer are dropped. With no source,
        // or after completion, the stored position is left as it is.
        if (getPlayerSource() != null && !completed) {
            savePosition(videoPlayer().currentPosition.milliseconds)
        }
        progressTimer.stop()
        detach()
        super.release()
    }

    override fun onStateAndIntent(state: PlayerControls, action: PresentationEvent) {
        if (state is ContentItem.Video) {
            controls = state
        }
        // Play/pause follows the player's own isPlaying, not the play button in the controls.
        when (action) {
            is TogglePlayPause -> if (videoPlayer().isPlaying()) pause() else resume()
            is InteractiveRestart -> {
                // Clearing completed lets later pauses and release save positions again.
                completed = false
                videoPlayer().seek(0)
                resume()
            }
            is Next -> finishPlayable(content, TvPlayerFinishPlayableAction.NEXT)
            is Previous -> finishPlayable(content, TvPlayerFinishPlayableAction.PREV)
            else -> super.onStateAndIntent(state, action)
        }
    }

    override fun onPlaybackCompleted(position: Duration) {
        // Zero is saved before completed is set, so a pause or release that follows cannot
        // overwrite it.
        savePosition(Duration.ZERO)
        completed = true
        setPlaying(false)
        // The last item of a standalone playlist or show ends playback there.
        if (!(isStandalone && index + 1 >= size)) {
            // For example, standalone with index 2 and size 3 gives 3 >= 3 and stops here; a
            // non-standalone queue always moves on.
            finishPlayback()
        }
    }

    override fun onPlaybackError(error: OneVideoPlaybackException) {
        logPlaybackError(error)
        // A source error is retried once on the failover host; any other shows the error.
        if (handleSourceError(error)) {
            // The reload plays the same source again from the player's current position.
            reloadStream()
        } else {
            setPlaying(false)
            // Only the error and visibility change; the rest of the last controls stays as it was.
            controls?.let { dispatchState(it.copy(error = mapPlaybackError(error), isVisible = true)) }
        }
    }

    override fun showPrimaryControls() {
        publishEvent(PlayerAction.Visibility(true))
        // Shown controls always get a scheduled hide, so they do not stay on screen.
        scheduleHide()
    }

    override fun hidePrimaryControls() {
        publishEvent(PlayerAction.Visibility(false))
    }

    /** Plays the current source again (after a failover, from the failover host) where it stopped. */
    override fun reloadStream() {
        val source = getPlayerSource() ?: return
        // Unlike load, this passes false and the player's current position instead of the stored
        // one.
        videoPlayer().play(source.manifestSource, videoPlayer().currentPosition, false)
        setPlaying(true)
    }

    override fun preparePlayableControlsState(isKeyboardMode: Boolean, defaultFocus: FocusKey?, externalFocus: FocusKey?) {
        val video = content
        val owner = video.owner
        // Favourite and like appear only when signed in and the file allows them. For example,
        // index 0 and size 3 disable previous, enable next and show both buttons.
        val buttons = ContentItem.Buttons(
            profile = owner,
            isAuthorButtonEnabled = true,
            isShowSubscribe = owner is TvGroup,
            isShowFavorite = authorizedFlag().get() && getVideoFile()?.canAddToFaves == true,
            isShowLikes = authorizedFlag().get() && getVideoFile()?.canLike == true,
            isBugreportEnabled = isBugReportEnabled(),
            isSettingsEnabled = true,
            isSubtitleEnabled = isSubtitlesEnabled(),
            isPlayEnabled = getPlayerSource() != null,
            isPrevVideoButtonEnabled = index > 0,
            isNextVideoButtonEnabled = index + 1 < size,
            isPrevAndNextButtonsVisible = size > 1,
            prevToInteractiveEnabled = null,
            nextToInteractiveEnabled = null,
            restartInteractiveEnabled = getPlayerSource() != null,
            isSubscribed = (owner as? TvGroup)?.subscribed == true,
            isFavorite = video.favorite,
            isLiked = video.liked,
            isPlaying = videoPlayer().isPlaying(),
            isDecoysEnabled = FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_IN_PLAYER_DECOYS),
        )
        // Focus goes to externalFocus, then defaultFocus, then play/pause. The progress anchor is
        // the saved fraction from the position store.
        val state = ContentItem.Video(
            isPlaylist = isStandalone,
            isVisible = true,
            isFocusable = true,
            focusKey = externalFocus ?: defaultFocus ?: PlayerFocusIds.playPauseFocus,
            title = video.title,
            buttons = buttons,
            error = null,
            progress = TvProgressState.Video(
                enabled = getPlayerSource() != null,
                anchor = positionStore.getProgressFraction(video.resource),
                value = progress,
                buffering = buffered,
                segments = persistentListOf(),
            ),
            currentIndex = index,
            playlistFocusIndex = index,
            debug = buildPlaybackInfo(null),
            content = video,
            duration = video.duration,
            subtitleIsAuto = false,
            position = position,
            episode = MutableStateFlow(null),
            subtitleActive = videoPlayer().selectedTextTrack != null,
            subtitleLive = null,
            interactive = null,
        )
        // Stored before the dispatch, so setPlaying and the error paths copy from these controls.
        controls = state
        dispatchState(state)
    }

    /**
     * Keyed by the content's resource, the same key savePosition writes.
     */
    private fun startPosition(): Duration = positionStore.getPosition(content.resource)

    private fun savePosition(at: Duration) {
        positionStore.savePosition(content.resource, at)
    }

    private fun setPlaying(playing: Boolean) {
        // The timer runs only while playing, so position and progress stay frozen while paused.
        if (playing) progressTimer.start() else progressTimer.stop()
        publishEvent(PlayerEvent.PlayerPlaying(playing))
        controls?.let { current ->
            if (current.buttons.isPlaying != playing) {
                // Dispatches only when the button's value changes, so repeated calls with the same
                // value add no new state.
                dispatchState(current.copy(buttons = current.buttons.copy(isPlaying = playing)))
            }
        }
    }

    private fun updateProgress() {
        val player = videoPlayer()
        // A duration of 0 or less falls back to the content's duration. If that is 0 too, only the
        // position is updated.
        val duration = player.duration.takeIf { it > 0 } ?: content.duration.inWholeMilliseconds
        position.value = player.currentPosition.milliseconds
        if (duration > 0) {
            // For example, position 30000 ms of 120000 ms gives 0.25. Values outside 0..1 are
            // clamped.
            progress.value = TvProgress((player.currentPosition.toFloat() / duration).coerceIn(0f, 1f))
            buffered.value = TvProgress((player.bufferedPosition.toFloat() / duration).coerceIn(0f, 1f))
        }
    }
}
