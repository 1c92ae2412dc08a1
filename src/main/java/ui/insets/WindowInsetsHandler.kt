/*
 * Turns window insets into margins on a single view. attach applies the view's current insets at
 * once when there are any. It then registers a listener so later changes take the same path, and
 * detach removes it. Each pass takes the largest of the status bar, keyboard, caption bar and
 * navigation bar insets on each side.
 */
package ui.insets

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import com.vk.core.util.Screen
import androidx.core.graphics.Insets as EdgeInsets

class WindowInsetsHandler(val view: View) {

    val insetsListener = View.OnApplyWindowInsetsListener { _, insets ->
        applyInsets(insets)
    }

    fun attach() {
        view.rootWindowInsets?.let { applyInsets(it) }
        view.setOnApplyWindowInsetsListener(insetsListener)
    }

    fun detach() {
        view.setOnApplyWindowInsetsListener(null)
    }

    fun applyInsets(insets: WindowInsets): WindowInsets {
        val isPortrait = Screen.isPortrait(view.context)
        val statusBar = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars())
        val ime = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.ime())
        val captionBar = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.captionBar())
        val navBar = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.navigationBars())
        // The maximum is taken per side. A status top of 24 and a caption top of 32 give a top of
        // 32, and the bottom is the larger of the keyboard and navigation bar.
        val total = EdgeInsets.max(
            EdgeInsets.max(statusBar, ime),
            EdgeInsets.max(captionBar, navBar)
        )
        // Top and bottom insets are only applied in portrait
        applyMargins(
            Rect(
                total.left,
                if (isPortrait) total.top else 0,
                total.right,
                if (isPortrait) total.bottom else 0
            )
        )
        // The insets are handed back unchanged to the listener's caller.
        return insets
    }

    fun applyMargins(rect: Rect) {
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(rect.left, rect.top, rect.right, rect.bottom)
        // Setting layoutParams again makes the view request a layout with the new margins.
        view.layoutParams = lp
    }
}
