/*
 * Hosts the video screen and moves its playback into a system picture-in-picture window and back.
 * A new PipManager is built on each PiP entry and reports back through PipCallback, while
 * VideoPipController, PipWindowController and the shared VideoPipStateHolder track the open,
 * restore and close stages. Three flags decide which lifecycle calls reach the screen controller,
 * so playback is not paused, resumed or destroyed while it runs in the PiP window. Entry runs
 * enterPipMode, then onPipEntered and onPipMidpointReached; exit runs onPipLeft or a close event
 * into onPipStopped, whose branch depends on isStopped.
 */
package com.vk.dratavan.pip

import app.ads2.AdData
import app.ads2.AdView
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.vk.bridges.GServiceHolder
import com.vk.core.extensions.runOnNextFrame
import com.vk.core.extensions.runOnNextLayout
import com.vk.core.view.components.snackbar.VkSnackbar
import app.ui.theme.ThemeResolver
import com.vk.core.util.Screen
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.dratavan.DisabledAction
import com.vk.dratavan.R
import com.vk.dratavan.VideoAction
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayJumper
import com.vk.dratavan.autoplay.AutoplayEvents
import com.vk.dratavan.media_session.MediaSessionController
import com.vk.dratavan.screen.VideoActivity
import com.vk.dratavan.screen.VideoScreenController
import com.vk.log.L
import config.PipConfig
import config.flags.GridSize
import one.video.pip.PipManager
import one.video.pip.PipListener
import com.vk.dratavan.autoplay.VideoAutoPlayer
import utils.AppContextHolder
import com.vk.core.util.UiThread
import com.vk.core.util.ToastUtils

class VideoPipActivity : VideoActivity() {

    /**
     * Set to true only in the restore branch of onPipStopped and cleared one frame later only when
     * the window controller is disabled; while true, resume, pause, destroy and configuration
     * changes are not forwarded to the screen controller.
     */
    private var isPipRequested = false
    /**
     * True when the system reports leaving PiP while the PipManager still reports being in PiP; it
     * blocks the same forwarding and guards the deferred detach and attach calls.
     */
    private var isInPipMode = false
    /**
     * Set by onStop and by close events, cleared by onStart; onPipStopped reads it to choose
     * between closing the video and restoring it to full screen.
     */
    private var isStopped = false

    /**
     * Yields a player only once the screen controller exists; it is attached at the PiP midpoint
     * and released when PiP stops and when the screen is destroyed.
     */
    private val autoplayController = MediaSessionController(
        playerProvider = {
            // Автоплей доступен только после создания контроллера экрана
            if (isVideoScreenControllerInitialized()) videoScreenController.autoplay() as? VideoAutoPlayer else null
        },
        listener = AutoplayListener()
    )
    private val pipConfig = PipConfig.getInstance()
    /**
     * Receives function references instead of values, so it reads the current screen controller
     * and args at call time, including args replaced by onNewIntent.
     */
    private val videoPipController = VideoPipController(
        ::videoScreenController,
        ::args
    )

    private val pipWindowController = PipWindowController(
        activity = this,
        getVideoScreenController = ::videoScreenController,
        getVideoArgs = ::args,
        videoPipController = videoPipController
    )
    /**
     * Null until enterPipMode runs; replaced on every entry and set back to null when the PiP
     * window is left.
     */
    private var pipManager: PipManager? = null

    override fun createVideoScreenController(
        context: Context,
        videoArgs: VideoScreenController.ScreenArgs?
    ): VideoScreenController {
        return object :
            VideoScreenController(this, this, notificationsPermission(), notificationsSource()) {
            override fun onAction(e: VideoAction) {
                super.onAction(e)
                // The action is always handled normally first, and it triggers PiP entry only if
                // the shared state holder allows it.
                if (e is DisabledAction && VideoPipStateHolder.canEnterPip()) {
                    enterPipMode(autoplay())
                }
            }
        }
    }

    override fun onScreenResume() {
        // Skipped while PiP is requested or just left, so the screen is not resumed during the
        // transition.
        if (!isPipRequested && !isInPipMode) {
            ThemeResolver.setNavigationBarColor(
                window,
                AppContextHolder.get().getColor(R.color.video_screen_background)
            )
            videoScreenController.onResume()
        }
    }

    override fun onScreenPause() {
        if (!VideoPipStateHolder.isPipActive && !isPipRequested && !isInPipMode) {
            videoScreenController.onPause()
        }
    }

    override fun onScreenDestroy() {
        if (!isPipRequested && !isInPipMode) {
            videoScreenController.onDestroy()
        }
        // Released whatever the PiP flags are.
        autoplayController.release()
    }

    override fun onScreenConfigurationChanged(config: Configuration) {
        if (!VideoPipStateHolder.isPipActive && !isPipRequested && !isInPipMode) {
            videoScreenController.onConfigurationChanged(config)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GServiceHolder.get().attach(this)

        val toPipMode = intent.getBooleanExtra(EXTRA_OPEN_IN_PIP, false)
        val shouldDrawLastFrame = intent.getBooleanExtra(EXTRA_SHOULD_DRAW_LAST_FRAME, false)

        // Insets are disabled early, and entry waits for runWhenReady so the autoplay player is
        // available.
        if (toPipMode && VideoPipStateHolder.canEnterPip()) {
            findPipLayout()?.disableInsets()
            videoScreenController.runWhenReady {
                // A captured last frame covers the surface until PipAutoplayListener sees a size
                // change after opening or an ad start.
                if (shouldDrawLastFrame) {
                    videoPipController.prepareLastFrame()
                    videoScreenController.setLastFrameVisible(true)

                    val autoplay = videoScreenController.autoplay()
                    autoplay?.addListener(PipAutoplayListener())
                }

                // Posting defers entry to a later pass of the UI loop, after the ready callback
                // has returned.
                UiThread.post {
                    val autoplay = videoScreenController.autoplay()
                    enterPipMode(autoplay)
                }
            }
        }

        // isStopped is set first so onPipStopped takes the closing branch.
        addDisposable(videoPipController.closeEvents().subscribe {
            isStopped = true
            onPipStopped()
        })
    }

    /**
     * @return родительский layout видео, если это [FitSystemWindowsFrameLayout]
     */
    private fun findPipLayout(): FitSystemWindowsFrameLayout? {
        val pipLayout = videoScreenController.swipeLayout()?.parent
        return pipLayout as? FitSystemWindowsFrameLayout
    }

    fun isInPip(): Boolean { return pipManager?.isInPip ?: false }

    /**
     * Both the autoplay and its player must be non-null; otherwise it logs and returns without
     * changing any state. The state holder gets the autoplay and the open is scheduled before
     * enterPip is called, and open() runs last.
     */
    private fun enterPipMode(autoplay: AutoPlayController?) {

        if (autoplay == null) {
            L.w("got null autoplay when entering pip mode")
            return
        }
        val player = autoplay.player?.getOneVideoPlayer()
        if (player == null) {
            L.w("got null player when entering pip mode")
            return
        }

        pipManager?.detachPlayerListener()
        pipManager = PipManager(this, PipCallback()).apply {
            setPlayer(player)
            // Исходная область видео по центру экрана
            setSourceRect(calculateSourceRect(autoplay.videoSize()))
        }

        findPipLayout()?.disableInsets()
        VideoPipStateHolder.setAutoplay(autoplay)
        videoPipController.scheduleOpen()
        pipManager?.enterPip()
        videoScreenController.setControlsVisible(false)
        VkSnackbar.hideAll(window)

        videoPipController.open()
    }

    /**
     * Fits the video to the full screen width and centres it vertically. Example: a 1080x2340
     * screen and a 1920x1080 video give ratio 0.5625, videoHeight 607 and offsetY (2340-607)/2 =
     * 866, so the rect is (0, 866, 1080, 1474).
     */
    private fun calculateSourceRect(videoGridSize: GridSize): Rect {

        val screenSize = Screen.displaySize(screenContext())
        val width = screenSize.x
        val height = screenSize.y
        val ratio = width / videoGridSize.getWidth().toFloat()
        val videoHeight = (videoGridSize.getHeight() * ratio).toInt()
        val offsetY = (height - videoHeight) / 2

        return Rect(0, offsetY, width, height - offsetY)
    }

    /**
     * Called from onPipEntered; it attaches the session controller to the player and removes the
     * last-frame overlay.
     */
    private fun onPipMidpointReached() {
        val surfaceConsumer = videoScreenController.autoplay()
        if (surfaceConsumer == null) {
            L.w("got null autoplay when entered pip mode")
            return
        }
        autoplayController.attachToPlayer()
        videoScreenController.setLastFrameVisible(false)
    }

    /**
     * When isStopped is true, playback is closed, stopped and detached from the window; otherwise
     * the video is restored to full screen and paused if it is playing.
     */
    private fun onPipStopped() {
        autoplayController.release()
        if (isStopped) {
            videoPipController.closeWithEvent()

            videoScreenController.autoplay()?.stop()
            pipWindowController.detach()
        } else {
            videoPipController.restore()

            isPipRequested = true

            val autoplay = videoScreenController.autoplay()
            if (autoplay != null && autoplay.isPlaying()) {
                autoplay.player?.getOneVideoPlayer()?.pause()
            }

            // With the window controller enabled, the video is attached to the window, possibly a
            // frame later; otherwise the PiP state and isPipRequested are reset one frame later,
            // while insets and the screen are restored at once.
            if (pipWindowController.isEnabled()) {
                if (pipWindowController.shouldAttachLater()) {
                    runOnNextFrame { pipWindowController.attach() }
                } else {
                    pipWindowController.attach()
                }
            } else {
                runOnNextFrame {
                    videoPipController.resetState()
                    isPipRequested = false
                }
                findPipLayout()?.enableInsets()

                videoScreenController.restoreFromPip()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {

        val nextVideo = videoFromIntent(intent)
        val currentVideo = videoScreenController.swipeLayout()

        // Rebinds only for a different video (by uniqueKey) when a layout is bound; the same video
        // goes straight to super.
        if (nextVideo != null && nextVideo.uniqueKey() != args().getVideo().uniqueKey() && currentVideo != null) {
            // The referrer extra is added before setupArgs receives the intent.
            intent.putExtra("referrer", "video_pip_new_intent")

            setupArgs(intent, nextVideo)
            resetScreen()

            // Unbinding and rebinding the same layout makes it show the new args before resuming.
            videoScreenController.unbindLayout(currentVideo)
            videoScreenController.bindLayout(currentVideo)
            videoScreenController.onResume()
        }
        super.onNewIntent(intent)
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // Detach runs after the next layout and attach on the next frame, each only if isInPipMode
        // still holds; any other change clears the flag and passes the mode to the manager.
        if (!isInPictureInPictureMode && isInPip()) {
            isInPipMode = true

            runOnNextLayout { if (isInPipMode) pipWindowController.detach() }

            runOnNextFrame { if (isInPipMode) pipWindowController.attach() }
        } else {
            isInPipMode = false
            pipManager?.setPipMode(isInPictureInPictureMode)
        }
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
        val autoplay = videoScreenController.autoplay()
        // Restores the state holder's autoplay, which onStop may have cleared.
        if ((isInPip())) {
            VideoPipStateHolder.setAutoplay(autoplay)
        }
    }

    override fun onStop() {
        isStopped = true
        // Unless the config keeps PiP on stop, active PiP playback is paused here and the holder's
        // autoplay is cleared below; onDestroy clears it in the opposite configuration.
        if (!pipConfig.keepsPipOnStop()) {
            val autoplay = videoScreenController.autoplay()
            if (VideoPipStateHolder.isPipActive && autoplay != null && !autoplay.isPaused()) {
                autoplay.pause()
            }
        }

        if (isInPip() && !pipConfig.keepsPipOnStop()) {
            VideoPipStateHolder.setAutoplay(null)
        }

        super.onStop()
    }

    private inner class PipCallback : PipListener {
        /**
         * Dropping the manager afterwards makes isInPip return false.
         */
        override fun onPipLeft() {
            onPipStopped()
            pipManager?.detachPlayerListener()
            pipManager = null
        }

        /**
         * Shows the controls again and resets the PiP state, but keeps the manager.
         */
        override fun onPipError(e: IllegalStateException) {
            L.e(e)
            ToastUtils.show(R.string.video_pip_failed)
            videoScreenController.setControlsVisible(true)
            videoPipController.resetState()
        }

        override fun onPipEntered() {
            onPipMidpointReached()
        }
    }

    override fun onDestroy() {
        if (isInPip() && pipConfig.keepsPipOnStop()) {
            VideoPipStateHolder.setAutoplay(null)
        }
        super.onDestroy()
    }

    private inner class AutoplayListener : AutoplayEvents {

        override fun onPlayerError(autoPlayController: AutoPlayController, playerState: Int, error: Throwable?): Boolean {
            // A BehindLiveWindowException cause jumps to the live edge and returns true as
            // handled; any other error returns false.
            if (error?.cause is BehindLiveWindowException) {
                AutoPlayJumper.jumpToLive(autoPlayController)
                return true
            }
            return false
        }

        // Новый плеер автоплея передаётся в pip
        override fun onPlayerChanged(autoPlayController: AutoPlayController) {
            // Auto-enter is switched off before the new player is handed over.
            autoPlayController.player?.getOneVideoPlayer()?.let {
                pipManager?.setAutoEnter(false)
                pipManager?.setPlayer(it)
            }
        }
    }

    private inner class PipAutoplayListener : AutoplayEvents {

        override fun onVideoSizeChanged(autoPlayController: AutoPlayController, videoWidth: Int, videoHeight: Int) {
            // Ignored until the state reaches OPENED or a later state; then it hides the overlay
            // and removes itself, so this runs only once.
            if (VideoPipStateHolder.state() >= VideoPipStateHolder.State.OPENED) {
                this.hideLastFrame()
                autoPlayController.removeListener(this)
            }
        }

        /**
         * Hides the overlay but keeps the listener registered.
         */
        override fun onAdStarted(adView: AdView, adData: AdData) {
            this.hideLastFrame()
        }

        fun hideLastFrame() {
            videoScreenController.setLastFrameVisible(false)
        }
    }

    companion object {
        /**
         * Intent extras read in onCreate.
         */
        const val EXTRA_OPEN_IN_PIP = "openInPiP"
        const val EXTRA_SHOULD_DRAW_LAST_FRAME = "shouldDrawLastFrame"
    }
}
