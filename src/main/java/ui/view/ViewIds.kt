package ui.view

import android.view.View

/**
 * Hands out view and layer ids that are unique at run time.
 */
object ViewIds {
    fun generateId(): Int = View.generateViewId()
}
