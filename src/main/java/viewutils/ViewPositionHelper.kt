package viewutils

import android.view.View

/**
 * Helpers for the layout state of views.
 */
object ViewPositionHelper {

    /**
     * True when a layout pass has already been requested for the view and not run yet.
     */
    @JvmStatic
    fun isLayoutPending(view: View): Boolean = view.isLayoutRequested
}
