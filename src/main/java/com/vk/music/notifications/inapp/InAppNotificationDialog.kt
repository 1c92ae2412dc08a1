/*
 * Wraps one notification in a themed Dialog: setup builds its view and window settings and
 * registers the dialog for UI tracking, while screen, start, stop and back-press events are passed
 * on to the notification.
 */
package com.vk.music.notifications.inapp

import android.app.Dialog
import android.content.Context
import app.tracking2.UiTrackingObserver
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen

class InAppNotificationDialog(
    context: Context,
    notification: InAppNotification,
    theme: Int
) : Dialog(context, theme), UiTrackingObserver {
    val notification = notification

    /**
     * Must run before show, as the manager does, so content and window attributes are set when the
     * dialog appears.
     */
    fun setup() {
        setContentView(notification.createView(context))
        window?.run {
            attributes?.gravity = notification.gravity
            setCanceledOnTouchOutside(notification.isCanceledOnTouchOutside)

            notification.matchWidth(this)
        }
        UiTracking.trackDialog(this)
    }

    override fun onScreenEntered(screen: UiTrackingScreen) {
        super.onScreenEntered(screen)
        notification.onScreenEntered(screen)
    }

    override fun onBackPressed() {
        // A blocked back press returns before super, leaving the dialog open.
        if (notification.isBackPressBlocked()) return
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        notification.onDialogStart()
    }

    override fun onStop() {
        super.onStop()
        notification.onDialogStop()
    }
}
