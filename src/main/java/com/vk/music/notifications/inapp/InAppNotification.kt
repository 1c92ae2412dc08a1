package com.vk.music.notifications.inapp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * A notification shown in its own dialog by InAppNotificationManager: it builds its view, names its
 * dialog theme and how it replaces or yields to the notifications already shown.
 */
abstract class InAppNotification {

    enum class DisplayingStrategy {
        REPLACE_ANY,
        REPLACE_ANY_SAME,
        DISCARD_IF_ANY_DISPLAYED,
        DISCARD_IF_ANY_SAME_NOTIFICATION_DISPLAYED,
    }

    enum class NotificationType {
        POPUP,
    }

    abstract val theme: Int

    abstract val displayingStrategy: DisplayingStrategy

    abstract val notificationType: NotificationType

    open val gravity: Int = Gravity.CENTER

    open val isCanceledOnTouchOutside: Boolean = true

    abstract fun createView(context: Context): View

    abstract fun layoutId(): Int

    abstract fun bindViews(view: View)

    abstract fun bindContent(view: View)

    /** Runs on a tap on the notification. */
    open fun performAction() {}

    open fun matchWidth(dialogWindow: Window) {}

    open fun isBackPressBlocked(): Boolean = false

    open fun onDialogStart() {}

    open fun onDialogStop() {}

    open fun onScreenEntered(screen: UiTrackingScreen) {}
}
