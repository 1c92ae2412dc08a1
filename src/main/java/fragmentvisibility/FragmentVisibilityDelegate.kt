package fragmentvisibility

import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * Tracks whether [fragment] is seen by the user (its view made, resumed, not hidden) from the
 * lifecycle calls its fragment forwards, and reports each change to [onVisibilityChanged].
 */
open class FragmentVisibilityDelegate(private val fragment: Fragment) {

    private var visible = false

    /** Shows or hides what depends on the fragment being seen. */
    open fun applyVisibility(visible: Boolean) = Unit

    open fun onVisibilityChanged(visible: Boolean) = applyVisibility(visible)

    /** Light system bars over the screen when [light], dark ones otherwise. */
    fun updateAppearance(light: Boolean) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = light
            isAppearanceLightNavigationBars = light
        }
    }

    fun onHiddenChanged(hidden: Boolean) = update()

    fun onResume() = update()

    fun onViewCreated(view: View) = update()

    private fun update() {
        val now = fragment.view != null && fragment.isResumed && !fragment.isHidden
        if (now != visible) {
            visible = now
            onVisibilityChanged(now)
        }
    }
}
