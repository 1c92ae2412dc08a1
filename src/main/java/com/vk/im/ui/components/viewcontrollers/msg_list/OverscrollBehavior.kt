/*
 * Gives a CoordinatorLayout child a rubber-band overscroll. Scroll distance that the
 * nested-scrolling target leaves unconsumed moves every child of the target vertically by a
 * quarter of that distance. When the scroll stops, or a fling starts while offset, the children
 * animate back to zero. scrollOffset resets at each nested scroll start and accumulates across
 * onNestedScroll calls. The target is cast to ViewGroup without a check.
 */
package com.vk.im.ui.components.viewcontrollers.msg_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class OverscrollBehavior constructor(
    private val shouldInvalidate: Boolean
) : CoordinatorLayout.Behavior<View>() {

    companion object {
        private fun invalidateGroup(behavior: OverscrollBehavior, view: ViewGroup, child: View?) {
            // Only when shouldInvalidate is set does each animation frame redraw the parent group.
            if (behavior.shouldInvalidate) {
                view.invalidate()
            }
        }
    }

    /**
     * Both the no-argument constructor and the constructor used for inflation from attributes turn
     * the per-frame invalidation off.
     */
    constructor() : this(false)
    constructor(context: Context?, attrs: AttributeSet?) : this(false)

    private var scrollOffset = 0

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        scrollOffset = 0
        // Accepts every nested scroll, on any axis.
        return true
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        resetChildren(target)
    }

    private fun resetChildren(target: View) {
        (target as ViewGroup).run {
            (0 until childCount).forEach {
                ViewCompat.animate(this.getChildAt(it))
                    .translationY(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setUpdateListener { invalidateGroup(this@OverscrollBehavior, this, it) }
                    .start()
            }
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        //when there is no scroll offset, we don't consume fling
        if (scrollOffset == 0) {
            return false
        }

        // scrollOffset keeps its value here and is only cleared at the next onStartNestedScroll.
        resetChildren(target)
        // Returning true consumes the fling so the target does not fling while its children spring
        // back.
        return true
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        if (dyUnconsumed == 0) {
            return
        }

        // The sign is flipped, so pulling past the start (negative dy) moves children down;
        // dyUnconsumed of -40 adds 10. Integer division truncates toward zero, so an absolute
        // delta under 4 adds nothing.
        scrollOffset -= dyUnconsumed / 4

        (target as ViewGroup).run {
            (0 until childCount).forEach { this.getChildAt(it).translationY = scrollOffset.toFloat() }
        }
    }

}
