/*
 * Wires the background-autoplay controllers around one provider and one manager, and feeds them
 * Activity lifecycle callbacks. The background controller and the player controller share one
 * subject holder. One relay is the background controller's event sink and the listening tracker's
 * event source, so events the controller emits reach the tracker. Construction registers a
 * dispatcher with ActivityTracker that forwards every callback to six observers in a fixed order.
 * The two public methods let callers refresh the hint or re-run the background step outside the
 * lifecycle, and each is gated on the manager's background mode.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import dratavan.autoplay.AutoplayManager
import dratavan.autoplay.AutoplayProvider
import com.vk.lifecycle.ActivityTracker
import com.vk.dratavan.autoplay.background.controller.BackgroundListeningTracker
import com.vk.dratavan.autoplay.background.controller.PlayerAutoPlayController
import com.vk.dratavan.autoplay.background.notification.NotificationFactory
import com.vk.dratavan.media_session.MediaMetadataProvider
import com.vk.dratavan.media_session.MediaSessionFactory
import com.vk.dratavan.media_session.PlaybackStateProvider

internal class AutoPlayBackgroundComponents(
    context: Context,
    autoPlayProvider: AutoplayProvider,
    private val autoPlayManager: AutoplayManager,
    eligibility: PlaybackEligibility,
) {
    private val subjectHolder = PlayerAutoPlayController.AutoPlaySubjectHolder()
    private val relay = BackgroundListeningTracker.EventRelay()
    /**
     * Built with its own BackgroundPolicy from create, so its task snapshot is separate from the
     * one held by the listening tracker's policy.
     */
    private val playbackLifecycleObserver = PlaybackLifecycleObserver(
        autoPlayProvider = autoPlayProvider,
        autoPlayManager = autoPlayManager,
        policy = BackgroundPolicy.create(
            context = context,
            manager = autoPlayManager,
            eligibility = eligibility,
        ),
    )
    private val videoHintController = VideoHintController(
        state = VideoHintController.State(),
        autoPlayProvider = autoPlayProvider,
        autoPlayManager = autoPlayManager,
        eligibility = eligibility,
    )
    private val backgroundController = AutoPlayBackgroundController(
        context = context,
        autoPlayProvider = autoPlayProvider,
        autoPlayManager = autoPlayManager,
        notificationFactory = NotificationFactory(context),
        mediaSessionFactory = MediaSessionFactory.create(),
        metadataProvider = MediaMetadataProvider(context),
        playbackStateProvider = PlaybackStateProvider(),
        subjectHolder = subjectHolder,
        eventSink = relay,
    )
    private val pipRestoreController = PipRestoreController(
        state = PipRestoreController.RestoreState(),
        autoPlayProvider = autoPlayProvider,
    )
    private val playerController = PlayerAutoPlayController(
        autoPlayProvider = autoPlayProvider,
        subjectHolder = subjectHolder,
    )
    private val listeningTracker = BackgroundListeningTracker(
        autoPlayProvider = autoPlayProvider,
        policy = BackgroundPolicy.create(
            context = context,
            manager = autoPlayManager,
            eligibility = eligibility,
        ),
        eventSource = relay,
    )
    /**
     * The dispatcher is created here and kept in no field, so ActivityTracker holds the only
     * reference to it.
     */
    init {
        ActivityTracker.addListener(LifecycleDispatcher())
    }
    /**
     * The hint is updated only while background mode is inactive; otherwise the call does nothing
     * and any hint already on screen is left as it is.
     */
    fun updateHint() {
        if (!autoPlayManager.isBackgroundModeActive()) {
            videoHintController.updateHint()
        }
    }
    /**
     * Replays the backgrounded step for just the playback observer and then the background
     * controller, so the player may be handed to the manager before the controller reacts; the
     * other four observers are not called.
     */
    fun updateBackgroundPlayback() {
        if (autoPlayManager.isBackgroundModeActive()) {
            playbackLifecycleObserver.onBackgrounded()
            backgroundController.onBackgrounded()
        }
    }
    @Suppress("UNUSED")
    private inner class LifecycleDispatcher : ActivityTracker.ActivityObserver() {
        /**
         * List order is call order for every callback: the playback observer sees onBackgrounded
         * before the background controller, and the listening tracker always runs last.
         */
        private val observers = listOf(
            playbackLifecycleObserver,
            videoHintController,
            backgroundController,
            pipRestoreController,
            playerController,
            listeningTracker,
        )
        override fun onCreated(activity: Activity) = observers.forEach { it.onCreated(activity) }
        override fun onDestroyed(activity: Activity) = observers.forEach { it.onDestroyed(activity) }
        override fun onResumed(activity: Activity) = observers.forEach { it.onResumed(activity) }
        override fun onLastDestroyed() = observers.forEach { it.onLastDestroyed() }
        override fun onBackgrounded() = observers.forEach { it.onBackgrounded() }
        override fun onHidden() = observers.forEach { it.onHidden() }
        override fun onAboutToDestroy() = observers.forEach { it.onAboutToDestroy() }
        override fun onForegrounded(activity: Activity) = observers.forEach { it.onForegrounded(activity) }
        override fun onShown(activity: Activity) = observers.forEach { it.onShown(activity) }
        override fun onLaunched(isCold: Boolean) = observers.forEach { it.onLaunched(isCold) }
        override fun onLaunchPending() = observers.forEach { it.onLaunchPending() }
        override fun onConfigChanged(newConfig: Configuration) = observers.forEach { it.onConfigChanged(newConfig) }
        override fun onLowMemory() = observers.forEach { it.onLowMemory() }
    }
}
