/*
 * Keeps the dialogs it has shown in one oldest-first list and applies each notification's
 * displaying strategy before showing a new one. show may first dismiss dialogs or drop the
 * request; a shown dialog is appended, and its dismiss listener removes it again. dismissMatching
 * walks the list, dismissing and removing every match.
 */
package com.vk.music.notifications.inapp

import android.content.Context
import android.content.DialogInterface
import com.vk.core.extensions.getActivity
import com.vk.lifecycle.ActivityTracker
import java.util.LinkedList

object InAppNotificationManager {

    /**
     * List of active notifications the oldest of which is first.
     */
    private val activeDialogs = LinkedList<InAppNotificationDialog>()

    @JvmStatic
    fun dismissAll() = dismissMatching { true }

    @JvmStatic
    fun dismissAllOfType(type: InAppNotification.NotificationType) =
        dismissMatching { it.notification.notificationType == type }

    fun dismissNotification(notification: InAppNotification) =
        dismissMatching { it.notification == notification }

    private fun dismissMatching(condition: (InAppNotificationDialog) -> Boolean) {
        val iterator = activeDialogs.iterator()
        // Removing through the iterator avoids ConcurrentModificationException on the LinkedList;
        // an entry is removed even when dismissDialog skips the actual dismiss.
        for (notification in iterator) {
            if (condition(notification)) {
                notification.dismissDialog()
                iterator.remove()
            }
        }
    }

    private fun InAppNotificationDialog.dismissDialog() {
        // No activity, or a destroyed one, means dismiss is skipped; any throw from dismiss is
        // swallowed.
        context.getActivity()?.let {
            if (!it.isDestroyed) {
                try {
                    dismiss()
                } catch (e: Throwable) {
                    // the dialog may already be detached from its window
                }
            }
        }
    }

    @JvmStatic
    fun show(context: Context, notification: InAppNotification,
             listener: DialogInterface.OnShowListener?, onDismissListener: DialogInterface.OnDismissListener?) {

        // Example: a POPUP with REPLACE_ANY_SAME closes every listed POPUP first, while
        // DISCARD_IF_ANY_DISPLAYED returns without showing or calling either listener whenever the
        // list is non-empty.
        when (notification.displayingStrategy) {
            InAppNotification.DisplayingStrategy.REPLACE_ANY -> dismissAll()
            InAppNotification.DisplayingStrategy.REPLACE_ANY_SAME -> dismissAllOfType(notification.notificationType)
            InAppNotification.DisplayingStrategy.DISCARD_IF_ANY_DISPLAYED -> if (activeDialogs.isNotEmpty()) return
            InAppNotification.DisplayingStrategy.DISCARD_IF_ANY_SAME_NOTIFICATION_DISPLAYED ->
                if (activeDialogs.any { it.notification.notificationType == notification.notificationType }) return
            else -> {}
        }

        val dialog = InAppNotificationDialog(context, notification, notification.theme).apply { setup() }
        // The caller's dismiss listener runs before the dialog leaves the list.
        dialog.setOnDismissListener { onDismissListener?.onDismiss(it); activeDialogs.remove(dialog) }
        dialog.setOnShowListener(listener)
        dialog.show()

        activeDialogs.addLast(dialog)
    }

    @JvmStatic
    fun showIfActivityAlive(
        notification: InAppNotification,
        onShowListener: DialogInterface.OnShowListener? = null,
        onDismissListener: DialogInterface.OnDismissListener? = null,
        overrideContext: Context? = null
    ) {
        // With no current activity, or a finishing one, nothing is shown; overrideContext only
        // replaces the dialog's context, not the activity that is checked.
        ActivityTracker.getCurrentActivity()?.let {
            if (!it.isFinishing) {
                show(
                    context = overrideContext ?: it,
                    notification = notification,
                    listener = onShowListener,
                    onDismissListener = onDismissListener
                )
            }
        }
    }
}
