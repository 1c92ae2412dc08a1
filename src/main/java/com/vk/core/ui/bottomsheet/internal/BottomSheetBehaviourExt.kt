/*
 * Extends the Material bottom-sheet behavior with one switch that freezes the sheet. Each gesture
 * callback checks interactionLocked first and returns false before delegating to
 * BottomSheetBehavior. Otherwise the behavior is unchanged. The flag is read on every callback, so
 * a change applies from the next event on.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetBehaviourExt<V : View> : BottomSheetBehavior<V> {

    // While set, the sheet ignores touches and nested scrolling
    @JvmField
    var interactionLocked: Boolean = false

    /**
     * CoordinatorLayout builds behaviors named in layout XML through this constructor; the
     * no-argument one is for attaching the behavior in code.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set)
    constructor() : super()

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int
    ): Boolean {
        // Returning false declines the nested scroll, so the scrolling child keeps it and the
        // sheet does not move.
        if (interactionLocked) return false
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // This overload also carries the touch or non-touch type, so fling-driven nested scrolls
        // are refused too.
        if (interactionLocked) return false
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (interactionLocked) return false
        return super.onTouchEvent(parent, child, event)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // Not intercepting lets the event reach the sheet's children.
        if (interactionLocked) return false
        return super.onInterceptTouchEvent(parent, child, event)
    }

    companion object

}
