package com.vk.pullfromtopofrecycler.coordinator

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import expandable.ExpandableLayoutContract

/**
 * The app bar's behavior that reports to its layout: a pull down while the bar stands fully open
 * expands the hidden items (unless they are all shown or expanding is disabled), and a scroll that
 * takes the bar fully away collapses them.
 */
class PullingHandlingBehavior(private val contract: ExpandableLayoutContract) : AppBarLayout.Behavior() {

    private var isExpanded = true
    private var expandingDisabled = false

    fun updateExpanding(isExpanding: Boolean) {
        isExpanded = isExpanding
    }

    fun disableExpanding() {
        expandingDisabled = true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (dy < 0 && topAndBottomOffset == 0 && !isExpanded && !expandingDisabled) {
            isExpanded = true
            contract.handleItemsExpanding(child)
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        if (isExpanded && child.totalScrollRange > 0 && topAndBottomOffset == -child.totalScrollRange) {
            isExpanded = false
            contract.handleItemsCollapsed(child)
        }
    }
}
