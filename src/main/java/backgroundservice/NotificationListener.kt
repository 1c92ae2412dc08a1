/*
 * Callback fired through BackgroundNotificationController when the notification changes.
 */
package backgroundservice

interface NotificationListener {
    fun onNotificationChanged()
}
