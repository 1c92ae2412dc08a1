package authutils

import androidx.core.widget.NestedScrollView

/** Runs [onKeyboardChanged] each time the keyboard shows or hides while there is a [scrollView] to scroll. */
class KeyboardScrollObserver(
    private val scrollView: NestedScrollView?,
    private val onKeyboardChanged: () -> Unit
) : KeyboardController.Observer {

    override fun onKeyboardShown(height: Int) {
        if (scrollView != null) scrollView.post(onKeyboardChanged)
    }

    override fun onKeyboardHidden() {
        if (scrollView != null) scrollView.post(onKeyboardChanged)
    }
}
