/*
 * Runs offline music downloads as a media3 DownloadService that keeps a foreground notification up
 * and stops itself once the download manager has nothing left. The manager is taken from the
 * OfflineMusicKoin holder at construction and is returned to the base class through
 * getDownloadManager. Between onCreate and onDestroy the service is also that manager's listener.
 * Each download change stores the download's state, and every notification built afterwards gets
 * that state, the current downloads and a content intent that opens the audio page on the VK host.
 */
package com.vk.music.offline.mediastore.download.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri

import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler

import com.vk.api.sdk.VKHost
import com.vk.core.util.AppContextHolder
import com.vk.core.util.OsUtil
import com.vk.metrics.eventtracking.EventTracking
import com.vk.security.proxy.PendingIntentProxy

import di.OfflineMusicKoin
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Scheduler
import logging.ServiceLogger
import com.vk.tv.R
import com.vk.music.offline.mediastore.download.service.NotificationFactory

/**
 * Passes notification id 14 and a 200 ms update interval to the base class, and the trailing 0
 * gives the channel no description resource.
 */
class OfflineMusicDownloadBoundService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    "OfflineMusicDownloadService",
    R.string.download_channel_name,
    0
), DownloadManager.Listener {
    private val logger = ServiceLogger()

    private val notificationHelperLazy = lazy {
        NotificationFactory(this)
    }

    /**
     * Holds the state of the most recently changed download and is -1 until the first change, so
     * the notification built in onCreate gets -1.
     */
    private var currentState = -1

    private val offlineDownloadManager: DownloadManager =
        OfflineMusicKoin.Holder.restoredInstance().downloadingManager

    override fun getDownloadManager(): DownloadManager {
        return offlineDownloadManager
    }

    override fun getScheduler(): Scheduler {
        return platformScheduler
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // notMetRequirements is ignored here, so the notification does not reflect unmet
        // requirements.
        return notificationHelper.buildNotification(currentState, createContentIntent(), downloads)
    }

    override fun onDownloadChanged(
        manager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        currentState = download.state
        // Only these two state values start the idle check, and the service stops only if the
        // manager then has no current downloads.
        if (currentState == 3 || currentState == 4) {
            stopIfIdle()
        }
    }

    override fun onCreate() {
        logger.log(OfflineMusicDownloadBoundService::class.java.simpleName)
        super.onCreate()
        // Hands this service, as an DownloadManager.d_2, to the manager. This is paired with v(this) in
        // onDestroy.
        downloadManager.addListener(this)
        startForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadManager.removeListener(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        startForegroundNotification()
        // The base class result is replaced, so the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY
    }

    private fun startForegroundNotification() {
        if (OsUtil.isForegroundServiceRequired()) {
            val foregroundNotification = notificationHelper.buildNotification(
                currentState,
                createContentIntent(),
                downloadManager.currentDownloads
            )
            // Where service types are supported, the data sync type is declared; otherwise the
            // two-argument overload is used.
            if (OsUtil.supportsForegroundServiceType()) {
                startForeground(
                    FOREGROUND_NOTIFICATION_ID,
                    foregroundNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(FOREGROUND_NOTIFICATION_ID, foregroundNotification)
            }
        }
    }

    private fun stopIfIdle() {
        if (downloadManager.currentDownloads.isEmpty()) {
            stopSelf()
        }
    }

    private fun createContentIntent(): PendingIntent? {
        val contentIntent = Intent(Intent.ACTION_VIEW)
        contentIntent.data = Uri.parse("https://${VKHost.getHost()}/audio")
        // Stays null if creation throws a NullPointerException or SecurityException, and that null
        // is then passed to the notification builder.
        var pendingIntent: PendingIntent? = null
        try {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call, and
            // FLAG_IMMUTABLE stops the receiver from changing it.
            pendingIntent = PendingIntentProxy.createPendingIntent(
                this,
                0,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } catch (npe: NullPointerException) {
            EventTracking.logException(npe)
        } catch (se: SecurityException) {
            EventTracking.logException(se)
        }
        return pendingIntent
    }

    private val notificationHelper: NotificationFactory
        get() = notificationHelperLazy.value

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 14
        private const val DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL = 200L

        /**
         * Created once with the application context and shared by every service instance.
         */
        private val platformScheduler = PlatformScheduler(AppContextHolder.appContext, 42)
    }
}
