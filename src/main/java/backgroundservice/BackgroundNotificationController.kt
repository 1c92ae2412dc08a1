/*
 * Keeps VideoBackgroundService running as a foreground service that shows a playback notification,
 * binding to it only when needed through ServiceConnector. showNotification starts the foreground
 * state at once if the service is bound. Otherwise it stores the id and notification and connects,
 * and onConnected then uses them. removeNotification leaves the foreground state, and when
 * removing it schedules a disconnect 3 s later on the UI thread, which showNotification cancels.
 * From Android 12, canShowNotification allows the foreground start only within 10 s of
 * recordStopTime or while already shown.
 */
package backgroundservice

import android.app.Notification
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import com.vk.core.service.ServiceConnector
import com.vk.core.util.AppContextHolder
import com.vk.core.util.UiThread
import com.vk.dratavan.autoplay.background.service.VideoBackgroundService
import java.util.concurrent.CopyOnWriteArraySet
import playback.ServiceCallback

class BackgroundNotificationController : ServiceConnector<VideoBackgroundService>() {

    /**
     * Time from SystemClock.elapsedRealtime(), in ms, set by recordStopTime and compared against a
     * 10,000 ms window in canShowNotification.
     */
    private var lastStopTime: Long = 0L
    /**
     * Set from the result of startForegroundIf and cleared only by removeNotification(true); while
     * it is true, recordStopTime and scheduleStopIfNotShown do nothing.
     */
    private var notificationShown: Boolean = false

    private val listeners = CopyOnWriteArraySet<NotificationListener>()
    /**
     * One shared Runnable instance, so that UiThread.cancel can remove the exact task that was
     * posted.
     */
    private val delayedStopTask = Runnable {
        disconnect()
    }

    /**
     * The single callback installed on the service; it passes each change on to every registered
     * listener.
     */
    private val listener = object : NotificationListener {
        override fun onNotificationChanged() {
            listeners.forEach(NotificationListener::onNotificationChanged)
        }
    }

    /**
     * Request held while a connection is pending; it is used only if both values are set, and it
     * is cleared on connect or disconnect.
     */
    private var pendingId: Int? = null
    private var pendingNotification: Notification? = null

    override fun startIntent(): Intent = Intent(AppContextHolder.context, VideoBackgroundService::class.java)
    override fun bindIntent(): Intent = Intent(AppContextHolder.context, VideoBackgroundService::class.java)
    override fun serviceClass(): Class<VideoBackgroundService> = VideoBackgroundService::class.java

    override fun onConnected() {
        // If the service is not bound yet, the pending values stay in place.
        val service: VideoBackgroundService = boundService() ?: return
        val id = pendingId
        val notification = pendingNotification
        if (id == null || notification == null) return

        // Cleared before use so that a later reconnect does not show the same notification again.
        pendingId = null
        pendingNotification = null

        notificationShown = service.startForegroundIf(id, notification, ::canShowNotification)

        if (notificationShown) {
            service.callback = ServiceCallback(listener::onNotificationChanged)
        }
    }

    /**
     * Drops any pending request, so a later connect does not show an outdated notification.
     */
    override fun onDisconnected() {
        pendingId = null
        pendingNotification = null
    }

    /**
     * On Android 12 and above, allowed only inside the stop window or when already shown. For
     * example, a stop recorded at 100,000 ms and a check at 108,000 ms gives 8,000 ≤ 10,000, so it
     * is true; at 112,000 ms it is false.
     */
    private fun canShowNotification(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            SystemClock.elapsedRealtime() - lastStopTime <= 10_000 ||
            notificationShown
        ) {
            return true
        }
        return false
    }

    fun cancelDelayedStop() {
        UiThread.cancel(delayedStopTask)
    }

    fun addListener(listener: NotificationListener) {
        listeners.add(listener)
    }

    fun scheduleDelayedStop() {
        // Cancelling first keeps at most one stop pending and restarts the 3,000 ms delay.
        UiThread.cancel(delayedStopTask)
        UiThread.postDelayed(delayedStopTask, 3 * 1000L)
    }

    fun showNotification(id: Int, notification: Notification) {
        // Cancelling stops a pending disconnect from unbinding the service that is about to show
        // the notification.
        cancelDelayedStop()
        val service = boundService()
        if (service != null) {
            notificationShown = service.startForegroundIf(id, notification, ::canShowNotification)
            if (notificationShown) {
                service.callback = ServiceCallback(this.listener::onNotificationChanged)
            }
        } else {
            pendingId = id
            pendingNotification = notification
            connect()
        }
    }

    /**
     * Opens the 10 s window and connects ahead of time, but only while no notification is shown.
     */
    fun recordStopTime() {
        if (!notificationShown) {
            lastStopTime = SystemClock.elapsedRealtime()
            cancelDelayedStop()
            connect()
        }
    }

    /**
     * The callback is cleared in both cases, but only remove=true resets the flag and schedules
     * the delayed disconnect.
     */
    fun removeNotification(remove: Boolean) {
        val service1 = boundService()
        service1?.stopForegroundService(remove)
        val service2 = boundService()
        service2?.callback = null
        if (remove) {
            notificationShown = false
            scheduleDelayedStop()
        }
    }

    fun scheduleStopIfNotShown() {
        if (!notificationShown) {
            scheduleDelayedStop()
        }
    }

    fun removeListener(listener: NotificationListener) {
        listeners.remove(listener)
    }
}
