/*
 * Builds the player's overlay controls from one inflated layout and keeps them in step with an
 * InteractivePlayer and its PlaybackController. Player events and Handler-posted runnables drive
 * most changes: an auto-hide timer that hide locks can hold off, a delayed loading check, and seek
 * callbacks that pause and resume playback. Showing the controls hides the external interactive
 * container and hiding them shows it again, but only once playback has first become READY. The
 * local isPaused flag records the user's choice and decides the play/pause action and whether
 * playback resumes after seeking or closing the graph.
 */
package com.vk.movika.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.movika.sdk.android.utils.updateHorizontalPadding
import com.vk.movika.sdk.base.InteractivePlayer
import com.vk.movika.sdk.base.isNotPaused
import com.vk.movika.sdk.base.hooks.InteractiveEventNix
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.ui.observable.AbstractObservable
import com.vk.movika.sdk.player.base.components.PlaybackController
import com.vk.movika.sdk.player.base.components.PlayerErrorController
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.utils.logW
import com.vk.movika.tools.graph.GraphAction
import com.vk.movika.tools.graph.GraphOpenStateListener
import com.vk.movika.tools.graph.GraphWebView
import com.vk.movika.tools.graph.WebViewMessage
import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView
import com.vk.movika.tools.seekbar.HideLock
import com.vk.movika.tools.seekbar.OnClickListener
import com.vk.movika.tools.seekbar.SeekBarController
import com.vk.movika.tools.seekbar.SeekBarMiscUIImpl
import com.vk.movika.tools.seekbar.SeekBarUI
import com.vk.movika.tools.seekbar.SeekingStateListener
import com.vk.movika.tools.seekbar.SimpleErrorUI

/**
 * Wires the seek bar, play/pause, skip and graph buttons to the player, and reacts to lifecycle
 * resume and pause once it is registered as an observer.
 */
@SuppressLint("ClickableViewAccessibility")
class DefaultPlayerControls(
    context: Context,
    val interactivePlayer: InteractivePlayer,
    val playbackController: PlaybackController,
    val handlerProvider: () -> Handler,
    playerErrorController: PlayerErrorController? = null,
    val config: Config = Config(),
    val externalViews: ExternalViews? = null,
    val manifestJsonProvider: (() -> String?)? = null,
    val overrideTypeface: Typeface? = null,
) : LifecycleEventObserver, PlayerControls {

    /**
     * handleErrors - enables auto showing of errorView provided by [ExternalViews]
     * handleLoading - enables auto showing of loadingView provided by [ExternalViews]
     */
    class Config(
        val enableGraph: Boolean = DEFAULT_ENABLE_GRAPH,
        val handleErrors: Boolean = DEFAULT_HANDLE_ERRORS,
        val handleLoading: Boolean = DEFAULT_HANDLE_LOADING,
        val showTime: Long = DEFAULT_SHOW_TIME,
        val errorTimeout: Long = DEFAULT_SHOW_TIME,
        val updateInterval: Long = 32L,
        val gapBeforeInteractiveStart: Long = DEFAULT_GAP,
        val showLoadingDelay: Long = DEFAULT_SHOW_LOADING_DELAY,
    )

    /**
     * Views owned by the host; each is optional, and every use here goes through a null-safe call,
     * so a missing view is skipped.
     */
    class ExternalViews(
        val interactiveContainer: View? = null,
        val errorView: View? = null,
        val loadingView: View? = null
    )

    private val seekBarView: DefaultSeekBarView
    private val seekControlsContainer: ViewGroup
    private val timeText: TextView
    private val interactiveHintView: View
    private val topBar: FrameLayout
    private val bottomBar: FrameLayout
    private val controlsView: View
    private val centralControlsView: View
    private val graphButton: View
    private val skipButton: View
    private val playPauseButton: AppCompatImageView
    private val graphContainer: ViewGroup
    private val eventNix: InteractiveEventNix
    /**
     * Posted through handlerProvider() with config.showTime as the delay; it hides the controls
     * unless a hide lock is held.
     */
    private val hideTimer = Runnable { hideControlsOnEvent() }

    /**
     * Created on first use, so the same Runnable instance is both posted and removed. It checks
     * the state when it runs, not when posted: BUFFERING or no state shows loading, any other
     * state hides it.
     */
    private val loadingRunnable = lazy {
        Runnable {
            if (playbackController.getCurrentPlaybackState() == PlaybackStateListener.PlaybackState.BUFFERING || playbackController.getCurrentPlaybackState() == null) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Stored here so openGraph can pass the current value to a graph created later.
     */
    private var controlsHorizontalPadding: Int = 0
    /**
     * The user's pause choice; player callbacks update it only while no seek is in progress.
     */
    private var isPaused: Boolean
    private var hasInteractiveContainers = false
    /**
     * Set on the first READY state and never cleared; until then the interactive container is left
     * hidden.
     */
    private var playerReady = false
    /**
     * Non-null exactly while a graph is attached to graphContainer; isGraphOpened and
     * onBackPressed rely on this.
     */
    private var graphWebView: GraphWebView? = null
    private var isSeeking = false
    private val seekBarController: SeekBarController

    private val rootView: View
    /**
     * While this list is non-empty, hideControls(false) and the hide timer leave the controls
     * visible.
     */
    private val hideLocks = ArrayList<HideLock>()
    private val controlsVisibilityObservable: ControlsVisibilityObservable
    private val graphStateObservable: GraphOpenStateObservable
    private val seekingObservable: SeekingStateObservable
    private val settingsObservable: SeekBarClickObservable
    private val settingsClickListener: OnClickListener

    override val seekBarUI: SeekBarUI

    /**
     * Applies overrideTypeface, when given, to a text view and returns it so it can be chained
     * onto findViewById.
     */
    private fun <T : TextView> T.modify(): T {
        overrideTypeface?.let { this.setTypeface(it) }
        return this
    }

    /**
     * The order matters: every view and the seek bar controller must exist before listeners are
     * bound, and isPaused is read from the player before any player callback can change it.
     */
    init {
        // Inflated with no parent; the host gets this tree through the view property and attaches
        // it.
        val root = LayoutInflater.from(context).inflate(
            ControlsLayoutIds.seekBarLayout,
            null,
            false,
        )

        seekBarView = root.findViewById(ControlsViewIds.seekBar)
        seekControlsContainer = root.findViewById(ControlsViewIds.seekControlsContainer)
        timeText = root.findViewById<TextView>(ControlsViewIds.timeText).modify()

        interactiveHintView = root.findViewById(ControlsViewIds.interactiveHint)
        topBar = root.findViewById(ControlsViewIds.topBar)
        bottomBar = root.findViewById(ControlsViewIds.bottomBar)
        controlsView = root.findViewById(ControlsViewIds.controls)
        centralControlsView = root.findViewById(ControlsViewIds.centralControls)
        graphButton = root.findViewById(ControlsViewIds.graphButton)
        skipButton = root.findViewById(ControlsViewIds.skipButton)
        playPauseButton = root.findViewById(ControlsViewIds.playPauseButton)
        graphContainer = root.findViewById(ControlsViewIds.graphContainer)
        eventNix = InteractiveEventNix(config.gapBeforeInteractiveStart)

        // The controller renders progress into seekBarView and reports errors through timeText;
        // errorTimeout and updateInterval come from Config.
        seekBarController = SeekBarController(
            interactivePlayer = interactivePlayer,
            playbackController = playbackController,
            seekBarUI = seekBarView,
            miscUI = SeekBarMiscUIImpl(
                context = context,
                seekBarViews = SeekBarMiscUIImpl.SeekBarViews(
                    volumeText = seekControlsContainer.findViewById<TextView>(ControlsViewIds.volumeText).modify(),
                    qualityText = seekControlsContainer.findViewById<TextView>(ControlsViewIds.qualityText).modify(),
                    speedText = seekControlsContainer.findViewById<TextView>(ControlsViewIds.speedText).modify(),
                    settingsButton = seekControlsContainer.findViewById<View>(ControlsViewIds.settingsButton),
                    buttonsContainer = seekControlsContainer.findViewById<ConstraintLayout>(ControlsViewIds.buttonsContainer),
                    divider = seekControlsContainer.findViewById<View>(ControlsViewIds.divider),
                )
            ),
            errorUI = SimpleErrorUI(timeText),
            handlerProvider = handlerProvider,
            errorTimeout = config.errorTimeout,
            updateInterval = config.updateInterval,
        )
        this.rootView = root

        // The public seek bar UI is the controller itself, not the raw view.
        seekBarUI = seekBarController
        isPaused = interactivePlayer.isPaused()
        graphStateObservable = GraphOpenStateObservable()
        seekingObservable = SeekingStateObservable()
        settingsObservable = SeekBarClickObservable(seekBarController)
        controlsVisibilityObservable = ControlsVisibilityObservable()

        settingsClickListener = OnClickListener { onSettingsClick() }

        bindPlayerObservers(interactivePlayer)

        configureInteractiveNix(interactivePlayer)
        bindSeekBarListeners()

        interactiveHintView.setOnClickListener { toggleControls(it) }
        // The interactive container stays hidden until onPlaybackStateChanged sees READY.
        hideInteractiveContainer()

        bindPlaybackState(playbackController)
        // Errors are only forwarded to showError when handleErrors is on and an error controller
        // was given.
        if (config.handleErrors && playerErrorController != null) {
            bindPlayerErrors(playerErrorController)
        }

        playPauseButton.setOnClickListener { onPlayPauseClick(it) }
        skipButton.setOnClickListener { onSkipClick(it) }
        setupGraphButton(context)
    }

    override fun addBottomBarView(view: View) {
        bottomBar.addView(view)
    }

    override fun addTopBarView(view: View) {
        topBar.addView(view)
    }

    private fun bindSeekBarListeners() {
        // Shared by the three seek callbacks below so that a single seek gesture holds at most one
        // hide lock, however many onSeek events arrive.
        var seekHideLock: HideLock? = null
        seekBarController.addOnSeekStateListener(object : SeekBarController.OnSeekStateListener {
            // Pauses playback for the scrub and hides the central controls and both bars. isPaused
            // is left untouched, so onEnd can restore the state the user chose.
            override fun onStart(mSec: Long) {
                if (!isSeeking) {
                    isSeeking = true
                }
                if (hideLocks.isEmpty()) {
                    handlerProvider().removeCallbacks(hideTimer)
                }
                if (seekHideLock == null) {
                    seekHideLock = lockHide()
                }
                if (isNotPaused(interactivePlayer)) {
                    interactivePlayer.pause()
                }

                centralControlsView.visibility = View.GONE
                topBar.visibility = View.INVISIBLE
                bottomBar.visibility = View.INVISIBLE

                seekingObservable.onStart(mSec)
            }

            // Non-manual seek updates are ignored. A manual seek takes the hide lock in case no
            // onStart came first.
            override fun onSeek(mSec: Long, manual: Boolean) {
                if (!manual) return

                if (!isSeeking) {
                    isSeeking = true
                }
                if (hideLocks.isEmpty()) {
                    handlerProvider().removeCallbacks(hideTimer)
                }
                if (seekHideLock == null) {
                    seekHideLock = lockHide()
                }
            }

            // Releases the lock, whose unlock reposts the hide timer if the controls are visible.
            // It then hides the controls if interactive containers are showing, or restarts the
            // full timer, and resumes playback only if the user had not paused.
            override fun onEnd(mSec: Long) {
                if (isSeeking) {
                    isSeeking = false
                }
                seekHideLock?.let {
                    it.unlock()
                    seekHideLock = null
                }

                if (hasInteractiveContainers) {
                    hideControls(false)
                } else if (isControlsVisible()) {
                    handlerProvider().removeCallbacks(hideTimer)
                    handlerProvider().postDelayed(hideTimer, config.showTime)
                }

                if (!isPaused) {
                    interactivePlayer.play()
                }

                centralControlsView.visibility = View.VISIBLE
                topBar.visibility = View.VISIBLE
                bottomBar.visibility = View.VISIBLE

                seekingObservable.onEnd(mSec)
            }
        })

        // Settings start disabled; clicks from the controller are forwarded to settingsObservable
        // subscribers.
        seekBarController.setSettingsEnabled(false)
        seekBarController.addOnSettingsClickListener(settingsClickListener)
    }

    /**
     * Drops the web view, notifies listeners, and restarts playback only when asked.
     */
    override fun closeGraph(resumePlayback: Boolean) {
        graphContainer.removeAllViews()
        graphWebView = null

        graphStateObservable.onChange(false)

        if (resumePlayback) {
            setIsPlaying(true)
            interactivePlayer.play()
        }
    }

    /**
     * The seek bar and its buttons are hidden together; isSeekControlsEnabled checks only the
     * container.
     */
    override fun disableSeekControls() {
        seekControlsContainer.visibility = View.GONE
        seekBarView.visibility = View.GONE
    }

    override fun enableSeekControls() {
        seekControlsContainer.visibility = View.VISIBLE
        seekBarView.visibility = View.VISIBLE
    }

    /**
     * Applies one value in several places: the graph button's start margin, the skip button's end
     * margin, horizontal padding on the seek bar, the seek controls and the time text, and the
     * close margin of an open graph.
     */
    override var controlsHorizontalPaddingPx: Int
      get() = controlsHorizontalPadding
      set(value) {
          controlsHorizontalPadding = value

          (graphButton.layoutParams as ViewGroup.MarginLayoutParams).let {
              it.marginStart = value
              graphButton.layoutParams = it
          }

          (skipButton.layoutParams as ViewGroup.MarginLayoutParams).let {
              it.marginEnd = value
              skipButton.layoutParams = it
          }

          updateHorizontalPadding(seekBarView, value)
          updateHorizontalPadding(seekControlsContainer, value)
          updateHorizontalPadding(timeText, value)

          graphWebView?.setGraphCloseMarginPx(value)
      }

    override val controlsVisibilityStateObservable: AbstractObservable<PlayerControls.ControlsVisibilityStateListener>
        get() = controlsVisibilityObservable

    override val graphOpenStateObservable: AbstractObservable<GraphOpenStateListener>
        get() = graphStateObservable
    override val seekingStateObservable: AbstractObservable<SeekingStateListener>
        get() = seekingObservable
    override val settingsClickObservable: AbstractObservable<OnClickListener>
        get() = settingsObservable
    override val view: View
        get() = rootView

    /**
     * Returns false and changes nothing when a hide lock is held, unless force is set. On success
     * it also reveals the interactive container once the player is ready, then reports the new
     * visibility.
     */
    override fun hideControls(force: Boolean): Boolean {
        return if (force || hideLocks.isEmpty()) {
            controlsView.visibility = View.GONE
            if (playerReady) {
                externalViews?.interactiveContainer?.let {
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
            }

            controlsVisibilityObservable.onVisibilityChange(isControlsVisible())
            true
        } else {
            false
        }
    }

    override fun hideError() {
        externalViews?.errorView?.visibility = View.GONE
    }

    /**
     * With handleLoading on, this restores the play/pause button and cancels a pending loading
     * check, so a check posted earlier cannot show the spinner again.
     */
    override fun hideLoading() {
        externalViews?.loadingView?.visibility = View.GONE
        if (config.handleLoading) {
            playPauseButton.visibility = View.VISIBLE
            handlerProvider().removeCallbacks(loadingRunnable.value)
        }
    }

    override fun isControlsVisible(): Boolean {
        return controlsView.visibility == View.VISIBLE
    }

    override fun isErrorVisible(): Boolean {
        return externalViews?.errorView?.visibility == View.VISIBLE
    }

    override fun isGraphOpened(): Boolean {
        return graphWebView != null
    }

    override fun isLoadingVisible(): Boolean {
        return externalViews?.loadingView?.visibility == View.VISIBLE
    }

    override fun isSeekControlsEnabled(): Boolean {
        return seekControlsContainer.visibility == View.VISIBLE
    }

    /**
     * Each call adds a new lock. Unlocking removes it and, if the controls are visible, calls
     * showControls, which restarts the full hide timer.
     */
    override fun lockHide(): HideLock {
        val hideLock = object : HideLock {
            override fun unlock() {
                hideLocks.remove(this)
                if (isControlsVisible()) {
                    showControls()
                }
            }
        }
        hideLocks.add(hideLock)
        return hideLock
    }

    /**
     * Consumes the back press only when the graph is open; otherwise it returns false so the host
     * can handle it.
     */
    override fun onBackPressed(resumePlayback: Boolean): Boolean {
        return when {
            graphWebView != null -> {
                closeGraph(resumePlayback)
                true
            }

            else -> false
        }
    }

    /**
     * Stops the seek bar updates and cancels auto-hide while in the background.
     */
    fun onPause() {
        seekBarController.stop()
        handlerProvider().removeCallbacks(hideTimer)
    }

    /**
     * Restarts the seek bar and gives visible controls a fresh showTime before hiding.
     */
    fun onResume() {
        seekBarController.start()
        if (isControlsVisible()) {
            handlerProvider().removeCallbacks(hideTimer)
            handlerProvider().postDelayed(hideTimer, config.showTime)
        }
    }

    /**
     * Only ON_RESUME and ON_PAUSE matter; all other lifecycle events are ignored.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }

            else -> {

            }
        }
    }

    /**
     * Does nothing but log when there is no provider or it returns null.
     */
    override fun openGraph() {
        val manifestJson = manifestJsonProvider?.invoke()
        if (manifestJson != null) {
            // Captured before setIsPaused(true) below, so closing the graph restores the play
            // state from before it opened.
            val shouldResumePlayback = !isPaused
            // Chapter ids from the current playback history, with null ids dropped; the whole list
            // is null when there is no history.
            val playedHistory =
                interactivePlayer.getCurrentHistory()?.chapterPlaybackHistory?.asSequence()?.map {
                    it.chapterId
                }?.filterNotNull()?.toList()
            graphContainer.removeAllViews()
            graphWebView = GraphWebView(
                context = graphContainer.context,
                manifestJson = manifestJson,
                playedHistory = playedHistory,
                initialChapterId = interactivePlayer.getCurrentChapter()?.id,
                actionListener = { action ->
                    when (action) {
                        // Choosing a chapter jumps to it first, then closes the graph with the
                        // same resume rule as a plain close.
                        GraphAction.Close -> closeGraph(shouldResumePlayback)
                        is GraphAction.SelectedChapter -> {
                            interactivePlayer.chapterJump(action.chapterId)
                            closeGraph(shouldResumePlayback)
                        }
                        else -> Unit
                    }
                }
            ).also {
                it.setGraphCloseMarginPx(controlsHorizontalPaddingPx)
            }
            graphContainer.addView(graphWebView)
            // Playback is paused and marked paused while the graph covers the player.
            setIsPaused(true)
            interactivePlayer.pause()

            graphStateObservable.onChange(true)
        } else {
            logW { "Can not open graph. Got null manifest from manifestJsonProvider ($manifestJsonProvider)" }
        }
    }

    /**
     * Returns false without sending anything when no graph is open.
     */
    fun postWebViewMessage(message: WebViewMessage): Boolean {
        val webView = graphWebView ?: return false
        webView.postMessage(message)
        return true
    }

    /**
     * Keeps the flag and the button icon in step; the icon shows pausedStateIcon exactly when
     * paused.
     */
    override fun setIsPaused(isPaused: Boolean) {
        this.isPaused = isPaused
        playPauseButton.setImageResource(
            if (isPaused) SeekBarDrawableIds.pausedStateIcon
            else SeekBarDrawableIds.playingStateIcon
        )
    }

    /**
     * Hides the interactive container once the player is ready. It then restarts the hide timer
     * with config.showTime; with the default that is 3000 ms, so repeated taps keep pushing the
     * hide back.
     */
    override fun showControls() {
        controlsView.visibility = View.VISIBLE
        if (playerReady) {
            externalViews?.interactiveContainer?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }

        controlsVisibilityObservable.onVisibilityChange(isControlsVisible())

        if (isControlsVisible()) {
            handlerProvider().removeCallbacks(hideTimer)
            handlerProvider().postDelayed(hideTimer, config.showTime)
        }
    }

    override fun showError() {
        externalViews?.errorView?.visibility = View.VISIBLE
    }

    /**
     * With handleLoading on, the play/pause button is hidden while the loading view shows.
     */
    override fun showLoading() {
        externalViews?.loadingView?.visibility = View.VISIBLE
        if (config.handleLoading) {
            playPauseButton.visibility = View.GONE
        }
    }

    private fun hideInteractiveContainer() {
        externalViews?.interactiveContainer?.visibility = View.GONE
    }

    /**
     * Start of interactive content also tries to hide the controls; end of interactive content
     * only updates the container state.
     */
    private fun bindPlayerObservers(interactivePlayer: InteractivePlayer) {
        interactivePlayer.interactiveStartObservable.addObserver {
            onContainersChangedHidingControls(interactivePlayer, it)
        }
        interactivePlayer.interactiveEndObservable.addObserver {
            onContainersChanged(interactivePlayer, it)
        }
        interactivePlayer.playPauseObservable.addObserver(::onPlayPauseChanged)
        interactivePlayer.currentChapterUpdateObservable.addObserver(::onChapterChanged)
    }

    private fun onSettingsClick(): Boolean {
        settingsObservable.onClick()
        return true
    }

    /**
     * The graph button only works when the graph is enabled in Config, a manifest provider exists
     * and GraphWebView supports this context; otherwise it is removed from the layout.
     */
    private fun setupGraphButton(context: Context) {
        if (
            config.enableGraph
            && manifestJsonProvider != null
            && GraphWebView.isSupported(context)
        ) {
            graphButton.setOnClickListener { onGraphClick(it) }
        } else {
            graphButton.visibility = View.GONE
        }
    }

    private fun onGraphClick(view: View) {
        openGraph()
    }

    /**
     * Seeks to the start of the interactive event, leaving gapBeforeInteractiveStart before it,
     * then keeps the controls up for another showTime.
     */
    private fun onSkipClick(view: View) {
        interactivePlayer.seekToEventStart(config.gapBeforeInteractiveStart)
        showControls()
    }

    /**
     * Acts on the local isPaused flag, not the player's state, and restarts the hide timer either
     * way.
     */
    private fun onPlayPauseClick(view: View) {
        if (isPaused) {
            setIsPlaying(true)
            interactivePlayer.play()
        } else {
            setIsPaused(true)
            interactivePlayer.pause()
        }
        showControls()
    }

    /**
     * Whenever the nix listener fires, the skip button is dimmed to 0.4 alpha if the player cannot
     * seek to the event start with the configured gap, or made fully opaque if it can.
     */
    private fun configureInteractiveNix(interactivePlayer: InteractivePlayer) {
        eventNix.setPlayer(interactivePlayer)
        eventNix.setOnInteractiveEventNixListener {
            skipButton.alpha = if (
                interactivePlayer.isCanSeekToEventStart(config.gapBeforeInteractiveStart)
            ) {
                1f
            } else {
                0.4f
            }
        }
    }

    private fun bindPlaybackState(playbackController: PlaybackController) {
        playbackController.addPlaybackStateListener(::onPlaybackStateChanged)
    }

    private fun bindPlayerErrors(playerErrorController: PlayerErrorController) {
        playerErrorController.addPlayerErrorListener(::onPlayerError)
    }

    private fun hideControlsOnEvent() {
        hideControls(false)
    }

    /**
     * Re-reads all showing containers rather than using the one passed in. The tap hint is shown
     * only when none are showing.
     */
    private fun onContainersChanged(interactivePlayer: InteractivePlayer, container: Container) {
        hasInteractiveContainers = interactivePlayer.getCurrentShowingContainers().isNotEmpty()
        interactiveHintView.visibility = if (hasInteractiveContainers) View.GONE else View.VISIBLE
    }

    private fun onPlayerError(throwable: Throwable) {
        showError()
    }

    /**
     * Taps do nothing while interactive containers are showing. Hiding here sets visibility
     * directly, so it ignores hide locks, unlike hideControls(false).
     */
    private fun toggleControls(view: View) {
        if (hasInteractiveContainers) return
        if (isControlsVisible()) {
            controlsView.visibility = View.GONE
            if (playerReady) {
                externalViews?.interactiveContainer?.let {
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
            }

            controlsVisibilityObservable.onVisibilityChange(isControlsVisible())
        } else {
            showControls()
        }
    }

    /**
     * Same container check as onContainersChanged, followed by a hide that still respects hide
     * locks.
     */
    private fun onContainersChangedHidingControls(
        interactivePlayer: InteractivePlayer, container: Container
    ) {
        hasInteractiveContainers = interactivePlayer.getCurrentShowingContainers().isNotEmpty()
        interactiveHintView.visibility = if (hasInteractiveContainers) View.GONE else View.VISIBLE
        hideControls(false)
    }

    /**
     * Only the playing icon is set here; the paused icon is set through setIsPaused or on the
     * first READY state.
     */
    private fun onPlayPauseChanged(paused: Boolean) {
        if (!paused) {
            playPauseButton.setImageResource(SeekBarDrawableIds.playingStateIcon)
        }
        // Playback state changes caused by seeking must not overwrite the user's pause state
        if (!isSeeking) {
            isPaused = paused
        }
    }

    /**
     * Repeats the skip button dimming from the nix listener for the new chapter.
     */
    private fun onChapterChanged(ignore: Chapter) {
        skipButton.alpha = if (
            interactivePlayer.isCanSeekToEventStart(config.gapBeforeInteractiveStart)
        ) {
            1f
        } else {
            0.4f
        }
    }

    /**
     * Only the first READY state takes the first branch. Every other state, including later READY
     * ones, goes through the delayed loading check: with the default 1500 ms, BUFFERING at 0 ms
     * posts the check for 1500 ms, and READY at 500 ms reposts it for 2000 ms, where it finds
     * READY and hides loading, so the spinner never appears.
     */
    private fun onPlaybackStateChanged(playbackState: PlaybackStateListener.PlaybackState) {
        if (playbackState == PlaybackStateListener.PlaybackState.READY && !playerReady) {
            playerReady = true
            externalViews?.interactiveContainer?.let {
                // The container is revealed only if it is still hidden and the controls are not
                // covering it.
                if (it.visibility == View.GONE && !isControlsVisible()) {
                    it.visibility = View.VISIBLE
                }
            }
            playPauseButton.setImageResource(
                if (interactivePlayer.isPaused()) SeekBarDrawableIds.pausedStateIcon
                else SeekBarDrawableIds.playingStateIcon
            )
            if (config.handleLoading) {
                hideLoading()
            }
        } else {
            if (config.handleLoading) {
                // Any earlier pending check is removed first, so only the latest state change
                // schedules one.
                val delay = config.showLoadingDelay
                handlerProvider().apply {
                    removeCallbacks(loadingRunnable.value)
                    postDelayed(loadingRunnable.value, delay)
                }
            }
        }
    }

    /**
     * Default Config values; the three time values are in milliseconds and are passed to
     * Handler.postDelayed or to the seek and event logic.
     */
    companion object {
        const val DEFAULT_SHOW_TIME = 3000L
        const val DEFAULT_ENABLE_GRAPH = true
        const val DEFAULT_GAP = 3000L
        const val DEFAULT_HANDLE_ERRORS = true
        const val DEFAULT_HANDLE_LOADING = true
        const val DEFAULT_SHOW_LOADING_DELAY = 1500L
    }
}
