/*
 * The activity side of one video screen. onCreate reads the VideoFile from the intent into a
 * ScreenArgs, builds one controller and binds it to a plain FrameLayout that fills a
 * FitSystemWindowsFrameLayout root. After that, each Android lifecycle callback goes to an open
 * onScreen* hook, whose default forwards it to the controller, so subclasses can wrap it.
 * Disposables handed to addDisposable live until onDestroy.
 */
package com.vk.dratavan.screen

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.dto.common.VideoFile
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base of the activities that show one video: it reads the video from the intent (extra
 * [EXTRA_VIDEO], with the track code in [EXTRA_TRACK_CODE]), builds the screen controller with
 * createVideoScreenController, binds it to a swipe layout inside a frame that fits the system
 * windows, and hands the screen's lifecycle to the onScreen* hooks.
 */
abstract class VideoActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate and replaced by resetScreen. Reading it before that throws, so code
     * that may run earlier checks isVideoScreenControllerInitialized first.
     */
    lateinit var videoScreenController: VideoScreenController
        private set

    /**
     * Null until setupArgs runs, and it stays null when the intent carries no video.
     */
    private var videoArgs: VideoScreenController.ScreenArgs? = null
    /**
     * Disposed in onDestroy; an RxJava CompositeDisposable disposes anything added after that at
     * once.
     */
    private val disposables = CompositeDisposable()

    abstract fun createVideoScreenController(
        context: Context,
        videoArgs: VideoScreenController.ScreenArgs?
    ): VideoScreenController

    fun isVideoScreenControllerInitialized(): Boolean = ::videoScreenController.isInitialized

    /**
     * Throws IllegalStateException when no video was read from the intent.
     */
    fun args(): VideoScreenController.ScreenArgs = checkNotNull(videoArgs) { "no video in the intent" }

    fun screenContext(): Context = this

    fun notificationsPermission(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

    fun notificationsSource(): String = javaClass.simpleName

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun videoFromIntent(intent: Intent): VideoFile? =
        IntentCompat.getParcelableExtra(intent, EXTRA_VIDEO, VideoFile::class.java)

    /**
     * The track code is optional: getStringExtra gives null when the extra is absent.
     */
    fun setupArgs(intent: Intent, video: VideoFile) {
        videoArgs = VideoScreenController.ScreenArgs(video, intent.getStringExtra(EXTRA_TRACK_CODE))
    }

    /** A new controller for the current args; the old one is destroyed. */
    fun resetScreen() {
        if (isVideoScreenControllerInitialized()) {
            videoScreenController.onDestroy()
        }
        // Uses the current videoArgs, so to switch videos call setupArgs first. The new controller
        // is not bound to a layout here.
        videoScreenController = createVideoScreenController(this, videoArgs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = videoFromIntent(intent)
        // When finish is called, the steps below still run, and createVideoScreenController then
        // receives null args.
        if (video == null) {
            finish()
        } else {
            setupArgs(intent, video)
        }
        videoScreenController = createVideoScreenController(this, videoArgs)
        val swipeLayout = FrameLayout(this)
        val root = FitSystemWindowsFrameLayout(this)
        root.addView(swipeLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        // Binding runs any actions the controller queued through runWhenReady.
        videoScreenController.bindLayout(swipeLayout)
    }

    open fun onScreenResume() {
        videoScreenController.onResume()
    }

    open fun onScreenPause() {
        videoScreenController.onPause()
    }

    open fun onScreenDestroy() {
        videoScreenController.onDestroy()
    }

    open fun onScreenConfigurationChanged(config: Configuration) {
        videoScreenController.onConfigurationChanged(config)
    }

    override fun onResume() {
        super.onResume()
        onScreenResume()
    }

    override fun onPause() {
        // The hook runs before super.onPause, so playback pauses while the activity is still
        // resumed; onResume calls its hook after super.
        onScreenPause()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onScreenConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Subscriptions are disposed before the controller is torn down, and super runs last.
        disposables.dispose()
        onScreenDestroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIDEO = "video"
        const val EXTRA_TRACK_CODE = "trackCode"
    }
}
