/*
 * Reports an alert dialog's lifetime to UI tracking as a screen of its own. The Builder wraps the
 * dialog's listeners so each calls the caller's listener first and then the tracker. show posts
 * the screen push to the main looper, and close either pops that screen or drops the push if it
 * has not run yet. When the pushed screen is entered, a dialog item is added carrying the last
 * action, the captured event, the extras and preventDismiss.
 */
package dialog.tracking

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.tracking2.UiTrackingObserver
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeDialogItem.DialogAction
import com.vk.stat.scheme.SchemeStat.TypeDialogItem.DialogItem

class DialogScreenTracker(
    private val item: DialogItem,
    private val extras: List<Any>?
) : UiTrackingObserver {
    var dialogAction: DialogAction = DialogAction.DISMISS
    var trackedEvent: EventItem? = null
    var dismissed = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var preventDismiss = false
    private var pushed = false

    fun createScreen(): UiTrackingScreen {
        return UiTrackingScreen.Companion.withObserver(
            UiTrackingScreen(UiTrackingScreen.Companion.DialogType.DIALOG_ALERT),
            this
        )
    }

    fun dismiss() {
        close(DialogAction.DISMISS)
    }

    /**
     * Runs at most once, so after a confirm closes the dialog, the dismiss that follows finds
     * dismissed set and leaves the action as CONFIRM.
     */
    fun close(type: DialogAction) {
        if (!dismissed) {
            dismissed = true
            dialogAction = type
            if (pushed) {
                UiTracking.viewerHub.popScreen()
            } else {
                // No screen was pushed yet, so removing this handler's pending posts keeps the
                // delayed push from ever running.
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    fun show() {
        dialogAction = DialogAction.SHOW
        handler.post { showTrackedScreen(this) }
    }

    fun setPreventDismiss(preventDismiss: Boolean) {
        this.preventDismiss = preventDismiss
    }

    override fun onScreenEntered(screen: UiTrackingScreen) {
        super.onScreenEntered(screen)

        val dialog = TrackedDialog.buildItem(
            trackedEvent,
            item,
            dialogAction,
            extras,
            preventDismiss = preventDismiss
        )
        screen.addItem(dialog)
    }

    companion object {
        /**
         * The event item is read from the screen that is current before the push, so it describes
         * the screen the dialog was opened over.
         */
        private fun showTrackedScreen(tracker: DialogScreenTracker) {
            val currentScreen = UiTracking.screenHolder.currentScreen()
            val event = currentScreen?.eventItem()
            UiTracking.viewerHub.pushScreen(tracker.createScreen(), true)
            tracker.pushed = true
            tracker.trackedEvent = event
        }
    }

    class Builder {
        private var item: DialogItem = DialogItem.NOWHERE
        var dialog: DialogScreenTracker? = null
        var extras: HashSet<Any>? = null
        var preventDismiss = false

        fun setItem(item: DialogItem) {
            this.item = item
        }

        /**
         * Must run before any wrapped listener fires, because until then dialog is null and the
         * wrappers call only the caller's listener. The set of extras is turned into a list, so it
         * holds no duplicates.
         */
        fun buildDialog() {
            dialog = DialogScreenTracker(item, extras?.toList()).also {
                it.setPreventDismiss(preventDismiss)
            }
        }

        fun wrapCancelListener(listener: DialogInterface.OnClickListener?) =
            DialogInterface.OnClickListener { di, which ->
                listener?.onClick(di, which)
                dialog?.close(DialogAction.CANCEL)
            }

        fun wrapDismissListener(listener: DialogInterface.OnDismissListener?) =
            DialogInterface.OnDismissListener { di ->
                listener?.onDismiss(di)
                dialog?.dismiss()
            }

        fun wrapShowListener(listener: DialogInterface.OnShowListener?) =
            DialogInterface.OnShowListener { di ->
                listener?.onShow(di)
                dialog?.show()
            }

        fun wrapConfirmListener(listener: DialogInterface.OnClickListener?) =
            DialogInterface.OnClickListener { di, which ->
                listener?.onClick(di, which)
                dialog?.close(DialogAction.CONFIRM)
            }
    }
}
