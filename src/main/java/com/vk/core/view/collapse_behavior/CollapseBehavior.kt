/*
 * Tracks a collapse progress from 0 (collapsed) to 100 (expanded) for a view in a
 * CoordinatorLayout, driven by vertical nested scrolls. Pre-scroll turns scroll distance into
 * progress steps relative to scrollRange. It consumes the scroll while progress lies strictly
 * between the ends and reports the fraction to the listener. When a gesture stops midway, or on a
 * fling, progress snaps to an end and the listener is told.
 */
package com.vk.core.view.collapse_behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class CollapseBehavior(
    val scrollRange: Int,
) : CoordinatorLayout.Behavior<View>() {

    companion object CollapseBehaviorCompanion {
        const val PROGRESS_EXPANDED = 100
        const val PROGRESS_COLLAPSED = 0
    }

    interface CollapseListener {
        fun onCollapsed()
        fun onExpanded()
        fun onProgressChanged(progress: Float)
    }

    private var progress: Int = PROGRESS_EXPANDED
    private var listener: CollapseListener? = null
    private var pendingProgress: Float = 0f

    val isExpanded: Boolean
        get() = progress == PROGRESS_EXPANDED

    val isCollapsed: Boolean
        get() = progress == PROGRESS_COLLAPSED

    var scrollEnabled: Boolean = true

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Accepts only vertical scrolls, and only when this view plus the scrolling child fill the
        // parent, or progress is already collapsed; e.g. parent 1000, target 700, child 300
        // passes.
        return ((coordinatorLayout.height - directTargetChild.height) <= child.height || isCollapsed)
                && (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int,
    ) {
        // Snaps a partial progress to the nearer end, e.g. 49 becomes 0 and 50 becomes 100;
        // nothing is reported if already at an end.
        if (progress !in setOf(PROGRESS_COLLAPSED, PROGRESS_EXPANDED)) {
            if (progress < PROGRESS_EXPANDED / 2) {
                progress = PROGRESS_COLLAPSED
                listener?.onCollapsed()
            } else {
                progress = PROGRESS_EXPANDED
                listener?.onExpanded()
            }
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Negative dy moves toward expanded and positive toward collapsed; scroll toward an end
        // already reached goes to the target.
        val expandedConsumed = (dy < 0 && !isExpanded)
        val collapsingConsumed = (dy > 0 && !isCollapsed)

        if (expandedConsumed || collapsingConsumed) {
            consumed[1] = consumeScroll(dy)
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        // Jumps straight to an end without onProgressChanged; returning false leaves the fling to
        // the target.
        if ((velocityY < 0) && !isExpanded) {
            listener?.onExpanded()
            progress = PROGRESS_EXPANDED
        } else if ((velocityY > 0) && !isCollapsed) {
            listener?.onCollapsed()
            progress = PROGRESS_COLLAPSED
        }

        return false
    }

    /**
     * Обновляет прогресс и возвращает поглощённый скролл
     * (0, если список полностью свернут или раскрыт)
     */
    fun consumeScroll(dy: Int): Int {
        rectifyAll(dy)

        // Example with scrollRange 200 and progress 90: dy -10 gives progress 95, reports 0.95 and
        // consumes all -10, while reaching 100 consumes 0.
        return if (!isExpanded && !isCollapsed) {
            listener?.onProgressChanged(progress.toFloat() / PROGRESS_EXPANDED)
            dy
        } else {
            0
        }
    }

    /**
     * Расчитывает текущий прогресс трансформации
     */
    private fun rectifyAll(dy: Int) {
        // Fractions below one step carry over to the next call: with scrollRange 200, dy 50 gives
        // -25, and two calls with dy 1 give -1.
        pendingProgress += -dy.toFloat() / scrollRange * PROGRESS_EXPANDED
        val progress = pendingProgress.toInt()
        pendingProgress -= progress
        this.progress = (this.progress + progress).coerceIn(PROGRESS_COLLAPSED, PROGRESS_EXPANDED)
    }

    fun setListener(listener: CollapseListener?) {
        this.listener = listener
    }
}
