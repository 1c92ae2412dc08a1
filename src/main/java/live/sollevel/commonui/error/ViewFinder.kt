/*
 * Each call re-runs findViewById on the held view, so no match throws.
 */
package live.sollevel.commonui.error

import android.view.View

class ViewFinder(private val view: View, private val id: Int) : () -> View {
    override fun invoke(): View {
        return view.findViewById<View>(id) as View
    }
}
