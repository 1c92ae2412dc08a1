package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.player.presentation.ControlsUpdatedState
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerIntent
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.PlayerState3
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.DelayedRunner
import com.vk.tv.features.player.presentation.TvPlayerQualityWrapper
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import app.tv.timeline.TrackListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import playerui.OverlayEvent
import com.vk.log.L
import com.vk.tv.features.player.presentation.domain.TvPlayerFinishPlayableAction
import io.reactivex.rxjava3.disposables.CompositeDisposable
import one.video.player.OneVideoPlayer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the TV player controllers: holds the player and hands the controls state, patches,
 * content updates and content switches to the owner through the host's callbacks.
 */
abstract class BaseTvPlayerController(
    private val host: TvPlayerControllerHost,
    private val player: OneVideoPlayer,
) {

    val compositeDisposable = CompositeDisposable()

    /**
     * Cleared by [release]; work submitted under it is dropped from then on.
     */
    private val alive = AtomicBoolean(true)

    /** Set while this controller has paused the player itself (for an overlay). */
    private val pausedBySystem = AtomicBoolean(false)

    private val hideRunner = DelayedRunner()

    /** Auto quality until a quality is chosen. */
    private var quality = TvPlayerQualityWrapper(AUTO_QUALITY, true)

    /** The text the settings and sign-in panels show under their title while content plays live. */
    private val liveSubtitle = MutableStateFlow<String?>(null)

    /** The content controls last shown, which closing the settings or episodes panel returns to. */
    private var contentControls: PlayerControls = PlayerControls.Idle

    private var authSource: TvEmbeddedAuthContentDisplayType.InPlayer = TvEmbeddedAuthContentDisplayType.InPlayer.LIKE

    fun getHost(): TvPlayerControllerHost = host

    fun getPlayer(): OneVideoPlayer = player

    fun getControlsSubscriptions(): AtomicBoolean = alive

    fun dispatchEvent(event: PlayerAction2) {
        host.callbacks.onProgress(event)
    }

    fun dispatchState(state: PlayerControls) {
        if (state is PlayerControls.ContentState) {
            contentControls = state
        }
        host.callbacks.onProgress(ControlsUpdatedState(state))
    }

    fun updateState(state: PlayerControls) = dispatchState(state)

    fun publishEvent(event: PlayerAction2) = dispatchEvent(event)

    fun videoPlayer(): OneVideoPlayer = player

    /** The flag work of this controller runs under: cleared when the controller is released. */
    fun executionScope(): AtomicBoolean = alive

    fun hideControlsRunner(): DelayedRunner = hideRunner

    fun isPausedBySystem(): Boolean = pausedBySystem.get()

    /** Pausing for the system pauses the player; clearing it leaves the player to the caller. */
    fun setPausedBySystem(paused: Boolean) {
        pausedBySystem.set(paused)
        if (paused) {
            player.pause()
        }
    }

    fun currentQuality(): TvPlayerQualityWrapper = quality

    fun setQuality(value: TvPlayerQualityWrapper) {
        quality = value
    }

    /** The bitrate of the video track playing now, 0 while none is known. */
    fun currentBitrate(): Long = player.currentVideoTrack?.format?.bitrate?.coerceAtLeast(0)?.toLong() ?: 0L

    fun authorizedFlag(): AtomicBoolean = AtomicBoolean(host.authBridge.isLoggedIn())

    fun authState(): StateFlow<String?> = liveSubtitle

    fun close() {
        host.callbacks.onStateUpdate(PlayerIntent.Close)
    }

    /** Leaves the settings or episodes panel for the content controls, shown or hidden. */
    fun closeSettings(visible: Boolean) {
        dispatchState(contentControls)
        dispatchEvent(PlayerAction.Visibility(visible))
    }

    fun closeMenu() {
        closeSettings(false)
    }

    fun seekBackward(state: PlayerControls) {
        player.seek((player.currentPosition - SEEK_STEP_MS).coerceAtLeast(0))
    }

    fun seekForward(state: PlayerControls) {
        player.seek((player.currentPosition + SEEK_STEP_MS).coerceAtMost(player.duration))
    }

    /** A held key moves the position in steps; the player seeks once the key is released. */
    fun seekTo(position: Long, isCompleted: Boolean, step: Int) {
        dispatchEvent(PlayerAction.ProgressStep(step))
        if (isCompleted) {
            player.seek(position)
        }
    }

    /** Content chosen in the controls plays next. */
    fun openContent(content: TvContent) {
        if (content is TvPlayableContent) {
            finishPlayable(content, TvPlayerFinishPlayableAction.CURRENT)
        }
    }

    fun requestInPlayerAuth(source: TvEmbeddedAuthContentDisplayType.InPlayer) {
        authSource = source
        onInPlayerAuthRequested(source)
    }

    /** The sign-in panel's button: the login screen opens for what asked for it. */
    fun requestAuth() {
        host.callbacks.onStateUpdate(PlayerIntent.OpenLoginScreen(authSource))
    }

    /** Controllers of series content show their episodes panel here. */
    open fun openEpisodes(state: PlayerControls) {}

    /** A subtitle chosen outside the settings panel: none turns them off. */
    fun selectSubtitle(state: PlayerControls, subtitle: TrackListItem) {
        if (subtitle is TrackListItem.TrackItem) {
            player.selectTextTrack(subtitle.track)
        } else {
            player.clearTextTrack()
        }
        dispatchEvent(PlayerAction.SubtitleEnabledChanged(subtitle is TrackListItem.TrackItem))
    }

    fun trackOverlayEvent(event: OverlayEvent) {
        L.d("player overlay", event.name)
    }

    fun showState(state: PlayerState2) {
        host.callbacks.onProgress(PlayerAction2.Details.DetailsShow(state))
    }

    private var smartTv = false

    fun setSmartTv(value: Boolean) {
        smartTv = value
    }

    fun isSmartTv(): Boolean = smartTv

    /** Whether the controller still serves its owner: until it is released. */
    fun isActive(): Boolean = alive.get()

    /** Gets the content ready to play; the controllers load their source here. */
    open fun prepare() {}

    /** Plays the prepared content. */
    open fun play() {
        player.resume()
    }

    /** The owner starts playback with these controls. */
    open fun start(state: PlayerControls) {
        player.resume()
    }

    open fun pause() {
        player.pause()
    }

    open fun resume() {
        player.resume()
    }

    /** The screen paused with these controls; the player is paused right after. */
    open fun onPaused(state: PlayerControls) = onPaused()

    /** The events a player event leads to; none unless a controller maps them. */
    open fun reduce(state: PlayerControls, event: PlayerEvent): List<PresentationEvent>? = null

    /** The owner's input, with the controls shown now. */
    fun handleAction(state: PlayerState3, action: PresentationEvent) = onStateAndIntent(state.controls, action)

    /** Stops listening to the player, which another controller takes over. */
    open fun detach() {}

    open fun onProfileChanged(profile: TvProfile) {}

    open fun onResumed(state: PlayerControls) {}

    open fun onPaused() {}

    open fun onPlaybackReset() {}

    open fun onInPlayerAuthRequested(wrapper: TvEmbeddedAuthContentDisplayType.InPlayer) {}

    open fun onStateAndIntent(state: PlayerControls, action: PresentationEvent) {}

    open fun onClear() {}

    open fun onStateCleared(state: PlayerControls) {}

    fun dispatchContent(content: TvPlayableContent) {
        host.callbacks.onProgress(PlayerAction2.Playlist2.PlaylistItemUpdate(content))
    }

    /**
     * Ends the playable: the owner loads the next, previous or same content as the action says.
     */
    open fun finishPlayable(content: TvPlayableContent, action: TvPlayerFinishPlayableAction) {
        host.callbacks.loadContent(content, action)
    }

    open fun setProfile(owner: TvProfile?) {
        if (owner != null) {
            host.callbacks.onProgress(PlayerAction2.Playlist2.ProfileUpdate(owner))
        }
    }

    /** Drops the work this controller has pending (hiding the controls, running requests). */
    fun cancel() {
        hideRunner.cancel()
        compositeDisposable.clear()
    }

    open fun release() {
        alive.set(false)
        hideRunner.cancel()
        onClear()
        compositeDisposable.dispose()
    }

    companion object {
        const val AUTO_QUALITY = -2
        const val SEEK_STEP_MS = 10_000L
    }
}
