/*
 * Binds VideoBackgroundService, puts it in the foreground with a notification and relays its
 * resume callback to registered listeners. If the service is not bound yet, showNotification
 * stores the notification and connects, and onConnected applies it. started records whether the
 * foreground start succeeded. A forced stopService and scheduleStopIfNotStarted disconnect 3
 * seconds later unless showNotification or onPlaybackPaused cancels it. onPlaybackPaused records
 * when playback paused, which canShowNotification uses.
 */
package playback

import android.app.Notification
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.vk.core.service.ServiceConnector
import com.vk.core.util.AppContextHolder
import com.vk.core.util.MainThreadHandler
import com.vk.dratavan.autoplay.background.service.VideoBackgroundService
import java.util.concurrent.CopyOnWriteArraySet
import playback.PlaybackResumeListener

internal class BackgroundPlaybackController : ServiceConnector<VideoBackgroundService>() {
    /**
     * A copy-on-write set lets listeners be added or removed while serviceListener iterates, and
     * ignores duplicates.
     */
    private val listeners = CopyOnWriteArraySet<PlaybackResumeListener>()
    private val serviceListener: PlaybackResumeListener = object: PlaybackResumeListener {
        override fun onResume() {
            for (listener in listeners) {
                listener.onResume()
            }
        }
    }
    private var pendingNotificationId: Int? = null
    private var pendingNotification: Notification? = null
    private var lastStopTime = 0L
    private var started = false

    /**
     * A single Runnable instance lets removeCallbacks cancel an earlier post.
     */
    private val stopRunnable = Runnable { disconnect() }

    override fun startIntent(): Intent {
        return Intent(AppContextHolder.context, VideoBackgroundService::class.java)
    }

    override fun bindIntent(): Intent {
        return Intent(AppContextHolder.context, VideoBackgroundService::class.java)
    }

    override fun serviceClass(): Class<VideoBackgroundService> {
        return VideoBackgroundService::class.java
    }

    override fun onConnected() {
        val service = boundService()
        if (service != null) {
            val id = pendingNotificationId
            val notification = pendingNotification
            // Both values are set together in showNotification; if either is missing, connecting
            // does nothing more.
            if (id != null && notification != null) {
                // Cleared first so a later reconnect does not start the same notification again.
                pendingNotificationId = null
                pendingNotification = null
                started = service.startForegroundIf(id, notification, ::canShowNotification)
                if (started) {
                    service.callback = ServiceCallback(serviceListener::onResume)
                }
            }
        }
    }

    override fun onDisconnected() {
        // A pending notification is dropped so it is not shown on a later connection.
        pendingNotificationId = null
        pendingNotification = null
    }

    fun addListener(listener: PlaybackResumeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlaybackResumeListener) {
        listeners.remove(listener)
    }

    fun showNotification(notificationId: Int, notification: Notification) {
        cancelStop()
        boundService()?.let { service ->
            started = service.startForegroundIf(notificationId, notification, ::canShowNotification)
            if (started) {
                service.callback = ServiceCallback(serviceListener::onResume)
            }
        } ?: run {
            // Service not connected yet: keep the notification until it is
            pendingNotificationId = notificationId
            pendingNotification = notification
            // onConnected applies the pending notification once the service is bound.
            connect()
        }
    }

    fun stopService(forceStop: Boolean) {
        // Without forceStop, started stays as it is and no disconnect is scheduled.
        boundService()?.stopForegroundService(forceStop)
        boundService()?.callback = null

        if (forceStop) {
            started = false
            scheduleStop()
        }
    }

    fun scheduleStopIfNotStarted() {
        if (!started) {
            scheduleStop()
        }
    }

    fun onPlaybackPaused() {
        if (!started) {
            // Start of the 10-second window checked in canShowNotification.
            lastStopTime = SystemClock.elapsedRealtime()
            cancelStop()
            connect()
        }
    }

    private fun scheduleStop() {
        MainThreadHandler.removeCallbacks(stopRunnable)
        // Removing first keeps at most one pending stop, so each call restarts the 3000 ms delay.
        MainThreadHandler.postDelayed(stopRunnable, 3000)
    }

    private fun cancelStop() {
        MainThreadHandler.removeCallbacks(stopRunnable)
    }

    private fun canShowNotification(): Boolean {
        // Before API S, this is always true. On S and later, after a pause at time 0, a call at 9
        // s returns true and one at 12 s returns false unless started is already set.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (SystemClock.elapsedRealtime() - lastStopTime <= 10000) || started
    }
}
