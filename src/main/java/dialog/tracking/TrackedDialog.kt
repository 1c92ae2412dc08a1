/*
 * Tracks a dialog as a UI tracking screen that it pushes on show and finishes or pops on dismiss.
 * When its screen is entered, it may take the event screen of the listener's resolved screen,
 * forward the call to the listener and keep the screen for later dismissal. A transient screen is
 * closed at once unless keepOpen is set. buildItem turns a dialog's state into a TypeDialogItem
 * for the current screen.
 */
package dialog.tracking

import app.tracking.ScreenResolver
import app.tracking2.UiTrackingObserver
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeDialogItem
import com.vk.stat.scheme.SchemeStat.TypeDialogItem.DialogAction
import com.vk.stat.scheme.SchemeStat.TypeDialogItem.DialogItem
import com.vk.stat.scheme.SchemeStat.TypeMiniAppItem
import com.vk.stat.scheme.SchemeStat.TypeWorkiSnippetItem

open class TrackedDialog(val keepOpen: Boolean = false) : UiTrackingObserver {
    var dialogAction: DialogAction = DialogAction.DISMISS
    var screen: UiTrackingScreen? = null
    var dismissed = false
    private var listener: UiTrackingObserver? = null

    constructor(listener: UiTrackingObserver) : this() {
        setListener(listener)
    }

    fun setListener(listener: UiTrackingObserver) {
        this.listener = listener
    }

    /**
     * Finishes whatever screen the holder reports as started, which need not be this dialog's own.
     */
    fun closeScreen() {
        dismissed = true
        UiTracking.screenHolder.startedScreen()?.let { started ->
            UiTracking.screenHolder.finishScreen(started, true)
        }
    }

    fun dismiss() {
        if (dismissed) return
        dialogAction = DialogAction.DISMISS
        dismissed = true
        val started = UiTracking.screenHolder.lastScreen()
        // Finishing is used only when this dialog's screen is still the last one and open. In
        // every other case the top of the viewer hub is popped.
        if (started?.isOpen() == true && started == screen) {
            closeScreen()
        } else {
            UiTracking.viewerHub.popScreen()
        }
    }

    fun show() {
        dialogAction = DialogAction.SHOW
        dismissed = false
        val targetScreen = UiTrackingScreen.Companion.createForObserver(false, this)
        UiTracking.viewerHub.pushScreen(targetScreen, true)
    }

    override fun onScreenEntered(screen: UiTrackingScreen) {
        super.onScreenEntered(screen)

        val originalScreen = if (listener != null) {
            ScreenResolver.resolveScreen(listener!!)
        } else {
            null
        }

        // A screen resolved as a dialog is skipped, so a dialog opened from another dialog keeps
        // its own event screen instead of inheriting it.
        if (originalScreen != null && !originalScreen.isDialog()) {
            val parentEventScreen = originalScreen.eventScreen
            screen.eventScreen = parentEventScreen
        }

        listener?.onScreenEntered(screen)
        this.screen = screen
        if (screen.isTransient() && !keepOpen) {
            closeScreen()
        }
    }

    companion object {
        fun buildItem(
            eventItem: EventItem?,
            item: DialogItem,
            type: DialogAction? = null,
            extras: List<Any>? = null,
            dialog: Any? = null,
            preventDismiss: Boolean = false
        ): TypeDialogItem {
            // Only null, TypeMiniAppItem or TypeWorkiSnippetItem is accepted, and any other object
            // throws. A mini app item, for example, sets TYPE_MINI_APP_ITEM and fills the mini app
            // slot while the snippet slot stays null.
            val additionalActionItem = dialog?.let {
                when (it) {
                    is TypeMiniAppItem -> TypeDialogItem.AdditionalAction.TYPE_MINI_APP_ITEM
                    is TypeWorkiSnippetItem -> TypeDialogItem.AdditionalAction.TYPE_WORKI_SNIPPET_ITEM
                    else -> throw IllegalArgumentException("incorrect dialog item type $dialog")
                }
            }

            val currentScreen = UiTracking.screenHolder.currentScreen()
            return TypeDialogItem(
                item,
                type,
                extras,
                preventDismiss,
                currentScreen?.eventScreen,
                eventItem ?: currentScreen?.eventItem(),
                additionalActionItem,
                dialog as? TypeMiniAppItem,
                dialog as? TypeWorkiSnippetItem
            )
        }
    }
}
