/*
 * Repeats the lookup on every call and casts to TextView, throwing if absent or mistyped.
 */
package live.sollevel.commonui.error

import android.view.View
import android.widget.TextView

class TextViewFinderAlt(private val view: View, private val id: Int) : () -> TextView {
    override fun invoke(): TextView {
        return view.findViewById<View>(id) as TextView
    }
}
