/*
 * Builds six background-playback controllers and registers one lifecycle listener that passes each
 * activity and app event to all six, in a fixed order. Two stores link the controllers: the
 * notification controller shares one with the player-pool controller and a second with the session
 * controller. The constructor is the only setup step; registration happens in init, once every
 * controller field exists. The public onShown and onHidden methods call a few controllers
 * directly, gated on the shared AutoPlayState's isVisible flag.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import cf0.h_2
import com.vk.lifecycle.Lifecycle2
import com.vk.dratavan.autoplay.background.notification.NotificationBuilder
import com.vk.dratavan.media_session.MediaMetadataFactory
import com.vk.dratavan.media_session.MediaSessionFactory
import com.vk.dratavan.media_session.PlaybackStateProvider
import video.queue.QueuePusher
import playback.AutoPlayProvider
import playback.AutoPlayState

/**
 * Creates the background playback controllers and forwards every activity lifecycle event to all of them.
 */
internal class BackgroundController(
    context: Context,
    autoPlayProvider: AutoPlayProvider,
    private val lifecycleState: AutoPlayState,
    policy: BackgroundPolicy,
    onboardingProvider: h_2<QueuePusher>
) {

    /**
     * The same instance goes to notificationController and restoreController as their subject, so
     * both work on one shared store.
     */
    private val stateStore = PlayerPoolController.AutoPlaySubject()
    /**
     * The notification controller receives this as minifiedSubject and the session controller as
     * minifiedState, so both use one store.
     */
    private val minifiedStore = SessionController.SessionStore()

    /**
     * This controller's factory comes from its own create call; sessionController makes a second
     * call with the same arguments.
     */
    private val playerController: PlayerController = PlayerController(
        factory = AppContextProvider.moveFocusToCloseIcon.create(context, lifecycleState, policy),
        provider = autoPlayProvider,
        state = lifecycleState
    )
    private val hintController: VideoHintController = VideoHintController(
        state = VideoHintController.State(),
        autoPlayProvider = autoPlayProvider,
        lifecycleState = lifecycleState,
        policy = policy,
        onboardingProvider = onboardingProvider
    )
    private val notificationController: ActivityAutoPlayController = ActivityAutoPlayController(
        context = context,
        factory = NotificationBuilder(context),
        sessionFactory = MediaSessionFactory.create(),
        mediaMetadataFactory = MediaMetadataFactory(context),
        playbackStateProvider = PlaybackStateProvider(),
        provider = autoPlayProvider,
        state = lifecycleState,
        subject = stateStore,
        minifiedSubject = minifiedStore
    )
    private val onboardingController: RestoreOnPauseController = RestoreOnPauseController(
        state = RestoreOnPauseController.State(),
        provider = autoPlayProvider
    )
    private val restoreController: PlayerPoolController = PlayerPoolController(
        provider = autoPlayProvider,
        subject = stateStore
    )
    private val sessionController: SessionController = SessionController(
        factory = AppContextProvider.moveFocusToCloseIcon.create(context, lifecycleState, policy),
        provider = autoPlayProvider,
        minifiedState = minifiedStore
    )

    private inner class ActivityCallbacks : Lifecycle2.LifecycleCallbacks() {

        // List order is dispatch order: for every event, playerController runs first and
        // sessionController last. The list reads the outer fields when ActivityCallbacks is
        // constructed, so they must already be set.
        private val callbacks = listOf<Lifecycle2.LifecycleCallbacks>(
            playerController,
            hintController,
            notificationController,
            onboardingController,
            restoreController,
            sessionController
        )

        // Each override passes its arguments through unchanged; if one controller throws, forEach
        // stops and the later controllers miss that event.
        override fun onActivityLaunched() = callbacks.forEach { it.onActivityLaunched() }
        override fun onActivityCreated(activity: Activity) = callbacks.forEach { it.onActivityCreated(activity) }
        override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }
        override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }
        override fun onActivityStopped(activity: Activity) = callbacks.forEach { it.onActivityStopped(activity) }
        override fun onActivitySaveInstanceState(activity: Activity) =
            callbacks.forEach { it.onActivitySaveInstanceState(activity) }

        override fun onActivityDestroyed(activity: Activity) = callbacks.forEach { it.onActivityDestroyed(activity) }
        override fun onPipExited(activity: Activity) = callbacks.forEach { it.onPipExited(activity) }
        override fun onForeground() = callbacks.forEach { it.onForeground() }
        override fun onBackground() = callbacks.forEach { it.onBackground() }
        override fun onAppStarted() = callbacks.forEach { it.onAppStarted() }
        override fun onAllActivitiesDestroyed() = callbacks.forEach { it.onAllActivitiesDestroyed() }
        override fun onTrimMemory() = callbacks.forEach { it.onTrimMemory() }
        override fun onMultiWindowChanged(activity: Activity, isInMultiWindowMode: Boolean) =
            callbacks.forEach { it.onMultiWindowChanged(activity, isInMultiWindowMode) }

        override fun onPictureInPictureModeChanged(isInPip: Boolean) =
            callbacks.forEach { it.onPictureInPictureModeChanged(isInPip) }

        override fun onConfigurationChanged(configuration: Configuration) =
            callbacks.forEach { it.onConfigurationChanged(configuration) }

        override fun onLowMemory() = callbacks.forEach { it.onLowMemory() }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay below
     * the controller fields; moved above them, the callbacks list would hold nulls.
     */
    init {
        Lifecycle2.register(ActivityCallbacks())
    }

    /**
     * This acts only when isVisible is true, and then reaches just the player and notification
     * controllers, bypassing Lifecycle2 and the other four.
     */
    fun onShown() {
        if (lifecycleState.isVisible) {
            playerController.onForeground()
            notificationController.onForeground()
        }
    }

    /**
     * This is the reverse check of onShown: with isVisible true nothing happens, and with it false
     * only the hint controller is asked to show its hint.
     */
    fun onHidden() {
        if (!lifecycleState.isVisible) {
            hintController.tryShowHint()
        }
    }
}
