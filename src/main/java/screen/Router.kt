package screen

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The navigation state of one auth fragment: whether the screen is shown and the view it was last
 * bound to. BaseAuthFragment builds it on first use and hands it its lifecycle.
 */
class Router(private val fragment: Fragment) {

    var isHidden: Boolean = fragment.isHidden
        private set

    var view: View? = null
        private set

    fun onHiddenChanged(hidden: Boolean) {
        isHidden = hidden
    }

    fun onResume() {
        isHidden = fragment.isHidden
    }

    fun onViewCreated(view: View) {
        this.view = view
    }
}
