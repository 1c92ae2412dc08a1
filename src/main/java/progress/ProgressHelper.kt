package progress

import android.view.View

/**
 * Shows [view] while work is pending and hides it once finished.
 */
class ProgressHelper(private val view: View?) {

    fun setFinished(finished: Boolean) {
        view?.visibility = if (finished) View.GONE else View.VISIBLE
    }

    fun reset() = setFinished(false)
}
