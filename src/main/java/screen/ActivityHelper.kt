package screen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.inputmethod.InputMethodManager

object ActivityHelper {

    /**
     * A toolbar's back click: the soft keyboard of the screen's activity is closed before the
     * activity handles the back press.
     */
    fun onBackClicked(context: Context) {
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        val activity = ctx as? Activity ?: return
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
