package com.vk.dratavan.bottomsheet.notifications

/** What the viewer picks in the notifications sheet of an author. */
enum class SubscriptionAction {
    UNSUBSCRIBE_AUTHOR,
    FULLY_ENABLED_NOTIFICATIONS,
    PREFERRED_VIDEOS_NOTIFICATIONS,
    DISABLED_NOTIFICATIONS,
    NOTIFICATIONS_PERMISSION
}
