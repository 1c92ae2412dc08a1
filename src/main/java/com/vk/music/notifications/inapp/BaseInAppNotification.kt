/*
 * Base for popup notifications: it fixes the theme, the replace-same-type strategy and the popup
 * type, and builds the view by nesting the subclass layout inside a shared wrapper layout.
 */
package com.vk.music.notifications.inapp

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

abstract class BaseInAppNotification : InAppNotification() {

    override val theme: Int =
        InAppNotificationStyleIds.resId

    private val dialogGravity: Int =
        Gravity.CENTER

    override val displayingStrategy: InAppNotification.DisplayingStrategy =
        InAppNotification.DisplayingStrategy.REPLACE_ANY_SAME

    override val notificationType: InAppNotification.NotificationType =
        InAppNotification.NotificationType.POPUP

    override fun createView(context: Context): View {
        // With a root given, inflate attaches to and returns that root, so container is the
        // throwaway FrameLayout holding the wrapper layout.
        val container: ViewGroup =
            LayoutInflater.from(context).inflate(NotificationLayoutIds.notificationLayout, FrameLayout(context)) as ViewGroup

        ((container.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).run {
            LayoutInflater.from(context).inflate(layoutId(), this).apply {
                bindViews(this)
                bindContent(this)

                // The second inflate likewise returns the wrapper's inner ViewGroup, which
                // receives the bindings and this listener; its first child is made clickable so
                // taps on the content do not reach performAction here.
                setOnClickListener {
                    if (this@BaseInAppNotification.isCanceledOnTouchOutside) {
                        this@BaseInAppNotification.performAction()
                    }
                }
                (this as ViewGroup).getChildAt(0).isClickable = true
            }
        }

        return container
    }

    override fun matchWidth(dialogWindow: Window) {
        dialogWindow.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
