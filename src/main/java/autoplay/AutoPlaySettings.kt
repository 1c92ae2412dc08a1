package autoplay

import android.util.TypedValue
import android.view.View

/**
 * View settings of the search screens.
 */
object AutoPlaySettings {

    /** Gives the view the theme's pressed/focused feedback as its foreground. */
    fun View.applyTouchEffect() {
        val value = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            foreground = context.getDrawable(value.resourceId)
        }
    }
}
