/*
 * Function object that returns the child view with the given id and throws if it is absent.
 */
package live.sollevel.commonui.views

import android.view.View

class ViewProvider(private val view: View, private val id: Int) : () -> Any {
    override operator fun invoke(): View = view.findViewById<View>(id) as View
}
