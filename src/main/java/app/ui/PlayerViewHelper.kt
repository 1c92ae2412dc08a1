/*
 * Formats second counts as clock text, and shows or hides views with or without animation.
 */
package app.ui

import android.view.View
import com.vk.core.extensions.animateHide
import com.vk.core.extensions.animateShow

internal object PlayerViewHelper {

    /**
     * Negative input becomes 0. 125 gives 2:05 and 3725 gives 1:02:05, since hours appear only
     * from 3600 up.
     */
    fun formatTimeValue(timeSeconds: Long): String {
        var time = timeSeconds
        if (time < 0) time = 0
        return if (time < 3600) {
            String.format("%d:%02d", time / 60, time % 60)
        } else {
            String.format("%d:%02d:%02d", time / 3600, time / 60 % 60, time % 60)
        }
    }

    fun setViewVisibility(
        view: View,
        visible: Boolean,
        animate: Boolean
    ) {
        when {
            visible && animate -> view.animateShow()
            visible -> view.visibility = View.VISIBLE
            // Animated hides end as GONE, the same as the non-animated branch.
            animate -> {
                view.animateHide(goneOnHide = true)
            }
            else -> view.visibility = View.GONE
        }
    }
}
