/*
 * Function object that looks up a child view by id, returning null when it is absent.
 */
package live.sollevel.commonui.views

import android.view.View

class OptionalViewProvider(private val view: View, private val id: Int) : () -> Any? {
    override operator fun invoke(): View? = view.findViewById(id)
}
