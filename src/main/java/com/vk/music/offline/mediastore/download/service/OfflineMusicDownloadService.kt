/*
 * Runs the ExoPlayer download service for music and takes its DownloadManager from
 * OfflineHlsComponents before the superclass onCreate runs. Each download change records the
 * download's state in lastState. A state of 3 or 4 makes the service call r() once the manager's
 * e() list is empty. The foreground notification is chosen from the download list and lastState: a
 * non-empty list gives the downloading notification, while an empty list gives the completed,
 * failed or fallback one. The remaining listener callbacks hand their arguments to i_2 without
 * adding behavior here.
 */
package com.vk.music.offline.mediastore.download.service

import a0.g_2
import a8.c_2
import a8.i_2
import app.analytics.ErrorReporter
import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import components.OfflineHlsComponents
import config.HostConfig
import app.core.AppContextHolder
import offline.R

/**
 * Отвечает за скачивание музыки
 */
class OfflineMusicDownloadService :
    DownloadService(
        14,
        200,
        "OfflineMusicDownloadService",
        R.string.music_download_channel_name,
        0
    ),
    DownloadManager.Listener {

    /**
     * Stays at -1 until the first onDownloadChanged; -1 fails every state check, so an empty list
     * then yields the fallback notification.
     */
    private var lastState = -1

    private lateinit var downloadManager: DownloadManager

    private lateinit var downloadNotificationHelper: DownloadNotificationHelper


    /**
     * Both fields are assigned before super.onCreate, so they are already initialized if the
     * superclass calls back into this service during its own setup.
     */
    override fun onCreate() {
        downloadManager =
            OfflineHlsComponents.downloadManager
        downloadNotificationHelper =
            DownloadNotificationHelper(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        downloadManager.v(this)
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: c_2, e: Exception?) {
        // For example, b = 4 stores 4, runs the stop check and, with an empty list, later gives
        // the failed notification.
        lastState = download.b
        // 3: completed, 4: failed
        if (lastState == 3 || lastState == 4) {
            stopIfNoDownloads()
        }
    }

    /**
     * This override and the ones below pass this service and their arguments straight to i_2.
     */
    override fun a(downloadManager: DownloadManager, isWaitingForRequirements: Boolean) {
        i_2.f(this, downloadManager, isWaitingForRequirements)
    }

    override fun c(downloadManager: DownloadManager, isEmpty: Boolean) {
        i_2.b(this, downloadManager, isEmpty)
    }

    override fun onRequirementsStateChanged(
        downloadManager: DownloadManager,
        requirements: Requirements,
        notMetRequirements: Int
    ) {
        i_2.e(this, downloadManager, requirements, notMetRequirements)
    }

    override fun e(downloadManager: DownloadManager) {
        i_2.c(this, downloadManager)
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: c_2) {
        i_2.a(this, downloadManager, download)
    }

    override fun g(downloadManager: DownloadManager) {
        i_2.d(this, downloadManager)
    }

    /**
     * Ignores notMetRequirements; the result depends only on the list and lastState.
     */
    override fun getForegroundNotification(
        downloads: List<c_2>,
        notMetRequirements: Int
    ): Notification {
        return createNotification(downloads)
    }

    fun createNotification(downloads: List<c_2>): Notification {
        // Example: with an empty list, lastState 5 gives the completed notification, 4 gives the
        // failed one, and 3 or -1 gives the fallback; any non-empty list gives the downloading
        // notification whatever lastState holds.
        return if (downloads.isEmpty()) {
            when {
                isRemoving(lastState) -> createCompletedNotification()
                isFailed(lastState) -> createFailedNotification()
                else -> createFallbackNotification()
            }
        } else {
            createDownloadingNotification()
        }
    }

    /**
     * Used only when the list is empty and lastState is neither 4 nor 5, so it passes no message
     * and an empty download list.
     */
    fun createFallbackNotification(): Notification {
        return downloadNotificationHelper.buildProgressNotification(
            this,
            R.drawable.ic_downloading,
            createContentIntent(),
            null,
            emptyList(),
            0
        )
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createContentIntent(): PendingIntent? {
        // Returns null when creating the PendingIntent throws a NullPointerException or
        // SecurityException; the error is logged, and callers pass the null to their builders.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://" + HostConfig.webHost() + "/audio")
        var pendingIntent: PendingIntent? = null
        try {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
            // PendingIntent slot rather than create new ones.
            val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            pendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
        } catch (npe: NullPointerException) {
            ErrorReporter.log(npe)
        } catch (se: SecurityException) {
            ErrorReporter.log(se)
        }
        return pendingIntent
    }

    fun createFailedNotification(): Notification {
        return g_2.d_2(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
            .B(R.drawable.ic_download_failed)
            .p(getString(R.string.music_download_failed))
            .n(createContentIntent())
            .c()
    }

    fun createCompletedNotification(): Notification {
        return g_2.d_2(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
            .B(R.drawable.ic_download_done)
            .p(getString(R.string.music_download_completed))
            .n(createContentIntent())
            .c()
    }

    fun createDownloadingNotification(): Notification {
        // Shows the removing text only when lastState is 5; every other state, including -1, shows
        // the downloading text.
        val blankMsg = if (isRemoving(lastState))
            R.string.music_removing else R.string.music_downloading
        return g_2.d_2(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
            .B(R.drawable.ic_downloading)
            .p(getString(blankMsg))
            .z(100, 50, true)
            .n(createContentIntent())
            .c()
    }

    private fun stopIfNoDownloads() {
        // If e() still lists entries, nothing happens, so other downloads in the list keep r()
        // from being called.
        if (downloadManager.e().isEmpty()) {
            r()
        }
    }

    /**
     * 5 and 4 are the only states these helpers test; 3 matters only in onDownloadChanged.
     */
    private fun isRemoving(state: Int): Boolean {
        return state == 5
    }

    private fun isFailed(state: Int): Boolean {
        return state == 4
    }

    companion object {
        /**
         * Same string as the channel id given to the superclass constructor, so the helper and
         * builders post to that channel.
         */
        private const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "OfflineMusicDownloadService"

        private val scheduler: PlatformScheduler =
            PlatformScheduler(AppContextHolder.context, 42)

    }
}
