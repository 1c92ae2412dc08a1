package authutils

import android.graphics.Rect
import android.view.View

/** Keeps [view] on screen when the keyboard shows: asks its parents to scroll it into sight. */
class ViewKeyboardObserver(private val view: View) : KeyboardController.Observer {

    override fun onKeyboardShown(height: Int) {
        view.post { view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height)) }
    }

    override fun onKeyboardHidden() = Unit
}
