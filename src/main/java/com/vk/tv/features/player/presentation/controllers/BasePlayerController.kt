/*
 * Base for player controllers that turn their calls into actions, intents and lifecycle signals
 * for a PlayerCallbacks sink. Subclasses fill in the abstract hooks. initialize must run once
 * before most public methods, which otherwise throw IllegalStateException. Two atomic flags keep
 * start, pause, resume and stop in order, and each hook fires only on the matching state change.
 * release clears all state, and the short aliases near the end only delegate.
 */
package com.vk.tv.features.player.presentation.controllers

import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.player.presentation.ControlsUpdatedState
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerIntent
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerState2
import com.vk.tv.features.player.presentation.PlayerState3
import com.vk.tv.features.player.presentation.PresentationEvent
import loading.ContentLoadOptions
import app.tv.timeline.TvPlayerState
import one.video.player.OneVideoPlayer
import java.util.concurrent.atomic.AtomicBoolean
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType.InPlayer

abstract class BasePlayerController(
    private val eventSink: PlayerCallbacks,
    val player: OneVideoPlayer,
) {

    /**
     * Only activate sets this, and nothing here clears it.
     */
    var isActive: Boolean = false

    /**
     * This guards initialize, so concurrent callers cannot both run onInitialize.
     */
    private val lock = Any()

    /**
     * This is true from start or resume until pause, stop or release acts on it.
     */
    private val isStartPending = AtomicBoolean(false)

    /**
     * Starts true and is set false by pause; resume acts only while it is false, so a resume with
     * no earlier pause does nothing.
     */
    private val isPaused = AtomicBoolean(true)

    private val initialized = AtomicBoolean(false)

    val isInitialized: Boolean
        get() = initialized.get()

    val disposables = CompositeDisposable()

    /**
     * Only release sets this to false; isAlive exposes the same instance.
     */
    val alive = AtomicBoolean(true)

    open fun onSetup() {
    }

    /**
     * Called once from [initialize]
     */
    abstract fun onInitialize()

    open fun activate() {
        isActive = true
    }

    fun activatePlayer() {
        // The check is here rather than in activate, so subclasses overriding activate keep the
        // guard.
        check(initialized.get()) { "Controller is not initialized" }

        activate()
    }

    fun dispatch(event: PlayerEvent) {
        check(initialized.get()) { "Controller is not initialized" }

        eventSink.onProgress(event)
    }

    fun showDetails(details: PlayerState2) {
        // Unlike dispatch, this sends without the initialization check.
        eventSink.onProgress(PlayerAction2.Details.DetailsShow(details))
    }

    fun updateControls(state: PlayerControls) {
        check(initialized.get()) { "Controller is not initialized" }

        eventSink.onProgress(ControlsUpdatedState(state))
    }

    open fun loadContent(content: TvPlayableContent, options: ContentLoadOptions) {
        check(initialized.get()) { "Controller is not initialized" }

        eventSink.loadContent(content, options)
    }

    /**
     * This overload sends a playlist update rather than calling the sink's loadContent, and needs
     * no initialization.
     */
    fun loadContent(content: TvPlayableContent) {
        eventSink.onProgress(PlayerAction2.Playlist2.PlaylistItemUpdate(content))
    }

    fun loadProfile(profile: TvProfile) {
        eventSink.onProgress(PlayerAction2.Playlist2.ProfileUpdate(profile))
    }

    fun update(state: PlayerState3, event: PresentationEvent) {
        check(initialized.get()) { "Controller is not initialized" }

        // Only PlayerControls events reach onShowUi; all other events are ignored.
        if (event is PlayerControls) {
            onShowUi(state, event)
        }
    }

    open fun onShowUi(state: PlayerState3, overlay: PlayerControls) {}

    abstract fun onStartPending()

    fun requestContent(displayType: InPlayer) {
        check(initialized.get()) { "Controller is not initialized" }

        eventSink.onStateUpdate(PlayerIntent.OpenLoginScreen(displayType))
    }

    fun notifyReady() {
        check(initialized.get()) { "Controller is not initialized" }

        eventSink.onReady()
    }

    open fun onEmbeddedAuth(contentDisplayType: TvEmbeddedAuthContentDisplayType.InPlayer) {}

    /**
     * Called when the controller is about to be destroyed
     */
    abstract fun onClear()

    fun requestDismiss() {
        eventSink.onStateUpdate(PlayerIntent.Pause)
    }

    fun requestClose() {
        eventSink.onStateUpdate(PlayerIntent.Close)
    }

    fun showMessage(title: String, text: String) {
        eventSink.onStateUpdate(PlayerIntent.Report(title, text))
    }

    abstract fun onPause(state: PlayerControls)

    fun open(profile: TvProfile) {
        eventSink.onStateUpdate(PlayerIntent.ProfileSelected(profile))
    }

    fun requestExit() {
        eventSink.onStateUpdate(PlayerIntent.OpenProfile)
    }

    abstract fun onResume(state: PlayerControls)

    open fun pause(state: PlayerControls) {
        check(initialized.get()) { "Controller is not initialized" }

        // The compare-and-set makes pause act once per start or resume; a repeated pause is a
        // no-op.
        if (isStartPending.compareAndSet(true, false)) {
            onPause(state)
            isPaused.set(false)
        }
    }

    fun setControlsVisible(visible: Boolean) {
        if (visible) {
            eventSink.onProgress(PlayerAction2.Lifecycle2.Started)
        } else {
            eventSink.onProgress(PlayerAction2.Lifecycle2.Stopped)
        }
    }

    open fun resume(state: PlayerControls) {
        check(initialized.get()) { "Controller is not initialized" }

        // Trace: start → pending; pause → onPause, flag false; resume → onResume, flag true,
        // pending again; a second resume does nothing.
        if (isPaused.compareAndSet(false, true)) {
            onResume(state)
            isStartPending.set(true)
        }
    }

    fun start(state: PlayerControls) {
        check(initialized.get()) { "Controller is not initialized" }

        // The pending flag is set before onStart runs, so a later pause or stop will find it.
        isStartPending.set(true)
        onStart(state)
    }

    fun onFeedLoaded(feed: TvPlayerState) {
        eventSink.onProgress(PlayerAction2.Feed.FeedLoaded(feed))
    }

    abstract fun onStart(state: PlayerControls)

    open fun buildOverlays(state: PlayerState3, event: PlayerEvent): List<PlayerControls>? {
        return null
    }

    fun stop() {
        check(initialized.get()) { "Controller is not initialized" }

        // stop fires onStartPending, not onStop; onStop is reached only through shutdown.
        if (isStartPending.compareAndSet(true, false)) {
            onStartPending()
        }
    }

    fun setLocked(locked: Boolean) {
        if (locked) {
            eventSink.onProgress(PlayerAction2.Image2.ImageRemove)
        } else {
            eventSink.onProgress(PlayerAction2.Image2.ImageClear)
        }
    }

    open fun initialize() {
        // initialized turns true only after onInitialize returns. If onInitialize throws, the
        // controller stays uninitialized and may be initialized again. Checked methods called from
        // inside onInitialize still throw.
        synchronized(lock) {
            check(!initialized.get()) { "Controller has already been initialized" }
            onInitialize()
            initialized.set(true)
        }
    }

    fun isDecoysEnabled(): Boolean {
        // The flag is read on every call, so its value can change during the controller's life.
        return FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_IN_PLAYER_DECOYS)
    }

    open fun onAttach() {
    }

    fun attach() {
        check(initialized.get()) { "Controller is not initialized" }

        onAttach()
    }

    /**
     * release needs no initialization. The hooks run before the disposables are disposed, so
     * subscriptions are still live while they run.
     */
    fun release() {
        alive.set(false)

        if (isStartPending.get()) {
            onStartPending()
        }

        if (initialized.get()) {
            onClear()
        }

        disposables.dispose()
    }

    fun hideOverlay() {
        eventSink.onProgress(PlayerAction2.Feed.Refresh)
    }

    fun shutdown() {
        check(initialized.get()) { "Controller is not initialized" }

        onStop()
    }

    fun notifyEnd() {
        check(initialized.get()) { "Controller is not initialized" }

        eventSink.onEnd()
    }

    abstract fun onStop()

    /** Registers the controller: [initialize]. */
    fun prepare() = initialize()

    /** The ad break begins: [activatePlayer]. */
    fun play() = activatePlayer()

    /** The screen paused with these controls: [pause] with them. */
    fun onPaused(state: PlayerControls) = pause(state)

    /** The screen resumed with these controls: [resume] with them. */
    fun onResumed(state: PlayerControls) = resume(state)

    /**
     * This drives the player directly and skips the flags and the initialization check that the
     * PlayerControls overload uses.
     */
    fun pause() {
        player.pause()
    }

    fun resume() {
        player.resume()
    }

    /** The events a player event leads to; none unless a controller maps them. */
    open fun reduce(state: PlayerControls, event: PlayerEvent): List<PresentationEvent>? = null

    /** The owner's input, with the controls shown now. */
    fun handleAction(state: PlayerState3, action: PresentationEvent) = onInput(state.controls, action)

    /** An ad controller holds no player listener: nothing to let go. */
    open fun detach() {}

    /** Input while this controller's overlay is shown. */
    open fun onInput(overlay: PlayerControls, action: PresentationEvent) {}

    /**
     * This goes through updateControls, so it throws if the controller is uninitialized.
     */
    fun selectOption(overlay: PlayerControls) = updateControls(overlay)

    fun isAlive(): AtomicBoolean = alive

    /** The controller's playback is over: the owner takes over again. */
    fun finish() = notifyEnd()

    /**
     * This behaves exactly like finish.
     */
    fun complete() = notifyEnd()

}
