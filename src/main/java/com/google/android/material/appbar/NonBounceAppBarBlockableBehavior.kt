/*
 * Wraps the app-bar behaviour so it can be switched off through enabled: while false it starts no
 * nested scrolls and returns false from E, and otherwise it defers to the parent behaviour. After
 * each nested pre-scroll and nested scroll it checks whether a non-touch scroll has hit an edge
 * and stops that scroll there.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class NonBounceAppBarBlockableBehavior : NonBouncedAppBarLayout.Behavior {
    /**
     * Read on every callback, so a change takes effect from the next nested scroll start or E
     * call; a nested scroll already accepted keeps running.
     */
    var enabled = true

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Touch scrolls are left alone; only non-touch scrolls are stopped. Example: scrolling up with
     * dy = -5 while F() returns 0, or scrolling down with dy = 5 while F() equals minus
     * totalScrollRange, stops the non-touch nested scroll on target.
     */
    private fun onEdgeReached(dy: Int, abl: NonBouncedAppBarLayout, target: View, type: Int) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val offset = F()

            // a non-touch scroll reached the fully expanded or fully collapsed edge
            if (dy < 0 && offset == 0 || dy > 0 && offset == -abl.totalScrollRange) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: NonBouncedAppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // The requested dy is checked after the parent has consumed what it could.
        onEdgeReached(dy, child, target, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: NonBouncedAppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        // Only the unconsumed part counts here: a non-zero dyUnconsumed means the scroll went on
        // past what the views used.
        onEdgeReached(dyUnconsumed, child, target, type)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: NonBouncedAppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Accepts every nested scroll while enabled, whatever the axes, and none while disabled.
        return enabled
    }

    override fun E(
        parent: CoordinatorLayout,
        child: NonBouncedAppBarLayout,
        ev: MotionEvent
    ): Boolean {
        return if (!enabled) {
            false
        } else super.E(parent, child, ev)
    }
}
