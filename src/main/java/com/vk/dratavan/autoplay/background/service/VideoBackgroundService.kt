/*
 * Keeps a bound service alive for background video playback by pairing a partial wake lock with
 * foreground status. onCreate must run first because it creates wakeLock, which every other method
 * reads. acquireWakeLock and releaseWakeLock skip the call when the lock is already in the wanted
 * state and log any failure. startForegroundIf takes the lock and then promotes the service if the
 * caller's check passes; stopForegroundService and onDestroy release the lock. Removing the task
 * stops playback through callback.
 */
package com.vk.dratavan.autoplay.background.service

import analytics.ServiceStartReporter
import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import com.vk.core.service.BoundService
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import playback.ServiceCallback

class VideoBackgroundService : BoundService() {
    
    /**
     * Receives stop when the task is removed; while it is null, nothing is notified.
     */
    var callback: ServiceCallback? = null
    lateinit var wakeLock: PowerManager.WakeLock
    private val logger = ServiceStartReporter()

    @SuppressLint("WakelockTimeout")
    fun acquireWakeLock() {
        if (wakeLock.isHeld) return
        try {
            wakeLock.acquire()
        } catch (t: Throwable) {
            L.i(t)
        }
    }

    fun releaseWakeLock() {
        if (!wakeLock.isHeld) return
        try {
            wakeLock.release()
        } catch (t: Throwable) {
            L.i(t)
        }
    }

    /**
     * Returns true only when check passes and startForeground does not throw; a thrown exception
     * is logged and turned into false. The wake lock taken first stays held whatever the result,
     * until stopForegroundService or onDestroy releases it.
     */
    fun startForegroundIf(id: Int, notification: Notification, check: () -> Boolean): Boolean {
        acquireWakeLock()
        return if (check()) {
            try {
                // From Android Q the media playback foreground service type is passed as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                            id,
                            notification,
                            android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                } else {
                    startForeground(id, notification)
                }
                true
            } catch (e: Exception) {
                EventTracking.logException(e)
                false
            }
        } else {
            false
        }
    }

    fun stopForegroundService(removeNotification: Boolean) {
        releaseWakeLock()
        stopForeground(removeNotification)
    }

    override fun onCreate() {
        super.onCreate()
        logger.reportServiceStart(VideoBackgroundService::class.java.simpleName)
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                VideoBackgroundService::class.java.simpleName
        )
        notifyCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWakeLock()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        callback?.stop()
    }
}
