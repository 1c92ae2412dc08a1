/*
 * Keeps a media session and its notification in step with an autoplay player while the app is out
 * of view. Lifecycle callbacks drive it: going to the background or being hidden calls
 * startAutoPlay, which loads metadata and playback state together and then, on the main thread,
 * creates the session lazily, points helper objects (resume handler, listening tracker, two
 * broadcast receivers, callback listener) at the current player and pushes state into the session
 * and notification. The helpers call bindAutoPlay to refresh that state later. Returning to the
 * foreground, or a delete command from the notification, tears everything down through releaseAll.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dratavan.autoplay.AutoplayManager
import dratavan.autoplay.AutoplayProvider
import playback.BackgroundPlaybackController
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.subscribeSingleSafe
import com.vk.lifecycle.ActivityTracker
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.background.notification.NotificationFactory
import com.vk.dratavan.autoplay.background.notification.VideoNotificationActionReceiver
import com.vk.dratavan.autoplay.background.notification.VideoNotificationDeleteReceiver
import com.vk.dratavan.media_session.MediaMetadataProvider
import com.vk.dratavan.media_session.MediaSessionManager
import com.vk.dratavan.media_session.PlaybackStateProvider
import com.vk.dratavan.media_session.VideoMediaMetadata
import com.vk.dratavan.media_session.VideoMediaPlaybackState
import com.vk.dratavan.media_session.VideoMediaSession
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import video.autoplay.AutoplayCallbackListener
import video.autoplay.AutoplayResumeHandler
import video.autoplay.BackgroundListeningTracker

internal class AutoPlayBackgroundController(
    private val context: Context,
    private val autoPlayProvider: AutoplayProvider,
    private val appStateProvider: AutoplayManager,
    private val notificationFactory: NotificationFactory,
    private val mediaSessionManager: MediaSessionManager,
    private val mediaSessionInfoProvider: MediaMetadataProvider,
    private val mediaStateProvider: PlaybackStateProvider,
    private val autoPlayRelay: PlayerAutoPlayController.AutoPlayEmitter,
    private val actionCallbacks: VideoBackgroundManager.ActionCallbacks
) : ActivityTracker.ActivityObserver() {

    /**
     * Posts or cancels the notification directly whenever it is not handed to compositeTask.
     */
    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Receives the notification when drawNotification is set and the resume handler as a listener;
     * releaseAll calls stopService(true) on it, while the plain-notification path calls
     * stopService(false).
     */
    private val compositeTask = BackgroundPlaybackController()

    /**
     * Created on first need by ensureMediaSession and released only by releaseAll, so every player
     * shares one session until teardown.
     */
    private var mediaSession: VideoMediaSession? = null
    private var backgroundPlaybackTask: AutoplayResumeHandler? = null
    private var notificationTask: BackgroundListeningTracker? = null
    private var actionReceiver: VideoNotificationActionReceiver? = null
    private var deleteReceiver: VideoNotificationDeleteReceiver? = null
    private var retryTask: AutoplayCallbackListener? = null
    /**
     * The pending zip of metadata and state; it is disposed before a new one starts so a slow
     * result for an older player is never applied.
     */
    private var playbackSubscription: Disposable? = null

    /**
     * Disposal comes first so a late async result cannot rebuild state after teardown. The session
     * is released last because clearSessionNotification needs mediaSession to detach the tracker;
     * releasing it earlier would skip that detach.
     */
    fun releaseAll() {
        playbackSubscription?.dispose()
        playbackSubscription = null
        notificationManager.cancel(notificationFactory.notificationId())
        compositeTask.stopService(true)
        clearQueueNotification()
        clearSessionNotification()
        unregisterActionReceiver()
        unregisterDeleteReceiver()
        clearRetryNotification()
        releaseMediaSession()
    }

    /**
     * Uses autoPlayProvider's player with no extra checks, unlike onHidden.
     */
    override fun onBackgrounded() {
        startAutoPlay(autoPlayProvider.player)
    }

    override fun onHidden() {
        // Runs only when background play is allowed, playback is active and a player exists;
        // compositeTask is told of the pause before the session is set up.
        if (appStateProvider.canPlayInBackground && appStateProvider.isPlaybackActive && appStateProvider.hasPlayer) {
            compositeTask.onPlaybackPaused()
            startAutoPlay(appStateProvider.player)
        }
    }

    override fun onForegrounded(activity: Activity) {
        releaseAll()
    }

    /**
     * Nothing is released here; compositeTask is only resumed, and only under the same conditions
     * that onHidden checks.
     */
    override fun onShown(activity: Activity) {
        if (appStateProvider.canPlayInBackground && appStateProvider.isPlaybackActive) {
            compositeTask.resumeForeground()
        }
    }

    private fun startAutoPlay(autoPlay: AutoPlayController?) {
        // Only a player that reports isStopped and is not recycled gets background handling; null
        // or anything else leaves the current state untouched.
        if (autoPlay == null || !autoPlay.isStopped || autoPlay.isRecycled) {
            return
        }
        playbackSubscription?.dispose()
        // Pushes synchronously built state right away, so the session and notification update
        // before the async data arrives.
        bindAutoPlay(autoPlay)
        val metadataSingle = mediaSessionInfoProvider.getMetadataAsync(autoPlay)
        val playbackStateSingle = mediaStateProvider.getPlaybackStateAsync(autoPlay)
        // zip emits only once both sources have produced a value, combining them into a single
        // pair.
        playbackSubscription = Single.zip(metadataSingle, playbackStateSingle) { meta, state -> meta to state }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribeSingleSafe { metaAndState ->
                val mediaMetadata = metaAndState.first
                val mediaSessionState = metaAndState.second
                // If no session can be made, none of the helpers are attached.
                val session = ensureMediaSession() ?: return@subscribeSingleSafe
                updateQueueNotification(autoPlay)
                showSessionNotification(session, autoPlay)
                registerActionReceiver(autoPlay)
                registerDeleteReceiver(autoPlay)
                updateRetryNotification(autoPlay)
                mediaSessionManager.setMetadata(session, mediaMetadata)
                mediaSessionManager.setPlaybackState(session, mediaSessionState)
                // Helpers are rebound to the player before the new state is pushed, so their
                // callbacks refer to the same player the notification shows.
                updateNotificationState(session, mediaMetadata, mediaSessionState)
            }
    }

    private fun updateNotificationState(session: VideoMediaSession, mediaMetadata: VideoMediaMetadata, mediaSessionState: VideoMediaPlaybackState) {
        // When drawNotification is false the notification is not handed to compositeTask:
        // stopService(false) is called and the same id is posted plainly through
        // notificationManager.
        if (mediaSessionState.drawNotification) {
            compositeTask.showNotification(notificationFactory.notificationId(), notificationFactory.buildNotification(session.sessionToken, mediaMetadata, mediaSessionState))
        } else {
            compositeTask.stopService(false)
            notificationManager.notify(notificationFactory.notificationId(), notificationFactory.buildNotification(session.sessionToken, mediaMetadata, mediaSessionState))
        }
    }

    /**
     * The receiver is created and registered once, with RECEIVER_NOT_EXPORTED so other apps cannot
     * send it broadcasts. Later calls only detach and reattach it to the new player, which avoids
     * a double registration. onShow refreshes the state, and onDeleteCommand runs the full
     * teardown.
     */
    private fun registerActionReceiver(autoPlay: AutoPlayController) {
        if (actionReceiver == null) {
            actionReceiver = VideoNotificationActionReceiver(autoPlayRelay, actionCallbacks).also {
                it.attach(autoPlay, onShow = { bindAutoPlay(autoPlay) }, onDeleteCommand = { releaseAll() })
                ContextCompat.registerReceiver(context, it, IntentFilter(VideoNotificationActionReceiver.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } else {
            actionReceiver?.apply {
                detach()
                attach(autoPlay, onShow = { bindAutoPlay(autoPlay) }, onDeleteCommand = { releaseAll() })
            }
        }
    }

    /**
     * Same create-once, rebind-later pattern as the action receiver, without callbacks.
     */
    private fun registerDeleteReceiver(autoPlay: AutoPlayController) {
        if (deleteReceiver == null) {
            deleteReceiver = VideoNotificationDeleteReceiver(autoPlayRelay).also {
                it.attach(autoPlay)
                ContextCompat.registerReceiver(context, it, IntentFilter(VideoNotificationDeleteReceiver.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } else {
            deleteReceiver?.apply {
                detach()
                attach(autoPlay)
            }
        }
    }

    /**
     * The tracker is attached to the session only when it is created. A later call reuses the same
     * session, because the session is only replaced after releaseAll has also cleared the tracker.
     */
    private fun showSessionNotification(session: VideoMediaSession, autoPlay: AutoPlayController) {
        if (notificationTask == null) {
            notificationTask = BackgroundListeningTracker(actionCallbacks).also {
                it.startTracking(autoPlay)
                mediaSessionManager.attachTracker(session, it)
            }
        } else {
            notificationTask?.apply {
                stopTracking()
                startTracking(autoPlay)
            }
        }
    }

    private fun updateQueueNotification(autoPlay: AutoPlayController) {
        // Added to compositeTask as a listener once; later calls only swap the player it holds.
        if (backgroundPlaybackTask == null) {
            backgroundPlaybackTask = AutoplayResumeHandler().also { task ->
                task.setPlayer(autoPlay)
                compositeTask.addListener(task)
            }
        } else {
            backgroundPlaybackTask?.apply {
                clearPlayer()
                setPlayer(autoPlay)
            }
        }
    }

    /**
     * The listener's onPlay refreshes the session through bindAutoPlay for the bound player.
     */
    private fun updateRetryNotification(autoPlay: AutoPlayController) {
        if (retryTask == null) {
            retryTask = AutoplayCallbackListener().also { bind ->
                bind.bind(autoPlay, onPlay = { bindAutoPlay(autoPlay) })
            }
        } else {
            retryTask?.apply {
                unbind()
                bind(autoPlay) { bindAutoPlay(autoPlay) }
            }
        }
    }

    /**
     * The synchronous counterpart of startAutoPlay's async path. It is used before the async data
     * arrives and by every helper callback.
     */
    private fun bindAutoPlay(autoPlay: AutoPlayController) {
        val mediaMetadata = mediaSessionInfoProvider.buildMetadata(autoPlay)
        val mediaSessionState = mediaStateProvider.buildPlaybackState(autoPlay)
        val session = ensureMediaSession() ?: return
        mediaSessionManager.setMetadata(session, mediaMetadata)
        mediaSessionManager.setPlaybackState(session, mediaSessionState)
        updateNotificationState(session, mediaMetadata, mediaSessionState)
    }

    private fun releaseMediaSession() {
        mediaSession?.let { mediaSessionManager.releaseSession(it) }
        mediaSession = null
    }

    /**
     * The receiver is detached before it is unregistered, and unregisterReceiver runs only for a
     * receiver that registerActionReceiver registered.
     */
    private fun unregisterActionReceiver() {
        actionReceiver?.detach()
        actionReceiver?.let { context.unregisterReceiver(it) }
        actionReceiver = null
    }

    private fun unregisterDeleteReceiver() {
        deleteReceiver?.detach()
        deleteReceiver?.let { context.unregisterReceiver(it) }
        deleteReceiver = null
    }

    /**
     * Must run while mediaSession is still set, otherwise the tracker stays attached to the
     * session.
     */
    private fun clearSessionNotification() {
        notificationTask?.stopTracking()
        notificationTask?.let { tracker ->
            mediaSession?.let { session ->
                mediaSessionManager.detachTracker(session, tracker)
            }
        }
        notificationTask = null
    }

    private fun clearQueueNotification() {
        backgroundPlaybackTask?.clearPlayer()
        backgroundPlaybackTask?.let { compositeTask.removeListener(it) }
        backgroundPlaybackTask = null
    }

    private fun clearRetryNotification() {
        retryTask?.unbind()
        retryTask = null
    }

    /**
     * Callers treat a null result as a reason to skip all session updates.
     */
    private fun ensureMediaSession(): VideoMediaSession? {
        var session = mediaSession
        if (session == null) {
            session = mediaSessionManager.createSession(context)
            mediaSession = session
        }
        return session
    }
}
