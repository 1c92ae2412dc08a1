/*
 * Hosts TV playback controls and connects them to a ControlsController. Clicks, seek-bar changes,
 * settings callbacks and Config setters become ControlsEvents. The controller answers with batches
 * of view states that renderStates routes to child views, with ControlsState2 coming back into
 * setViewState. The controller asks for pause or resume through the side-effect handler, which
 * acts on the player. Key events and a five-second hide timer decide when the controls are shown
 * and hidden again.
 */
package one.video.controls.tv.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.SettingsCallback
import controller.ControlsController
import controlsbinding.TvSimpleControlsBinding
import events.ControlsEvent
import imageloader.ImageLoader
import interactor.ControlsInteractor
import kotlin.time.Duration.Companion.seconds
import one.video.controls.components.tv.view.components.TvSeekProgressWithPreview
import one.video.controls.components.tv.view.components.debug.DebugInfo
import one.video.controls.components.tv.view.components.settings.TvSettingsOption
import one.video.controls.components.tv.view.state.BackButtonViewState
import one.video.controls.components.tv.view.state.DebugInfoViewState
import one.video.controls.components.tv.view.state.HeaderViewState
import one.video.controls.components.tv.view.state.InfoViewState
import one.video.controls.components.tv.view.state.RestartButtonViewState
import one.video.controls.components.tv.view.state.SeekProgressViewState
import one.video.controls.components.tv.view.state.SettingsButtonViewState
import one.video.controls.components.tv.view.state.SettingsViewState
import one.video.controls.components.tv.view.state.TvPlayPauseButtonViewState
import one.video.controls.components.tv.view.state.TvState
import one.video.player.OneVideoPlayer
import progressmodel.ProgressColors
import progressmodel.ProgressIntervals
import sideeffects.PlayerSideEffect
import sideeffects.SideEffectHandler
import timeline.TimelineImages
import viewstate.ControlsState2
import viewstate.ViewStateBatch
import viewutils.Cancelable
import viewutils.postDelayedCancelable

class TvSimpleControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = TvSimpleControlsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The same player, or null, is pushed to the controller first, then to the settings, seek and
     * debug views.
     */
    var player: OneVideoPlayer? = null
        set(value) {
            field = value
            controller.setPlayer(value)
            binding.settingsView.setPlayer(value)
            binding.seekProgress.setPlayer(value)
            binding.debugView.setPlayer(value)
        }

    /**
     * Holds at most one pending hide. cancelHideTimer both cancels and clears it.
     */
    private var hideTimer: Cancelable? = null
    /**
     * Starts as a default state and is replaced only through setViewState. Key handling reads its
     * tvState.
     */
    private var viewState: ControlsState2 = ControlsState2()

    /**
     * Built on first use, without locking, so it must only be reached from one thread. Each Config
     * function forwards to a private method of this view.
     */
    private val config: Config by lazy(mode = LazyThreadSafetyMode.NONE) {
        Config(
            backButton = BackButtonConfig(),
            progressColors = { colors -> applyProgressColors(colors) },
            timelineImages = { timeline -> applyTimelineImages(timeline) },
            intervals = { intervals -> onIntervalsChanged(intervals) },
            imageLoader = { loader -> bindImageLoader(loader) },
            debugInfo = { debugInfo -> onDebugInfoChanged(debugInfo) },
            settingsMenu = { baseOptions, customOptions ->
                applySettingsOptions(
                    baseOptions,
                    customOptions
                )
            }
        )
    }

    /**
     * Pause runs only when the player reports it can pause. Resume only resumes a PAUSED player,
     * but seeks to a given position whatever the state.
     */
    private val sideEffectHandler = object : SideEffectHandler {
        override fun handle(effect: PlayerSideEffect) {
            when (effect) {
                is PlayerSideEffect.Pause -> {
                    player?.let {
                        if (it.canPause()) {
                            it.pause()
                        }
                    }
                }

                is PlayerSideEffect.Resume -> {
                    player?.let {
                        if (it.state == OneVideoPlayer.State.PAUSED) {
                            it.resume()
                        }
                        effect.position()?.let { position ->
                            it.seekTo(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared after sideEffectHandler because properties initialise in order. Swapped, the
     * controller would receive an uninitialised handler. Every emitted batch goes straight to
     * renderStates.
     */
    private val controller = ControlsController(
        sideEffectHandler,
        ControlsInteractor()
    ).apply {
        setStatesListener { renderStates(viewStateBatch = it) }
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // Seek-bar mode and state changes are forwarded as a single SeekStateChanged event.
        binding.seekProgress.setChangeStateListener { seekMode, state ->
            onSeekStateChanged(seekMode, state)
        }

        binding.settingsButton.setOnClickListener { openSettings() }
        binding.restartButton.setOnClickListener { onRewindClicked() }
        binding.backButton.setOnClickListener { onBackButtonClicked() }
        binding.playPauseButton.setOnClickListener { onPlayPauseClicked() }
        binding.settingsView.setOnCallbackOutside { handleCallbackState(it) }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Releasing one of these keys while the controls are hidden brings them back.
        if (event.action == KeyEvent.ACTION_UP &&
            (event.keyCode == d1.g_2.b(d1.a_2.a.b()) ||
                    event.keyCode == d1.g_2.b(d1.a_2.a.f()) ||
                    event.keyCode == d1.g_2.b(d1.a_2.a.c()) ||
                    event.keyCode == d1.g_2.b(d1.a_2.a.d()) ||
                    event.keyCode == d1.g_2.b(d1.a_2.a.e()))
        ) {
            // Only when the controls are hidden and the state is BASE: show them, start the
            // five-second hide and put focus on play-pause.
            if (!controller.areControlsVisible() && viewState.tvState() == TvState.BASE) {
                controller.dispatch(ControlsEvent.Show)
                scheduleAutoHide()
                binding.playPauseButton.requestFocus()
            }
        }
        // Any key press while the controls are visible in BASE restarts the hide window, but only
        // once a player is set. Events always reach super, so no key is consumed here.
        if (viewState.tvState() == TvState.BASE && controller.areControlsVisible()) if (event.action == KeyEvent.ACTION_DOWN) player?.let { scheduleAutoHide() }
        return super.dispatchKeyEvent(event)
    }

    fun reset() {
        controller.dispatch(ControlsEvent.Reset)
    }

    fun getConfig(function: (Config) -> Unit) {
        function(config)
    }

    fun setViewState(state: ControlsState2) {
        // Equal states are ignored. The transition is checked against the old state before it is
        // overwritten.
        if (viewState == state) return
        handleStateTransition(state)

        viewState = state
    }

    private fun handleStateTransition(state: ControlsState2) {
        // Only a change of tvState matters. Entering REWIND cancels the pending hide so the
        // controls stay up. Leaving it does not restart the timer here.
        if (viewState.tvState() == state.tvState()) return
        when (state.tvState()) {
            TvState.REWIND -> {
                cancelHideTimer()
            }

            else -> {}
        }
    }

    private fun onRewindClicked() {
        // Seeks to the start before dispatching Restart. Focus is posted so it runs after the
        // current message has been handled.
        player?.seekTo(0L)
        controller.dispatch(ControlsEvent.Restart)
        post { focusPlayButton() }
    }

    private fun onHideControls() {
        controller.dispatch(ControlsEvent.Hide)
    }

    private fun onBackButtonClicked() {
        // A back-button config without a click action does nothing.
        config.backButton.also { it.onClick()?.invoke() }
    }

    private fun onPlayPauseClicked() {
        player?.let {
            // Toggles from the player's current isPlaying, and does nothing with no player.
            if (it.isPlaying()) it.pause() else it.resume()
        }
    }

    private fun focusPlayButton() {
        binding.playPauseButton.requestFocus()
    }

    private fun cancelHideTimer() {
        hideTimer?.cancel()
        hideTimer = null
    }

    private fun scheduleAutoHide() {
        // Cancelling first means repeated calls restart a single 5000 ms window instead of
        // stacking hides.
        cancelHideTimer()
        hideTimer = postDelayedCancelable(
            binding.root,
            { onHideControls() },
            5.seconds.inWholeMilliseconds,
            true
        )
    }

    private fun onIntervalsChanged(intervals: ProgressIntervals) {
        controller.dispatch(ControlsEvent.IntervalsChanged(intervals))
    }

    private fun applyProgressColors(colors: ProgressColors) {
        binding.seekProgress.setColors(colors)
    }

    private fun onSeekStateChanged(seekMode: TvSeekProgressWithPreview.SeekMode?, state: SeekProgressViewState?) {
        controller.dispatch(ControlsEvent.SeekStateChanged(seekMode, state))
    }

    private fun bindImageLoader(
        imageLoader: ImageLoader,
    ) {
        binding.seekProgress.setImageLoader(imageLoader)
    }

    private fun onDebugInfoChanged(debugInfo: DebugInfo) {
        controller.dispatch(ControlsEvent.DebugInfoChanged(debugInfo))
    }

    private fun applyTimelineImages(timeline: TimelineImages) {
        binding.seekProgress.setTimelineImages(timeline)
    }

    private fun applySettingsOptions(
        baseOptions: List<TvSettingsOption.TvSettingsCategory>,
        customOptions: List<TvSettingsOption.CustomOption>,
    ) {
        binding.settingsView.setBaseOptions(baseOptions)
        binding.settingsView.setCustomOptions(customOptions)
    }

    private fun openSettings() {
        // Controls are hidden before the settings are shown, so both are not up at once.
        controller.dispatch(ControlsEvent.Hide)
        controller.dispatch(ControlsEvent.SettingsVisibilityChanged(true))
    }

    private fun handleCallbackState(state: SettingsCallback) {
        when (state) {
            is SettingsCallback.Closed -> {
                // Closing settings reverses openSettings. It hides settings, shows the controls,
                // restores focus and restarts the hide timer.
                controller.dispatch(ControlsEvent.SettingsVisibilityChanged(false))
                controller.dispatch(ControlsEvent.Show)
                binding.playPauseButton.requestFocus()
                scheduleAutoHide()
            }

            is SettingsCallback.MenuKeyClicked -> {
                // Only key 11 toggles the debug menu. Other menu keys and other callbacks are
                // ignored.
                if (state.key() == MENU_KEY_DEBUG_MENU) {
                    controller.dispatch(ControlsEvent.ToggleDebugMenu)
                }
            }

            else -> {}
        }
    }

    /**
     * The functions handed to callers by getConfig. Each one pushes its value into a child view or
     * into the controller as an event.
     */
    class Config(
        val backButton: BackButtonConfig,
        val progressColors: (ProgressColors) -> Unit,
        val timelineImages: (TimelineImages) -> Unit,
        val intervals: (ProgressIntervals) -> Unit,
        val imageLoader: (ImageLoader) -> Unit,
        val debugInfo: (DebugInfo) -> Unit,
        val settingsMenu: (List<TvSettingsOption.TvSettingsCategory>, List<TvSettingsOption.CustomOption>) -> Unit,
    )

    private fun renderStates(viewStateBatch: ViewStateBatch) {
        /**
         * States are applied in batch order, and unknown types are skipped. ControlsState2 updates
         * this view's own state rather than a child.
         */
        viewStateBatch.states().forEach {
            when (it) {
                is InfoViewState -> binding.infoView.bind(it)
                is HeaderViewState -> binding.headerView.bind(it)
                is TvPlayPauseButtonViewState -> binding.playPauseButton.bind(it)
                is BackButtonViewState -> binding.backButton.bind(it)
                is SettingsButtonViewState -> binding.settingsButton.bind(it)
                is RestartButtonViewState -> binding.restartButton.bind(it)
                is SeekProgressViewState -> binding.seekProgress.bind(it)
                is SettingsViewState -> binding.settingsView.bind(it)
                is DebugInfoViewState -> binding.debugView.bind(it)
                is ControlsState2 -> setViewState(it)
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Matched against the key carried by a settings MenuKeyClicked callback.
         */
        const val MENU_KEY_DEBUG_MENU = 11
    }
}
