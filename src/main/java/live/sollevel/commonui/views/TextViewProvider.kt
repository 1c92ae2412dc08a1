/*
 * Function object that finds a child by id and casts it to TextView, throwing when the child is
 * missing or of another type.
 */
package live.sollevel.commonui.views

import android.view.View
import android.widget.TextView

class TextViewProvider(private val view: View, private val id: Int) : () -> Any {
    override operator fun invoke(): TextView = view.findViewById<View>(id) as TextView
}
