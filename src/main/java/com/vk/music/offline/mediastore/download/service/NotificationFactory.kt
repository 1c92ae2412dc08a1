/*
 * Builds the notifications for the offline music download service, all on the
 * "OfflineMusicDownloadService" channel. buildNotification picks one of them: the progress
 * notification whenever the download list is non-empty, and otherwise one chosen by the state code
 * i. Failed gives the error notification, removing gives the waiting one, and -1 gives the idle
 * one. Any other code gives the completed-style main notification built by media3's
 * DownloadNotificationHelper.
 */
package com.vk.music.offline.mediastore.download.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.media3.exoplayer.R
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import offlineres.OfflineStrings
import com.vk.tv.R.drawable as ResourceIds

class NotificationFactory(val context: Context) {

    companion object {

    }

    /**
     * Uses the same channel id as the NotificationCompat builders below.
     */
    var channelHelper = DownloadNotificationHelper(context, "OfflineMusicDownloadService")

    /**
     * Passes a null message, so only the icon and the intent come from this class.
     */
    fun buildMainNotification(intent: PendingIntent?): Notification {
        return channelHelper.buildDownloadCompletedNotification(
            context,
            ResourceIds.telegram_ic_file_download,
            intent,
            null
        )
    }

    fun buildErrorNotification(intent: PendingIntent?): Notification {
        return NotificationCompat.Builder(context, "OfflineMusicDownloadService")
            .setSmallIcon(ResourceIds.vkcom_icon_error_circle_24)
            .setContentText(context.getString(R.string.exo_download_failed))
            .setContentIntent(intent)
            .build()
    }

    fun buildIdleNotification(intent: PendingIntent?): Notification {
        return NotificationCompat.Builder(context, "OfflineMusicDownloadService")
            .setSmallIcon(ResourceIds.vkcom_icon_download_24)
            .setContentText(null)
            .setContentIntent(intent)
            .build()
    }

    /**
     * STATE_REMOVING shows the paused text and any other code shows downloading. The bar is
     * indeterminate, so the 100 and 50 values are not shown as a fraction.
     */
    fun buildProgressNotification(i: Int, intent: PendingIntent?): Notification {
        val stringIdToDisplay =
            if (i == Download.STATE_REMOVING) OfflineStrings.pausedText else R.string.exo_download_downloading
        return NotificationCompat.Builder(context, "OfflineMusicDownloadService")
            .setSmallIcon(ResourceIds.vkcom_icon_done_24)
            .setContentText(context.getString(stringIdToDisplay))
            .setProgress(100, 50, true)
            .setContentIntent(intent)
            .build()
    }

    fun buildWaitingNotification(intent: PendingIntent?): Notification {
        return NotificationCompat.Builder(context, "OfflineMusicDownloadService")
            .setSmallIcon(ResourceIds.vkcom_icon_download_24)
            .setContentText(context.getString(OfflineStrings.waitingText))
            .setContentIntent(intent)
            .build()
    }

    /**
     * For example, an empty list with i=STATE_FAILED gives the error notification, while a
     * non-empty list gives progress whatever i is.
     */
    fun buildNotification(
        i: Int,
        intent: PendingIntent?,
        list: MutableList<Download>
    ): Notification {
        if (list.isNotEmpty()) {
            return buildProgressNotification(i, intent)
        }
        // -1 means no download state has been reported yet
        if (i != -1) {
            return if (i != Download.STATE_FAILED) {
                return if (i != Download.STATE_REMOVING) {
                    buildMainNotification(intent)
                } else {
                    buildWaitingNotification(intent)
                }
            } else {
                buildErrorNotification(intent)
            }
        }
        return buildIdleNotification(intent)
    }
}
