/*
 * Helpers that read notification state from the platform notification services.
 */
package foreground

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

internal object NotificationUtils {
    fun isDoNotDisturbActive(manager: NotificationManager): Boolean {
        // Priority-only, alarms-only and total-silence filters count as Do Not Disturb; all-pass,
        // unknown or any other value return false.
        when (manager.currentInterruptionFilter) {
            NotificationManager.INTERRUPTION_FILTER_UNKNOWN -> return false
            NotificationManager.INTERRUPTION_FILTER_ALL -> return false
            NotificationManager.INTERRUPTION_FILTER_PRIORITY -> return true
            NotificationManager.INTERRUPTION_FILTER_NONE -> return true
            NotificationManager.INTERRUPTION_FILTER_ALARMS -> return true
        }
        return false
    }

    fun areNotificationsEnabled(manager: NotificationManager, context: Context): Boolean {
        // The answer comes from NotificationManagerCompat for the given context, which reports
        // whether the user allows this app's notifications.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
