package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Opens and closes the soft keyboard for a view.
 */
class KeyboardUtils {

    /** Focuses [view] and opens the keyboard for it. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        imm(view)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        imm(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun imm(view: View): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    companion object {
        @JvmStatic
        val instance = KeyboardUtils()
    }
}
