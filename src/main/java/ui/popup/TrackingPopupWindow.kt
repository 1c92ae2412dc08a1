/*
 * A PopupWindow that reports itself to the dialog tracker when shown and when dismissed. Both show
 * paths call the superclass first and then mark the screen shown, using the given screen, or the
 * window itself when none is given. On dismissal the outside listener runs before the tracker is
 * told.
 */
package ui.popup

import android.view.View
import android.widget.PopupWindow
import tracking.TrackedComponent
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen

open class TrackingPopupWindow(
    private val screen: TrackedComponent?,
    view: View,
    width: Int,
    height: Int,
    focusable: Boolean
) : PopupWindow(view, width, height, focusable), TrackedComponent {

    private var dismissListener: PopupWindow.OnDismissListener? = null

    override fun screenDetailedInfo(screen: UiTrackingScreen) = super.screenDetailedInfo(screen)

    // The real dismiss listener is installed in init; outside listeners are chained from it.
    override fun setOnDismissListener(dismissListener: PopupWindow.OnDismissListener?) {
        // Setting null removes only the outside listener; the tracker is still told on dismiss.
        this.dismissListener = dismissListener
    }

    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xOff, yOff, gravity)
        trackShown()
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        trackShown()
    }

    private fun trackShown() {
        val dialogTracker = UiTracking.dialogTracker
        dialogTracker.showScreen(screen ?: this, true)
    }

    private fun notifyDismissed(popup: TrackingPopupWindow) {
        popup.dismissListener?.onDismiss()
        UiTracking.dialogTracker.onDismissed()
    }

    init {
        super.setOnDismissListener { notifyDismissed(this) }
    }
}
