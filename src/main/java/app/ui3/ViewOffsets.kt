package app.ui3

import android.view.View

/**
 * Moves the view's content down by offset pixels (its top padding), so the gap goes with the view when it is gone.
 */
fun View.setTopOffset(offset: Int) {
    setPadding(paddingLeft, offset, paddingRight, paddingBottom)
}
