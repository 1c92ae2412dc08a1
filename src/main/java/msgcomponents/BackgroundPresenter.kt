package msgcomponents

import android.view.View
import events.ChatEvents

/**
 * The background image of a chat screen: shows or hides [view], and reports background changes to
 * its listener.
 */
class BackgroundPresenter(private val view: View?) {
    var listener: ChatEvents? = null
        private set

    fun setListener(listener: ChatEvents?) {
        this.listener = listener
    }

    fun setBackgroundVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
