/*
 * Lists the rows the notifications sheet can show, each fixing the SubscriptionAction it reports
 * when tapped plus the resources it draws. The three data classes receive the currently selected
 * action and flag the hint only when it equals their own. toState flattens any row into the
 * ItemState that the sheet's adapter binds.
 */
package com.vk.dratavan.bottomsheet.notifications

import com.vk.dratavan.VideoResConstants
import extraicons.BottomSheetIcons
import icons.StringResConstants

sealed class NotificationItem(
    val action: SubscriptionAction,
    val titleRes: Int = 0,
    val iconRes: Int? = null,
    val subtitleRes: Int = 0,
    val badgeRes: Int? = null,
    val showHint: Boolean = false
) {
    object UnsubscribeAuthor : NotificationItem(
        action = SubscriptionAction.UNSUBSCRIBE_AUTHOR,
        titleRes = StringResConstants.unsubscribeIcon,
        subtitleRes = VideoResConstants.unsubscribeAuthor
    )

    /**
     * When all three are built with the same selectedAction, at most one row flags the hint; for
     * example, DISABLED_NOTIFICATIONS marks only NoneNotifications.
     */
    data class AllNotifications(
        val selectedAction: SubscriptionAction
    ) : NotificationItem(
        action = SubscriptionAction.FULLY_ENABLED_NOTIFICATIONS,
        titleRes = StringResConstants.allNotificationsIcon,
        subtitleRes = VideoResConstants.allNotifications,
        showHint = selectedAction == SubscriptionAction.FULLY_ENABLED_NOTIFICATIONS
    )

    data class PreferredVideoNotifications(
        val selectedAction: SubscriptionAction
    ) : NotificationItem(
        action = SubscriptionAction.PREFERRED_VIDEOS_NOTIFICATIONS,
        titleRes = BottomSheetIcons.preferredVideosIcon,
        subtitleRes = VideoResConstants.preferredVideosNotifications,
        showHint = selectedAction == SubscriptionAction.PREFERRED_VIDEOS_NOTIFICATIONS
    )

    data class NoneNotifications(
        val selectedAction: SubscriptionAction
    ) : NotificationItem(
        action = SubscriptionAction.DISABLED_NOTIFICATIONS,
        titleRes = StringResConstants.noNotificationsIcon,
        subtitleRes = VideoResConstants.noNotifications,
        showHint = selectedAction == SubscriptionAction.DISABLED_NOTIFICATIONS
    )

    /**
     * This is the only row that sets iconRes and badgeRes, so only it shows the trailing status
     * icon and the badge text.
     */
    object NotificationsPermission : NotificationItem(
        action = SubscriptionAction.NOTIFICATIONS_PERMISSION,
        titleRes = StringResConstants.noNotificationsIcon,
        iconRes = StringResConstants.permissionEndIcon,
        subtitleRes = VideoResConstants.notificationsPermission,
        badgeRes = VideoResConstants.notificationsPermissionHint
    )

    /**
     * Arguments go by position, so they must stay in ItemState's constructor order; titleRes ends
     * up as the leading icon image, not as text.
     */
    fun toState() = NotificationsBottomSheet.ItemState(
        action,
        titleRes,
        iconRes,
        subtitleRes,
        badgeRes,
        showHint
    )
}
