/*
 * Paginated recycler view that shows or hides a group of views with animated visibility changes
 * and sets up the list for it when it is created.
 */
package com.syvitix.android.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import animation.ViewVisibility
import me.brasavel.appkit.views.UsableRecyclerPaginatedView
import me.brasavel.appkit.views.UsableRecyclerView

open class AnimationPaginatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UsableRecyclerPaginatedView(context, attrs, defStyleAttr) {

    /**
     * Turns off change animations on the item animator of s and, when s is a UsableRecyclerView,
     * stops it intercepting horizontal scroll touches.
     */
    init {
        (s.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        (s as? UsableRecyclerView)?.setInterceptHorizontalScrollTouches(false)
    }

    /**
     * The first toVisibleCount views are shown and the rest hidden, and each view's running
     * animation is cancelled first, e.g. a count of 1 with three views shows the first and hides
     * the other two.
     */
    override fun u(toVisibleCount: Int, vararg views: View) {
        for (i in 0 until toVisibleCount) {
            ViewVisibility.cancelAnimation(views[i])
            ViewVisibility.setVisibilityAnimated(views[i], View.VISIBLE)
        }
        for (i in toVisibleCount until views.size) {
            ViewVisibility.cancelAnimation(views[i])
            // Views equal to a, b or c are hidden at once without animation, and any other view is
            // hidden animated.
            if (views[i] == a || views[i] == c || views[i] == b) {
                views[i].visibility = View.GONE
            } else {
                ViewVisibility.setVisibilityAnimated(views[i], View.GONE)
            }
        }
    }
}
