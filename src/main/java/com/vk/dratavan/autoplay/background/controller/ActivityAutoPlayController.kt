/*
 * Keeps a media session and a playback notification for the current autoplay video while the app
 * is in the background, or in picture-in-picture inside multi-window, and tears them down when the
 * app returns or the activity stops. The flow starts when onBackground or onMultiWindowChanged
 * passes its checks on playerState and calls startAutoPlay. That call refreshes the session at
 * once, then waits for the async metadata and state. On the main thread it then binds the helper
 * objects, pushes data into the session and posts the notification. The helpers are kept in fields
 * and rebound to each new player rather than recreated, and releaseAll drops them all again.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.subscribeOnSuccess
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.background.notification.NotificationBuilder
import com.vk.dratavan.autoplay.background.notification.VideoNotificationActionReceiver
import com.vk.dratavan.autoplay.background.notification.VideoNotificationDeleteReceiver
import com.vk.dratavan.media_session.MediaMetadataFactory
import com.vk.dratavan.media_session.MediaSessionController
import com.vk.dratavan.media_session.MediaSessionFactory
import com.vk.dratavan.media_session.PlaybackStateProvider
import com.vk.dratavan.media_session.VideoMediaMetadata
import com.vk.dratavan.media_session.VideoMediaPlaybackState
import com.vk.dratavan.pip.VideoPipStateHolder
import com.vk.lifecycle.Lifecycle2
import app.video.listener.AutoPlayCallbacks
import app.video.listener.BackgroundListeningTracker
import app.video.listener.PipMinifiedStateHandler
import backgroundservice.BackgroundNotificationController
import autoplay.AutoPlayProvider
import autoplay.AutoPlayState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

internal class ActivityAutoPlayController(
    private val context: Context,
    private val autoPlayProvider: AutoPlayProvider,
    private val playerState: AutoPlayState,
    private val notificationBuilder: NotificationBuilder,
    private val mediaSessionFactory: MediaSessionFactory,
    private val mediaSessionDataSource: MediaMetadataFactory,
    private val playerSourceProvider: PlaybackStateProvider,
    private val actionHandler: PlayerPoolController.AutoPlaySink,
    private val deleteHandler: SessionController.Reporter
) : Lifecycle2.LifecycleCallbacks() {

    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Active notifications go through this queue; inactive ones are posted straight through
     * notificationManager under the same id.
     */
    private val notificationQueue = BackgroundNotificationController()

    /**
     * Created lazily by ensureMediaSession and set back to null by releaseMediaSession, so each
     * start after a teardown gets a fresh session.
     */
    private var mediaSession: MediaSessionController? = null

    private var playbackTracker: PipMinifiedStateHandler? = null
    private var mediaListener: BackgroundListeningTracker? = null
    private var actionReceiver: VideoNotificationActionReceiver? = null
    private var deleteReceiver: VideoNotificationDeleteReceiver? = null
    private var autoPlayWatcher: AutoPlayCallbacks? = null
    private var subscription: Disposable? = null
    /**
     * Last PiP state seen on pause, multi-window change or destroy. onBackground and onForeground
     * do nothing while it is true, and onPipExited uses it to spot the move out of PiP.
     */
    private var inPip = false

    /**
     * The factory's result is nullable. When it returns null nothing is cached, so the next call
     * tries again and callers skip their work.
     */
    private fun ensureMediaSession(): MediaSessionController? {
        return mediaSession ?: mediaSessionFactory.create(context).also { mediaSession = it }
    }

    /**
     * For example, a started player that is enabled but not ready gives false, so no notification
     * is started.
     */
    private fun shouldShowNotification(state: AutoPlayState): Boolean {
        return (state.isStarted() || state.isStopped()) &&
                state.isEnabled() && state.isReady()
    }

    /**
     * The subscription is disposed first so a pending zip result cannot rebind helpers after the
     * teardown. The media session is released last because releaseMediaListener needs it still set
     * to detach the listener.
     */
    private fun releaseAll() {
        subscription?.dispose()
        subscription = null

        // Cancels both kinds of notification, since updateNotification may have posted through
        // either path.
        notificationManager.cancel(notificationBuilder.notificationId())
        notificationQueue.removeNotification(true)

        releasePlaybackTracker()
        releaseMediaListener()
        unregisterActionReceiver()
        unregisterDeleteReceiver()
        releaseWatcher()
        releaseMediaSession()
    }

    private fun updateNotification(
        session: MediaSessionController,
        metadata: VideoMediaMetadata,
        playbackState: VideoMediaPlaybackState
    ) {
        // When the state is active the notification is handed to the queue. Otherwise it is taken
        // out of the queue and posted directly, keeping the same id.
        if (playbackState.isActive()) {
            notificationQueue.showNotification(
                notificationBuilder.notificationId(),
                notificationBuilder.buildNotification(
                    token = session.token(),
                    metadata = metadata,
                    state = playbackState
                )
            )
        } else {
            notificationQueue.removeNotification(false)
            notificationManager.notify(
                notificationBuilder.notificationId(),
                notificationBuilder.buildNotification(
                    token = session.token(),
                    metadata = metadata,
                    state = playbackState
                )
            )
        }
    }

    /**
     * Registration with the system happens only when the receiver is first created. Later calls
     * just swap the player and callbacks on the same instance. onSessionUpdate refreshes the
     * session, and onRelease tears everything down.
     */
    private fun registerActionReceiver(autoPlay: AutoPlayController) {
        actionReceiver?.let {
            it.unregister()
            it.register(
                autoPlay = autoPlay,
                onSessionUpdate = { bindMediaSession(autoPlay) },
                onRelease = ::releaseAll
            )
        } ?: run {
            actionReceiver = VideoNotificationActionReceiver(
                actionHandler = actionHandler,
                deleteHandler = deleteHandler
            ).also {
                it.register(
                    autoPlay = autoPlay,
                    onSessionUpdate = { bindMediaSession(autoPlay) },
                    onRelease = ::releaseAll
                )
                // Not exported, so broadcasts from other apps do not reach this receiver.
                ContextCompat.registerReceiver(
                    context,
                    it,
                    IntentFilter(VideoNotificationActionReceiver.action()),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }
    }

    /**
     * Follows the same pattern as registerActionReceiver: the system registration is done once,
     * and later calls only rebind the player.
     */
    private fun registerDeleteReceiver(autoPlay: AutoPlayController) {
        deleteReceiver?.let {
            it.unregister()
            it.bind(autoPlay = autoPlay)
        } ?: run {
            deleteReceiver = VideoNotificationDeleteReceiver(actionHandler = actionHandler).also {
                it.bind(autoPlay = autoPlay)
                ContextCompat.registerReceiver(
                    context,
                    it,
                    IntentFilter(VideoNotificationDeleteReceiver.action()),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }
    }

    /**
     * The listener is attached to the session only when it is created. Later calls only swap its
     * player, so the session passed in is used only on that first call.
     */
    private fun bindMediaListener(
        session: MediaSessionController,
        autoPlay: AutoPlayController
    ) {
        mediaListener?.let {
            it.clearAutoPlay()
            it.setAutoPlay(autoPlay = autoPlay)
        } ?: run {
            mediaListener = BackgroundListeningTracker(deleteListener = deleteHandler).also {
                it.setAutoPlay(autoPlay = autoPlay)
                mediaSessionFactory.attachPlaybackListener(
                    session = session,
                    listener = it
                )
            }
        }
    }

    /**
     * The tracker is added as a queue listener only once. releasePlaybackTracker removes it again.
     */
    private fun startPlaybackTracker(autoPlay: AutoPlayController) {
        playbackTracker?.let {
            it.clearPlayer()
            it.setPlayer(player = autoPlay)
        } ?: run {
            playbackTracker = PipMinifiedStateHandler().also {
                it.setPlayer(player = autoPlay)
                notificationQueue.addListener(it)
            }
        }
    }

    private fun startWatcher(autoPlay: AutoPlayController) {
        autoPlayWatcher?.let {
            it.unbind()
            it.bind(autoPlay = autoPlay, onUpdateSession = { bindMediaSession(autoPlay) })
        } ?: run {
            autoPlayWatcher = AutoPlayCallbacks().also {
                it.bind(autoPlay = autoPlay, onUpdateSession = { bindMediaSession(autoPlay) })
            }
        }
    }

    private fun releaseMediaSession() {
        mediaSession?.let { mediaSessionFactory.releaseSession(session = it) }
        mediaSession = null
    }

    /**
     * Only a loading, not completed, non-live player gets a notification, and a null controller
     * does nothing. bindMediaSession runs at once with the state built synchronously, so the
     * session reflects the player before the zip emits. Disposing the old subscription first means
     * only the latest call's result is applied.
     */
    private fun startAutoPlay(autoPlay: AutoPlayController?) {
        if (autoPlay != null && autoPlay.isLoading() &&
            !autoPlay.isCompleted() && !autoPlay.videoFile.isLiveStream
        ) {
            subscription?.dispose()
            bindMediaSession(autoPlay)
            subscription = Single.zip(
                mediaSessionDataSource.createMetadataSingle(autoPlay),
                playerSourceProvider.observeState(autoPlay)
            ) { metadata, state ->
                metadata to state
            }.observeOn(VkExecutors.mainScheduler())
                .subscribeOnSuccess {
                    val (metadata, playbackState) = it

                    // The cached session is normally reused here. If none exists and the factory
                    // returns null, no helper is bound and no notification is shown.
                    val session = ensureMediaSession()
                        ?: return@subscribeOnSuccess

                    // The helpers are bound before the session is updated, and bindMediaListener
                    // needs the session that was just obtained.
                    startPlaybackTracker(autoPlay)
                    bindMediaListener(session = session, autoPlay = autoPlay)
                    registerActionReceiver(autoPlay)
                    registerDeleteReceiver(autoPlay)
                    startWatcher(autoPlay)

                    mediaSessionFactory.setMetadata(
                        session = session,
                        metadata = metadata
                    )
                    mediaSessionFactory.setPlaybackState(
                        session = session,
                        state = playbackState
                    )

                    updateNotification(session, metadata, playbackState)
                }
        }
    }

    /**
     * The receiver's callbacks are cleared before the receiver is unregistered from the context.
     */
    private fun unregisterActionReceiver() {
        actionReceiver?.unregister()
        actionReceiver?.let { context.unregisterReceiver(it) }
        actionReceiver = null
    }

    private fun unregisterDeleteReceiver() {
        deleteReceiver?.unregister()
        deleteReceiver?.let { context.unregisterReceiver(it) }
        deleteReceiver = null
    }

    /**
     * Detaching happens only while a session still exists. If the session were already gone, the
     * listener would just be dropped.
     */
    private fun releaseMediaListener() {
        mediaListener?.clearAutoPlay()
        mediaListener?.let {
            mediaSession?.let { session ->
                mediaSessionFactory.detachPlaybackListener(
                    session = session,
                    listener = it
                )
            }
        }
        mediaListener = null
    }

    private fun releasePlaybackTracker() {
        playbackTracker?.clearPlayer()
        playbackTracker?.let(notificationQueue::removeListener)
        playbackTracker = null
    }

    private fun releaseWatcher() {
        autoPlayWatcher?.unbind()
        autoPlayWatcher = null
    }

    /**
     * Synchronous refresh. startAutoPlay calls it first, and the receivers and the watcher call it
     * again whenever the player changes.
     */
    private fun bindMediaSession(autoPlay: AutoPlayController) {
        val metadata = mediaSessionDataSource.createMetadata(
            autoPlay = autoPlay,
        )
        val state = playerSourceProvider.buildState(
            autoPlay = autoPlay,
        )

        val session = ensureMediaSession()
            ?: return

        mediaSessionFactory.setMetadata(
            session = session,
            metadata = metadata
        )
        mediaSessionFactory.setPlaybackState(
            session = session,
            state = state
        )

        updateNotification(session, metadata, state)
    }

    override fun onActivityPaused(activity: Activity) {
        // Entering picture-in-picture pauses the activity, so this records whether that happened.
        inPip = VideoPipStateHolder.isInPip()
    }

    override fun onPipExited(activity: Activity) {
        // Acts only on a change from in-PiP to out of PiP. A stopped player is then paused and all
        // background state is released.
        if (!VideoPipStateHolder.isInPip() && inPip) {
            inPip = false
            if (playerState.isStopped()) {
                autoPlayProvider.current()?.pause()
                releaseAll()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Clears the stop time that onBackground or onMultiWindowChanged recorded before starting
        // the notification.
        if (playerState.isStarted() && playerState.isEnabled()) {
            notificationQueue.clearStopTime()
        }
    }

    override fun onMultiWindowChanged(activity: Activity, inMultiWindowMode: Boolean) {
        inPip = VideoPipStateHolder.isInPip()
        // Runs the same start path as onBackground, but only for a PiP window in multi-window mode
        // whose activity is not finishing.
        if (inMultiWindowMode && !activity.isFinishing && inPip && shouldShowNotification(playerState)) {
            notificationQueue.recordStopTime()
            startAutoPlay(playerState.controller())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        releaseAll()
    }

    override fun onActivityDestroyed(activity: Activity) {
        releaseAll()
        // Refreshed after teardown so the next background or foreground check sees the current PiP
        // state.
        inPip = VideoPipStateHolder.isInPip()
    }

    override fun onBackground() {
        // Skipped in PiP, where onMultiWindowChanged starts the notification instead.
        if (!inPip && shouldShowNotification(playerState)) {
            notificationQueue.recordStopTime()
            startAutoPlay(playerState.controller())
        }
    }

    override fun onForeground() {
        // In PiP the notification is kept. onPipExited or onActivityStopped releases it later.
        if (!inPip) {
            releaseAll()
        }
    }
}
